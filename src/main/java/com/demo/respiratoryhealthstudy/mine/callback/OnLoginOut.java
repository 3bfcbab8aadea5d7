/*
 * Single-method callback that is handed an Activity when logout is triggered.
 */
package com.demo.respiratoryhealthstudy.mine.callback;

import android.app.Activity;

public interface OnLoginOut {
    void onLoginOut(Activity activity);
}
