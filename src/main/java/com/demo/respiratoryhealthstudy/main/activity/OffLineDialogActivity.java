/*
 * Shows a full-screen forced-logout prompt and keeps only one copy of it on screen at a time.
 * start() is the entry point. It does not launch when there is no context, when the splash screen
 * is on top, or when ActivityManager already marks the dialog as showing. Otherwise it sets that
 * mark, logs the user out and launches this activity with the message. initData picks the message,
 * initView fills the four dialog texts, and onViewClicked clears the mark and then either exits
 * the app or restarts at the login screen.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.misanix.common.log.LogUtils;

/**
 * 下线弹窗，需要确保只会显示一次
 */
public class OffLineDialogActivity extends BaseActivity {

    private static final String TAG = OffLineDialogActivity.class.getSimpleName();
    private static final String KEY_MSG="key_msg";
    private String mMsg;

    /**
     * The offline mark is set before startActivity, so a second call that arrives while this
     * activity is still being created is turned away by the isOffLineAtTop check.
     */
    public static void start(Context context,String msg) {
        Activity topActivity = ActivityManager.getAppManager().currentActivity();
        if (context == null) {
            LogUtils.w(TAG, "当前无界面呈现");
        } else if (topActivity instanceof SplashActivity) {
            LogUtils.w(TAG, "起始页，不需要处理");
        } else if (ActivityManager.isOffLineAtTop()){
            LogUtils.w(TAG, "当前下线弹窗已处理");
        }else {
            LogUtils.i(TAG, "OffLineDialogActivity start");
            ActivityManager.setOfflineAtTop(true);
            LoginOutUtils.loginOut();
            Intent intent = new Intent(context,OffLineDialogActivity.class);
            intent.putExtra(KEY_MSG,msg);
            context.startActivity(intent);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions after the base class has
        // built it, overriding the size the window theme would give.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_off_line_dialog;
    }

    @Override
    public void initData(Intent intent) {
        //退出登录
        LoginOutUtils.loginOut();
        // With no intent or no extra, mMsg stays null; TextUtils.isEmpty treats null and "" alike,
        // so both cases fall back to the default re-login prompt.
        if (intent!=null){
            mMsg = intent.getStringExtra(KEY_MSG);
        }
        if (TextUtils.isEmpty(mMsg)){
            mMsg =getString(R.string.base_prompt_re_login);
        }
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.tv_dialog_message)).setText(mMsg);
        ((TextView)findViewById(R.id.tv_dialog_title)).setText(R.string.note);
        ((TextView)findViewById(R.id.tv_dialog_cancel)).setText(R.string.i_have_know);
        ((TextView)findViewById(R.id.tv_dialog_confirm)).setText(R.string.login_again);

    }
    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_dialog_cancel,R.id.tv_dialog_confirm})
    public void onViewClicked(View view) {
        // The offline mark is cleared before either branch runs, so a later session loss can show
        // the dialog again.
        ActivityManager.setOfflineAtTop(false);
        switch (view.getId())
        {
            case R.id.tv_dialog_cancel: {
                ActivityManager.getAppManager().exitApp();
            }
            break;
            case R.id.tv_dialog_confirm: {
                InvalidSessionUtils.setIsShowing(false);
                // Finishes every tracked activity, then starts login in a new task that replaces
                // the old one, so pressing back on login cannot return to pages of the logged-out
                // session.
                ActivityManager.getAppManager().finishAllActivity();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
            }
            break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");

    }
}
