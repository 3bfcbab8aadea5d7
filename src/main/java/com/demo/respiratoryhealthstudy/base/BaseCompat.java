package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Window helpers shared by the base activities and the screens.
 */
public class BaseCompat {

    private BaseCompat() {
    }

    /**
     * Receives the view's margin params and the bottom inset (the navigation bar height when the
     * view reaches under it, else 0); the params are applied again afterwards.
     */
    public interface OnNavigationBarListener<LP extends ViewGroup.MarginLayoutParams> {
        void onFix(LP params, int bottomInset);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Runs the listener at once with no inset and again whenever window insets reach the view,
     * so the margin follows the navigation bar.
     */
    @SuppressWarnings("unchecked")
    public static <LP extends ViewGroup.MarginLayoutParams> void fixNavigationBar(Activity activity, View view,
                                                                                 OnNavigationBarListener<LP> listener) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        LP params = (LP) view.getLayoutParams();
        listener.onFix(params, 0);
        view.setLayoutParams(params);
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            LP lp = (LP) v.getLayoutParams();
            listener.onFix(lp, insets.getSystemWindowInsetBottom());
            v.setLayoutParams(lp);
            return insets;
        });
        activity.getWindow().getDecorView().requestApplyInsets();
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Paints the status bar with color; light asks for dark icons on a light bar.
     */
    static void tintStatusBar(Activity activity, int color, boolean light) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Hides the status bar before the content is set.
     */
    static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
