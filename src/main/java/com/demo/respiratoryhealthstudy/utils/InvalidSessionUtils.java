/*
 * Turns listed server error codes into a forced re-login: the session is logged out and a
 * non-cancelable dialog asks the user to log in again. A static flag keeps it to one dialog at a
 * time.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.mine.callback.OnLoginOut;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.Arrays;
import java.util.List;

public class InvalidSessionUtils {
    //接口错误码和服务失效码，统一拦截处理
    public static List<String> errCodeList = Arrays.asList("14444","12000","-1", "12006");
    public static boolean isShowing =false;
    public static void onInvalidSession(Activity activity) {
        // 弹窗
        if (!isShowing) {
            // The flag is set before posting to the UI thread, so further calls show nothing until
            // the dialog is confirmed.
            isShowing =true;
            activity.runOnUiThread(() -> {
                showReLoginDialog(activity);
            });
        }
    }

    public static void setIsShowing(boolean show) {
        isShowing = show;
    }


    public static boolean checkSessionStatus(Activity activity, String code) {
        // Returns false and starts re-login for a listed code; null or other codes return true.
        if (code != null&&errCodeList.contains(code)){
            LogUtils.i("InvalidSessionUtils","checkSessionStatus ");
            onInvalidSession(activity);
            return false;
        }
        return true;
    }
    public static void showReLoginDialog(Activity context) {
        // Logs out before showing the dialog. On confirm, the Application's OnLoginOut runs if it
        // implements it, and then the flag is cleared.
        LoginOutUtils.loginOut();
        new GeneralDialog.Builder(context).setTitle(R.string.note).setMessage(R.string.base_prompt_re_login)
                .setTextAdd(10,1).setConfirmText(R.string.i_have_know).justOneButton(true).setCancelable(false)
                .setClickListener(view -> {
                    if (Utils.getApp() instanceof OnLoginOut) {
                       ((OnLoginOut)Utils.getApp()).onLoginOut(context);
                    }
                    isShowing = false;
                }).create()
                .showAllowingStateLoss(context.getFragmentManager(), "ShowReLoginDialog");
    }
}
