/*
 * Shows a full-screen, transparent guide dialog before the respiratory test. It records that the
 * guide was shown under the preference key "scope_guide", the same key StateHelper uses. A lazily
 * created singleton offers two entry points. One requests device authorization and marks the guide
 * as shown on first dismissal; the other leaves all follow-up to a dismiss listener from the
 * caller.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.mine.view.FullScreenDialog;
import com.misanix.common.log.LogUtils;

/**
 * 显示呼吸测试的引导页
 */
public class ShowScopeGuideHelper {
    private static final String TAG = "ShowScopeGuideHelper";

    private static volatile ShowScopeGuideHelper mHelper;

    private ShowScopeGuideHelper() {

    }

    /**
     * Double-checked creation: the volatile field lets callers see a fully built instance without
     * locking, and the lock is taken only while the field is still null.
     */
    public static ShowScopeGuideHelper getInstance() {
        if (mHelper == null) {
            synchronized (BlurBGUtil.class) {
                if (mHelper == null) {
                    mHelper = new ShowScopeGuideHelper();
                } else {
                    LogUtils.w(TAG, "ShowScopeGuideHelper is not null");
                }
            }
        } else {
            LogUtils.w(TAG, "ShowScopeGuideHelper is not null");
        }
        return mHelper;
    }

    /**
     * 显示的第一个测试指导页
     */
    public void showGuideView(Activity ctx) {
        // When the guide was already shown, the dialog is skipped and DevicesManager is
        // initialized and asked for authorization straight away.
        if (SPUtil.getData("scope_guide", false)) {
            DevicesManager.getInstance().init(ctx);
            DevicesManager.getInstance().requestAuth();
        } else {
            FullScreenDialog dialog = new FullScreenDialog(ctx);
            dialog.create();
            dialog.show();
            AppUtils.setDialogTransparent(dialog);
            View view = LayoutInflater.from(ctx).inflate(R.layout.guide_layout_scope, null);
            // The status bar is tinted to match the overlay while the guide is visible; the
            // dismiss listener sets it back to white.
            AppUtils.setStatusBarLight(ctx, R.color.alpha_bg_guide_1);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            RelativeLayout rl_guide_all = view.findViewById(R.id.rl_guide_all);
            rl_guide_all.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(dialog1 -> {
                AppUtils.setStatusBarLight(ctx, R.color.bg_white);
                DevicesManager.getInstance().requestAuth();
                // The flag is written only once the dialog is dismissed, after authorization has
                // been requested.
                SPUtil.putData("scope_guide", true);
            });
        }
    }

    public void showGuideView(Activity ctx, DialogInterface.OnDismissListener dismiss) {
        LogUtils.e("showGuideView");
        if (StateHelper.hasScopeGuide()) {
            // When the guide was already shown, the listener is called at once with a null dialog,
            // so listeners must not rely on that argument.
            dismiss.onDismiss(null);
        } else {
            FullScreenDialog dialog = new FullScreenDialog(ctx);
            dialog.create();
            dialog.show();
            AppUtils.setDialogTransparent(dialog);
            View view = LayoutInflater.from(ctx).inflate(R.layout.guide_layout_scope, null);
            AppUtils.setStatusBarLight(ctx, R.color.alpha_bg_guide_1);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            RelativeLayout rl_guide_all = view.findViewById(R.id.rl_guide_all);
            rl_guide_all.setOnClickListener(v -> dialog.dismiss());
            // The supplied listener takes the place of the status-bar reset and flag write; this
            // variant never marks the guide as shown itself.
            dialog.setOnDismissListener(dismiss);
        }
    }
}
