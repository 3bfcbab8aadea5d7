package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * Paints the status bar with the color resource and asks for dark icons.
     */
    public static void setStatusBarLight(Activity activity, @ColorRes int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getColor(colorRes));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The leading digits and dots of the version name, e.g. "1.0.3" for "1.0.3_beta"; "" when
     * the package cannot be read.
     */
    public static String getAppVersionSubstring(Context context) {
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (name == null) {
            return "";
        }
        int end = 0;
        while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
            end++;
        }
        return name.substring(0, end);
    }

    /**
     * Clear, undimmed, full-screen window for overlay dialogs.
     */
    public static void setDialogTransparent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
