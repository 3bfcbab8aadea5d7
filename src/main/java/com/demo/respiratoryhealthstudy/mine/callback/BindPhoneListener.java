/*
 * Callback carrying a phone number string through its single onBindNext method.
 */
package com.demo.respiratoryhealthstudy.mine.callback;

public interface BindPhoneListener {
    void onBindNext(String phoneNum);
}
