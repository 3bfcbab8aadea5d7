/*
 * Runs the timed breathing-sound recording step of a measurement driven together with a connected
 * smart watch, then passes the measurement data on to the physiological collection screen or to an
 * error screen. initData unpacks MeasureData from the intent, registers a device-state receiver,
 * shows a connecting fragment and attaches the presenter supplied by the subclass; the presenter
 * then reports back through deviceAwakened, awakenedError, voiceCollectFinished or cancelCollect.
 * deviceAwakened hides the fragment and starts the progress view. The view is driven by MyTimer,
 * which runs a linear animation alongside a one-second tick stream that counts currentProgressTime
 * down and resets it when the timer finishes or is cancelled.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityBreatheCollectBinding;
import com.demo.respiratoryhealthstudy.measure.contract.BreatheCollectContract;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.measure.util.MeasureFlagHelper;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 功能：智能设备联动检测，采集呼吸音功能
 */
public abstract class BreatheCollectGangedActivity<P extends BreatheCollectContract.Presenter>
        extends ToolbarDataBindingActivity<ActivityBreatheCollectBinding>
        implements BreatheCollectContract.View, TimerCircleProgressView.SecondTimerCallback {
    
    /**
     * Length of the recording window in seconds. It sets the progress view's maximum time (15 *
     * 1000 ms), the number of ticks the interval stream emits, the tick value that releases the
     * latch, and the countdown's starting value.
     */
    private int mMaxSecond = 15;
    // 剩余采集时间ms
    private long currentProgressTime = mMaxSecond * 1000;
    // 从用户操作停止
    protected boolean finishFromUser = false;
    /**
     * 记录当前测量类型
     */
    protected int mCollectFlag;
    /**
     * 测量数据
     */
    protected MeasureData mMeasureData;
    /**
     * 存储MVP关系
     */
    protected P mPresenter;
    
    /**
     * 日志响应
     */
    protected TemplateLogPrinter mPrinter;
    /**
     * 连接到的智能设备别称
     */
    protected String mWatchName;
    /**
     * 连接状态提示视图
     */
    private SmartDeviceConnectFragment mFragment;
    /**
     * 进度条计时器
     */
    private MyTimer mTimer;
    
    /**
     * Only a disconnect is acted on; connect events are ignored.
     */
    private DeviceStateReceiver mDeviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void connectSuccess(Device device) {
            // nothing to do
        }
        
        @Override
        public void connectFail(Device device) {
            // nothing to do
        }
        
        @Override
        public void disconnect(Device device) {
            LogUtils.e(BreatheCollectGangedActivity.this.TAG, "DeviceStateReceiver.disconnect");
            // The reaction is posted through HandlerUtils instead of running inline in the
            // receiver callback; it cancels without confirmation, opens the error screen with the
            // disconnect package and closes this screen.
            HandlerUtils.getInstance().work(null)
                        .post(() -> {
                            // The receiver is registered in initData before mPresenter is
                            // assigned, so a disconnect arriving in between finds it null.
                            if (mPresenter != null) {
                                mPresenter.cancel(false);
                            }
                            MeasureErrorActivity.show(BreatheCollectGangedActivity.this,
                                    MeasureErrorHelper.disconnect(), mMeasureData);
                            BreatheCollectGangedActivity.this.finish();
                        });
        }
    };
    
    @Override
    protected String getActivityTitle() {
        return getString(R.string.measure_guide_tip_1);
    }
    
    /**
     * 从传递参数中来初始化对象
     *
     * @param intentParams intentParams
     */
    @Override
    public void initData(Intent intentParams) {
        mMeasureData = MeasureData.unboxing(intentParams);
        // Both a missing and an incomplete MeasureData end the screen after a toast; registration
        // and presenter setup are then skipped and mPresenter stays null, which onDestroy checks
        // for.
        if (mMeasureData == null || !MeasureData.notNull(mMeasureData)) {
            ToastUtils.toastLong("未知错误，请重新尝试");
            finish();
        } else {
            mCollectFlag = MeasureFlagHelper.getFlag(intentParams);
            // 接受解绑广播，置于此处，则在此处统一进行注册
            DeviceHelper.getInstance().registerReceiver(mDeviceStateReceiver);
            mDeviceStateReceiver.setListenEnable(true);
            mWatchName = mMeasureData.getDeviceName();
            // The connecting fragment is created here, before the presenter is attached, so
            // waitDeviceGetPermission and hideConnectSmartDevicePage find mFragment set.
            showConnectSmartDevicePage();
            mPresenter = getPresenter();
            mPresenter.attach(this);
            mPrinter = getLogPrinter();
            mPresenter.bindTemplateLogPrinter(mPrinter);
        }
    }
    
    
    /**
     * 初始化页面控件
     */
    @Override
    public void initView() {
        BaseCompat.setKeepScreenOn(this, true);
        // The view gets MyTimer as its timer and this activity as its second-tick callback;
        // ready() prepares it so that deviceAwakened can later call start().
        mBinding.progress.setPercent(0);
        mTimer = new MyTimer();
        mBinding.progress.useViewTimer(mTimer);
        mBinding.progress.setMaxTime(mMaxSecond * 1000);
        mBinding.progress.setTimerCallback(this);
        mBinding.progress.ready();
    }
    
    /**
     * 点击标题栏上返回按钮后调用的方法
     * 弹出检测中取消对话框
     */
    @Override
    protected void onBackClick() {
        // The toolbar back button and the hardware back key both show loading and ask the
        // presenter to cancel with confirm true; cancelCollect(true) then dismisses the loading
        // and closes the screen.
        showLoading();
        mPresenter.cancel(true);
    }
    
    /**
     * 点击物理返回按钮
     */
    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "onBackPressed");
        // 取消录音检测api
        showLoading();
        mPresenter.cancel(true);
    }
    
    /**
     * 显示正在连接智能设备的页面
     */
    protected void showConnectSmartDevicePage() {
        // The fragment is created once and reused if this page is shown again.
        if (mFragment == null) {
            mFragment = SmartDeviceConnectFragment.create(mWatchName);
        }
        getSupportFragmentManager().beginTransaction()
                                   .add(R.id.content, mFragment)
                                   .commit();
    }
    
    /**
     * The fragment is hidden rather than removed, so it keeps existing after the device wakes.
     */
    protected void hideConnectSmartDevicePage() {
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction()
                                       .hide(mFragment)
                                       .commit();
        }
    }
    
    /**
     * 等待设备获得允许录音权限
     */
    public void waitDeviceGetPermission() {
        if (mFragment != null) {
            mFragment.setConnectState("请同意设备侧获取录音权限");
        }
    }
    
    /**
     * 手表唤醒成功后的操作
     */
    public void deviceAwakened() {
        // 关闭连接中页面
        hideConnectSmartDevicePage();
        // 显示录音操作，按钮等相关组件
        mBinding.recordButton.setImageLevel(1);
        // 手动停止按钮设置
        mBinding.recordButton.setOnClickListener(v -> {
            // MultiClickFilter drops repeated taps. Cancelling the progress stops the timer, which
            // reports onFinish(true) and resets the display. The button is disabled, the countdown
            // is restored to 15000 ms and the presenter is asked to end early;
            // voiceCollectFinished later dismisses the loading.
            if (!MultiClickFilter.getInstance()
                                 .mayFilter(v)) {
                mBinding.progress.cancel();
                mBinding.recordButton.setEnabled(false);
                finishFromUser = true;
                currentProgressTime = mMaxSecond * 1000;
                showLoading();
                mPresenter.finishCollectVoiceByUser();
            }
        });
        mBinding.tip.setVisibility(View.VISIBLE);
        mBinding.timeShowGroup.setVisibility(View.VISIBLE);
        // 启动计时器和动画
        mBinding.progress.start();
    }
    
    @Override
    public void onTick(long currentTime) {
    }
    
    @Override
    public void onSecond() {
        // The tick stream is observed on an io thread, so the text change is posted to the UI
        // thread. Starting at 15000, the first tick leaves 14000 and shows "14"; the fifteenth
        // leaves 0 and shows "0".
        currentProgressTime -= 1000L;
        runOnUiThread(() -> mBinding.timeShow.setText(currentProgressTime / 1000 + ""));
    }
    
    /**
     * 动画执行完毕回调
     *
     * @param fromCancel 是否为中途取消
     */
    @Override
    public void onFinish(boolean fromCancel) {
        // A natural end and a cancel both return the display to its initial state.
        resetProgress();
    }
    
    /**
     * 录音测量被取消
     *
     * @param confirm 是否点击“确定退出”中的按钮
     */
    @Override
    public void cancelCollect(boolean confirm) {
        // With confirm false nothing changes and the screen stays open.
        if (confirm) {
            // 如果退出，则页面结束
            dismissLoading();
            this.finish();
        }
    }
    
    /**
     * 录音检测完毕，跳转至生理数据采集页面
     */
    @Override
    public void voiceCollectFinished() {
        // 结束加载对话框
        dismissLoading();
        // 提前停止
        mBinding.progress.cancel();
        // The progress is cancelled first so that the animator and the tick stream stop before the
        // screen hands over; the measurement data and collect flag are then packed into the intent
        // for the next screen.
        Intent intent = new Intent(this, SmartPhysiologicalCollectGangedActivity.class);
        // 封装数据并跳转
        MeasureData.boxing(intent, mMeasureData);
        MeasureFlagHelper.setFlag(intent, mCollectFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        BreatheCollectGangedActivity.this.finish();
    }
    
    /**
     * 动画进度条恢复至初始状态
     */
    protected void resetProgress() {
        // The two steps give 15 * 1000 = 15000 ms, and the label shows "15".
        currentProgressTime = mMaxSecond;
        currentProgressTime = currentProgressTime * 1000;
        mBinding.progress.setPercent(0);
        mBinding.timeShow.setText(currentProgressTime / 1000 + "");
        mBinding.tip.setVisibility(View.GONE);
        mBinding.timeShowGroup.setVisibility(View.GONE);
    }
    
    /**
     * 唤醒智能设备回调的错误
     * 后续直接结束检测结果页面
     *
     * @param error 异常值
     */
    public void awakenedError(int error) {
        String simpleErrorMsg;
        // An unknown error code keeps this default package, built from the current class.
        ErrorPackage deviceError = MeasureErrorHelper.deviceVoice(this.getClass());
        // Each known code picks a log label and an error package; codes 7 and 3 share the ganged
        // detection-conflict package.
        switch (error) {
            case 1013:
                simpleErrorMsg = "ERROR_SYNC_OVERTIME";
                deviceError = MeasureErrorHelper.openError();
                break;
            case 8:
                simpleErrorMsg = "ERROR_USER_CANCEL";
                deviceError = MeasureErrorHelper.userCancel();
                break;
            case 0:
                simpleErrorMsg = "ERROR_DEVICE_NOT_INSTALL_APP";
                deviceError = MeasureErrorHelper.smartDeviceNotInstallApp();
                break;
            case 1:
                simpleErrorMsg = "ERROR_DEVICE_NOT_AGREE";
                deviceError = MeasureErrorHelper.smartDeviceNotSignAgreement();
                break;
            case 2:
                simpleErrorMsg = "ERROR_DEVICE_NOT_ACTIVATE";
                deviceError = MeasureErrorHelper.notActive();
                break;
            case 4:
                simpleErrorMsg = "ERROR_DEVICE_CAN_NOT_RECORDING";
                deviceError = MeasureErrorHelper.micCannotUse();
                break;
            case 7:
                simpleErrorMsg = "ERROR_DETECTION_CONFLICT";
                deviceError = MeasureErrorHelper.detectionConflictForGanged();
                break;
            case 3:
                simpleErrorMsg = "ERROR_DEVICE_BE_IN_USE";
                deviceError = MeasureErrorHelper.detectionConflictForGanged();
                break;
            case 5:
                simpleErrorMsg = "ERROR_DEVICE_DISCONNECT";
                deviceError = MeasureErrorHelper.disconnect();
                break;
            default:
                simpleErrorMsg = "UNKNOWN";
                break;
        }
        // For example, code 8 logs "awakenedError -> ERROR_USER_CANCEL,8".
        LogUtils.e(TAG, String.format("awakenedError -> %s,%d", simpleErrorMsg, error));
        // 跳转错误原因展示页面后，直接结束本页面
        MeasureErrorActivity.showForGanged(this, deviceError, mMeasureData);
        this.finish();
    }
    
    @Override
    protected void onDestroy() {
        // 停止动画与秒计时器
        if (mTimer != null) {
            // Cancelling the timer stops the animator and the tick stream, releases any waiting
            // latch and reports onFinish(true) to this activity.
            mTimer.cancel();
        }
        super.onDestroy();
        // 取消注册广播
        mDeviceStateReceiver.setListenEnable(false);
        DeviceHelper.getInstance()
                    .unregisterReceiver(mDeviceStateReceiver);
        mDeviceStateReceiver = null;
        BaseCompat.setKeepScreenOn(this, false);
        // mPresenter is null when initData ended early.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
    
    @Override
    protected boolean fitStatusBar() {
        return false;
    }
    
    @Override
    protected int getContentId() {
        return R.layout.activity_breathe_collect;
    }
    
    /**
     * 获取当前页面的{@link TemplateLogPrinter}实例
     */
    protected abstract TemplateLogPrinter getLogPrinter();
    
    /**
     * 获取当前页面的{@link #mPresenter}实例
     */
    protected abstract P getPresenter();
    
    @Override
    protected boolean useEventBus() {
        return false;
    }
    
    /**
     * 自定义计时器
     */
    public class MyTimer implements TimerCircleProgressView.ViewTimer {
        
        /**
         * The animator and the tick stream are built once in ready() and reused by later starts.
         */
        private ObjectAnimator objectAnimator;
        private long allMillis;
        /**
         * Counted down either by the last tick or by cancel(); ready() replaces it with a new
         * latch each time it runs.
         */
        private CountDownLatch countDownLatch;
        private boolean cancel = false;
        private Observable<Long> secondTimer;
        private Disposable disposable;
        private TimerCircleProgressView.SecondTimerCallback callback;
        
        /**
         * allMillis is read only when ready() first builds the animator, so it must be set before
         * that first call.
         */
        @Override
        public void setTime(long allMillis) {
            this.allMillis = allMillis;
            
        }
        
        @Override
        public void setTimerCallback(TimerCircleProgressView.TimerCallback callback) {
            // A callback that is not a SecondTimerCallback is ignored, leaving callback null, so
            // no ticks or finish events are reported.
            if (callback instanceof TimerCircleProgressView.SecondTimerCallback) {
                this.callback = (TimerCircleProgressView.SecondTimerCallback) callback;
            }
        }
        
        @Override
        public void ready() {
            // intervalRange(1, mMaxSecond, 1, 1, SECONDS) emits 1 to 15 on an io thread, the first
            // after one second and the rest one second apart.
            if (objectAnimator == null) {
                objectAnimator = ObjectAnimator.ofFloat(mBinding.progress, "percent", 0.0f, 100.0f);
                objectAnimator.setDuration(allMillis);
                objectAnimator.setInterpolator(new LinearInterpolator());
                secondTimer = Observable.intervalRange(1, mMaxSecond, 1, 1, TimeUnit.SECONDS,
                        Schedulers.io())
                                        .observeOn(Schedulers.io());
                
            }
            countDownLatch = new CountDownLatch(1);
        }
        
        @Override
        public void start() {
            // 1: 计时器已启动
            if (objectAnimator == null || getState() == 1) {
                return;
            }
            // The listener is attached only once, so repeated starts do not stack end handlers.
            if (objectAnimator.getListeners() == null || objectAnimator.getListeners()
                                                                       .isEmpty()) {
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.e(TAG, "onAnimationEnd," + Thread.currentThread()
                                                                  .getName());
                        // Waits on an io thread until the timer's last tick, or cancel(), counts
                        // the latch down, then reports on the UI thread. This keeps
                        // onFinish(false) after the fifteenth onSecond even if the animator ends
                        // earlier.
                        CountDownLatch latch = countDownLatch;
                        Schedulers.io().scheduleDirect(() -> {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(() -> {
                                // The cancel flag suppresses the natural finish once cancel() has
                                // run.
                                if (callback != null && !cancel) {
                                    callback.onFinish(false);
                                }
                            });
                        });
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    
                    }
                });
            }
            // Each start subscribes anew, and the disposable is kept so cancel() can stop the
            // ticks.
            secondTimer.subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }
                
                @Override
                public void onNext(Long aLong) {
                    if (callback != null) {
                        callback.onSecond();
                    }
                    // The last value, equal to mMaxSecond, releases the latch that onAnimationEnd
                    // waits on.
                    if (aLong == mMaxSecond) {
                        countDownLatch.countDown();
                    }
                }
                
                @Override
                public void onError(Throwable e) {
                
                }
                
                @Override
                public void onComplete() {
                
                }
            });
            objectAnimator.start();
        }
        
        @Override
        public void cancel() {
            // The latch is released even when the animator has already ended, as its
            // onAnimationEnd may still wait for the latch on an io thread. cancel is set before
            // objectAnimator.cancel() because Animator.cancel() also runs onAnimationEnd, and that
            // call must skip onFinish(false). Only the onFinish(true) below is then reported.
            if (countDownLatch != null) {
                countDownLatch.countDown();
                cancel = true;
            }
            // The animator is cancelled only while it is running; a finished or unstarted animator
            // is left alone.
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // onFinish(true) is reported whenever a callback is set, even if start() never ran.
            if (callback != null) {
                callback.onFinish(true);
            }
        }
        
        /**
         * Does nothing; the timer keeps its animator and tick stream between runs.
         */
        @Override
        public void reset() {
        }
        
        @Override
        public int getState() {
            // The state comes from the progress view, not from the animator.
            return mBinding.progress.getState();
        }
    }
    
}
