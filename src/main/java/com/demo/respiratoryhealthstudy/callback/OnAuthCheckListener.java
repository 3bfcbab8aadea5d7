/*
 * Reports whether an authorisation check passed or failed, with no further detail.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface OnAuthCheckListener{
    void onAuthSuccess();

    void onAuthFail();
}
