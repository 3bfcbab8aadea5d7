/*
 * Test service with two start modes. If the intent has the boolean extra "loop" set to true, it
 * runs a chain of delayed main-thread callbacks and then stops itself; otherwise it stops at once.
 * onBind returns null, so it offers no binding.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.misanix.common.log.LogUtils;

public class TestService extends Service {

  private static final String TAG = TestService.class.getSimpleName();

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent takes neither branch and leaves the service running.
    if (intent != null) {
      if (intent.getBooleanExtra("loop", false)) {
        LogUtils.e(TAG, "延迟stop");
        Handler handler = new Handler(Looper.getMainLooper());
        LogUtils.e(TAG, "模拟任务");
        mockTask(handler, 0);
      } else {
        LogUtils.e(TAG, "立即stop");
        stopSelf();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  private void mockTask(Handler handler, int count) {
    handler.postDelayed(() -> {
      LogUtils.e(TAG, "模拟任务");
      // count runs from 0 to 5, so six posts one second apart run, and the service stops about six
      // seconds after the start command.
      if (count == 5) {
        stopSelf();
      } else {
        mockTask(handler, count + 1);
      }
    }, 1000);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtils.e(TAG, "onDestroy");
  }
}
