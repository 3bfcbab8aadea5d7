/*
 * Base for Parse login listeners. A listener registers itself with ParseApi before logging in. On
 * error or cancel, it logs the cause, hides the loading indicator of the screen it was built with
 * and unregisters itself.
 */
package com.demo.respiratoryhealthstudy.mine.listener;

import android.util.Log;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.misanix.common.log.LogUtils;
import com.misanix.common.parse.ParseLoginListener;

public abstract class AbsParseLoginListener implements ParseLoginListener {
  private final static String TAG = AbsParseLoginListener.class.getSimpleName();

  private BaseActivity activity;
  /**
   * At most one of these is set, depending on the constructor used. With the no-argument
   * constructor neither is set, and hiding the loading indicator does nothing.
   */
  private BaseFragment fragment;

  public AbsParseLoginListener() {
  }

  public AbsParseLoginListener(BaseActivity context) {
    this.activity = context;
  }

  public AbsParseLoginListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoginError(Throwable throwable) {
    LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
    onReLogin();
  }

  private void dismissLoading() {
    if (activity != null) {
      activity.dismissLoading();
    }

    if (fragment != null) {
      fragment.dismissLoading();
    }
  }

  @Override
  public void onLoginCancel() {
    LogUtils.e(TAG, "ParseUser登录取消");
    onReLogin();
  }

  public void unregisterListener() {
    ParseApi.getInstance().unregisterListener(this);
  }

  public void login() {
    // Registering before the login call lets this listener receive the callbacks for that login.
    ParseApi.getInstance().registerListener(this);
    ParseApi.getInstance().login();
  }

  public void onReLogin() {
    dismissLoading();
    unregisterListener();
  }
}
