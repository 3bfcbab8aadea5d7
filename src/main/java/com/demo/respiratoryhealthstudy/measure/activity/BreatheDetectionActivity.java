/*
 * Records a timed voice sample, up to 15 seconds, shows a countdown ring, a seconds readout and a
 * live waveform, and then hands the recorded file to BreatheAlgService before moving on to
 * PhysiologicalDataDetectionActivity. A click on the record button at level 0 asks for the
 * microphone permission. checkPermission then starts the presenter, which calls ready(path) to
 * raise level to 1 and start MyTimer through mTimerProgress. MyTimer emits one onSecond per second
 * and, once the ring animation has ended and the last tick has arrived, onFinish(false), which
 * stops recording and calls startAlgService; a second click stops early by the same route. Result,
 * TestResult, locationTest and locationVolTest run PneuCoughAlg over bundled WAV files, or log
 * volumes, and write JSON for measurement.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.ixderel.createpneucoughalg.PneuCoughAlg;
import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.SimplePresenterToolbarActivity;
import com.demo.respiratoryhealthstudy.measure.contract.VoiceStreamContract;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.VoiceStreamPresenter;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.measure.view.VoiceWaveView;
import com.demo.respiratoryhealthstudy.utils.AndroidUtils;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.demo.respiratoryhealthstudy.utils.PCMParser;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ArrayUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BreatheDetectionActivity extends SimplePresenterToolbarActivity<VoiceStreamContract.Presenter> implements
        VoiceStreamContract.View, TimerCircleProgressView.SecondTimerCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.wv_voice_wave)
    VoiceWaveView mVoiceWaveView;

    @BindView(R.id.tp_progress)
    TimerCircleProgressView mTimerProgress;
    @BindView(R.id.iv_record_button)
    ImageView mRecordButton;

    @BindView(R.id.tv_warn)
    TextView mWarn;
    @BindView(R.id.tv_tip)
    TextView mTipShow;
    @BindView(R.id.group_time_show)
    Group mTimeShowGroup;
    @BindView(R.id.timeShow)
    TextView mTimeShow;
    @BindView(R.id.tv_loading)
    TextView mLoading;

    /**
     * Path the presenter reports in ready(); it is the file BreatheAlgService is pointed at, both
     * through the intent extra and through the binder.
     */
    private String mVoiceFilePath;
    /**
     * Drives both the ring duration (mMaxSecond * 1000 ms) and the number of ticks from
     * intervalRange, so the last tick carries the value 15.
     */
    private int mMaxSecond = 15;
    /**
     * Remaining milliseconds shown in the readout. It is reset to 15 * 1000 on its own rather than
     * from mMaxSecond, so both must change together for the countdown to end at "00".
     */
    private long currentProgressTime = 15 * 1000;
    private static String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
    private ServiceConnection mServiceConnection;
    private TemplateLogPrinter templateLogPrinter;
    private String deviceName;
    private long startTime = 0;
    /**
     * Button mode: 0 means the next click asks for permission and starts recording; 1, set in
     * ready(), means the next click stops. micBeOccupied() and fail() put it back to 0.
     */
    private int level = 0;
    private boolean isSmartDevice = false;
    private MeasureData measureData;

    @Override
    protected VoiceStreamContract.Presenter getPresenter() {
        // A new presenter is attached to this view here, but it is only returned and not stored in
        // mPresenter by this method.
        if (mPresenter != null) return mPresenter;
        VoiceStreamPresenter presenter = new VoiceStreamPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.measure_guide_tip_1);
    }

    @Override
    public void initData(Intent intent) {
        BaseCompat.setKeepScreenOn(this, true);
        measureData = MeasureData.unboxing(intent);
        // Without valid MeasureData the screen shows a short toast and closes, so isSmartDevice
        // and deviceName keep their defaults.
        if (MeasureData.notNull(measureData)) {
            isSmartDevice = measureData.isSmartDevice();
            deviceName = measureData.getDeviceName();
            LogUtils.e(TAG, "initData:" + intent.getIntExtra("restart_type", -1));
        } else {
            ToastUtils.toastShort("测量发生错误，请重新尝试");
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void loadData() {

    }

    /**
     * EasyPermissions calls this method again after request code 2000 is granted. The button click
     * only requests with that code, so starting the presenter depends on this annotation.
     */
    @AfterPermissionGranted(2000)
    public void checkPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            LogUtils.e(TAG, "AfterPermissionGranted hasPermission");
            startTime = System.currentTimeMillis();
            LogUtils.e(TAG, "percent -> " + mTimerProgress.getPercent());
            mPresenter.start();
            LogUtils.e(TAG, "开始录音");
        } else {
            LogUtils.e(TAG, "AfterPermissionGranted requestPermission");
            EasyPermissions.requestPermissions(this, "需要录音权限", 2000, permissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.e(TAG, "onPermissionsDenied -> " + perms);
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public String getRationale() {
        // Puts the quoted permission word into the "$1" slot of the rationale resource text.
        return getString(R.string.rationale).replace("$1", "“录音”");
    }

    @Override
    public void initView() {
        mVoiceWaveView.setVisibility(View.INVISIBLE);
        myTimer = new MyTimer();
        mRecordButton.setOnClickListener(view -> {
            if (MultiClickFilter.getInstance().mayFilter(view)) {
                return;
            }

            // level 0 starts a session through the permission request. Any other level stops it:
            // the ring is cancelled, the presenter stopped and the countdown reset, and the button
            // is disabled before the file goes to the algorithm service.
            if (level == 0) {
                LogUtils.e(TAG, "请求权限");
                EasyPermissions.requestPermissions(this, "需要录音权限", 2000, permissions);
            } else {
                templateLogPrinter.log(TAG, "用户主动结束录音");
                mTimerProgress.cancel();
                mPresenter.stop();
                currentProgressTime = 15 * 1000;
                mRecordButton.setEnabled(false);
                startAlgService();
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void updateVoiceWave(short pcmData) {
        // Posted to the UI thread because the view may only be touched there, which lets the
        // presenter push samples from any thread.
        runOnUiThread(() -> {
            mVoiceWaveView.update(pcmData);
        });
    }

    /**
     * Timer plugged into TimerCircleProgressView. An ObjectAnimator moves the view's "percent"
     * from 0 to 100 over allMillis, and an RxJava interval emits one tick per second on io
     * threads. A CountDownLatch makes the end report wait until the last tick is done.
     */
    public class MyTimer implements TimerCircleProgressView.ViewTimer {

        private Observable<Long> secondTimer;
        private Disposable disposable;
        private long allMillis;
        private ObjectAnimator objectAnimator;
        private TimerCircleProgressView.SecondTimerCallback callback;
        private CountDownLatch countDownLatch;
        private boolean cancel = false;

        @Override
        public void setTime(long allMillis) {
            this.allMillis = allMillis;
        }

        @Override
        public void setTimerCallback(TimerCircleProgressView.TimerCallback callback) {
            // A callback that is not a SecondTimerCallback is ignored, and any earlier callback
            // stays in place.
            if (callback instanceof TimerCircleProgressView.SecondTimerCallback) {
                this.callback = ((TimerCircleProgressView.SecondTimerCallback) callback);
            }
        }

        @Override
        public void ready() {
            // The animator and the interval are built only on the first call, so allMillis must be
            // set before the first ready(); later setTime values do not change the duration.
            if (objectAnimator == null) {
                objectAnimator = ObjectAnimator.ofFloat(mTimerProgress, "percent", 0, 100);
                objectAnimator.setDuration(allMillis);
                objectAnimator.setInterpolator(new LinearInterpolator());
                secondTimer = Observable.intervalRange(1, mMaxSecond, 1, 1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(Schedulers.io());
            }
            // A new latch for every run, because a latch that has counted down stays open and
            // would let the next end report go through at once.
            countDownLatch = new CountDownLatch(1);
        }

        @Override
        public void start() {
            // Without ready() there is no animator. State 1, the value onDestroy also checks
            // before cancelling, means a run is already going, so the call does nothing.
            if (objectAnimator == null || getState() == 1) return;

            // The animator is reused across runs, so the end listener is added only once;
            // otherwise each run would queue another onFinish.
            if (objectAnimator.getListeners() == null || objectAnimator.getListeners().isEmpty()) {
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    // Waits for the latch on an io thread, then reports on the UI thread. The last
                    // one-second tick opens it, or cancel() does, so onFinish(false) never comes
                    // before the final onSecond().
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        LogUtils.e(TAG, "onAnimationEnd," + Thread.currentThread().getName());
                        // Copied to a local so that the waiter keeps the latch of this run even if
                        // ready() replaces the field before it is released.
                        CountDownLatch latch = countDownLatch;
                        Schedulers.io().scheduleDirect(() -> {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(() -> {
                                if (callback != null && !cancel) {
                                    callback.onFinish(false);
                                }
                            });
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
            Observer<Long> toggleObserver = new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    if (callback != null) {
                        callback.onSecond();
                    }
                    // The interval emits 1 to mMaxSecond, so with 15 the fifteenth tick, about 15
                    // s after subscribing, opens the latch after its onSecond.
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
            };

            // Subscribing starts the one-second ticks, and the animator is started right after, so
            // the ring and the ticks run side by side over the same span.
            secondTimer.subscribe(toggleObserver);
            objectAnimator.start();
        }

        @Override
        public void reset() {

        }

        @Override
        public void cancel() {
            // With no latch, ready() has never run in this timer, so there is no end report
            // waiting to be released.
            if (countDownLatch != null) {
                // The latch is released even when the animator has already ended, as its
                // onAnimationEnd may still wait for the latch on an io thread.
                countDownLatch.countDown();
                // Set before objectAnimator.cancel() so that onAnimationEnd skips onFinish(false).
                // This callback then reports onFinish(true) instead.
                cancel = true;
            }
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            // Reports onFinish(true) whether or not a run was active, so a cancel from onDestroy
            // also stops the presenter through this activity's onFinish.
            if (callback != null) {
                callback.onFinish(true);
            }
        }

        @Override
        public int getState() {
            // Delegates to the progress view, so the state values are defined by
            // TimerCircleProgressView.
            return mTimerProgress.getState();
        }
    }

    /**
     * Builds a sibling "active_log/" folder for the recording path. Example: "/a/b/rec.pcm" has
     * its last '/' at index 4, which is below 12 - 2, so "rec.pcm" is replaced and the result is
     * "/a/b/active_log/". A path with no '/', or one ending in "/" or "/x", gives "".
     */
    private String getLogDir(String outputDir) {
        int lastIndex = outputDir.lastIndexOf("/");
        String outputLogDir = "";
        if (lastIndex < outputDir.length() - 2 && lastIndex >= 0) {
            // String.replace changes every occurrence of the file name, not only the last segment,
            // so a name that also appears earlier in the path is replaced there too.
            outputLogDir = outputDir.replace(outputDir.substring(lastIndex + 1), "active_log/");
        }
        return outputLogDir;
    }

    /**
     * 统计音频音量变化情况
     */
    private void locationVolTest() {
        String wavFilePath = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() +
                "/demo/voice/wav/" + "900faadd-725f-4a8d-af25-6308afc61ee2.wav";
        // Asks PCMHelper for per-frame volumes of a fixed WAV file in the app's external files
        // folder and logs the maximum, the count and every value.
        PCMHelper.parser().getVolumes(wavFilePath, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes data) {
                LogUtils.e(TAG, String.format("[max:%.1f,size:%d]\n%s",
                        PCMParser.PCMVolumes.MAX, data.getVolumes().length, Arrays.toString(data.getVolumes())));
            }

            @Override
            public void onPCMError(Exception e) {
            }
        });
    }

    private void locationTest() {
        // Runs on a worker handler because it copies assets, runs the cough algorithm on each file
        // and writes to disk; only the final text change goes back to the UI thread.
        HandlerUtils.getInstance().work(null).post(() -> {
            TestResult testResult = new TestResult();
            testResult.devName = Build.MODEL;
            String maxCpuHzStr = AndroidUtils.getMaxCpuFreq();
            String minCpuHzStr = AndroidUtils.getMinCpuFreq();
            // The frequency strings are divided by 1,000,000, and "%02f" prints six decimals, so
            // "1800000" becomes "1.800000". The text puts the maximum first, then "~" and the
            // minimum.
            double maxHz = Double.valueOf(maxCpuHzStr) / 1000000d;
            double minHz = Double.valueOf(minCpuHzStr) / 1000000d;
            testResult.cpuHz = String.format("%02f~%02f", maxHz, minHz);

            String resultPath = App.getAppContext().getExternalFilesDir(null).getAbsolutePath()
                    + "/demo/voice/wav/";
            String resultLogPath = resultPath + "log/log.txt";
            // Copies the bundled "testWav" assets into the folder that listFiles scans next, so
            // those files are part of the run.
            AssetsUtils.copyAssetsToDst(this, "testWav", resultPath);

            File resultLogFile = new File(resultLogPath);
            if (!resultLogFile.getParentFile().exists()) {
                resultLogFile.getParentFile().mkdirs();
            }
            // The log file is deleted and created again so that each run starts from an empty
            // file.
            if (resultLogFile.exists()) resultLogFile.delete();
            try {
                resultLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File baseFile = new File(resultPath);
            PneuCoughAlg.getInstance();
            String version = PneuCoughAlg.GetAlgVersion();
            LogUtils.e(TAG, "咳嗽音算法库版本:" + version);
            LogUtils.e("====== start ======");
            File[] testFiles = baseFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getAbsolutePath().endsWith(".wav");
                }
            });
            List<Result> testFileList = new ArrayList<>();
            // listFiles returns null when the folder cannot be read, and then results is an empty
            // list rather than null.
            if (testFiles != null) {
                int index = 1;
                for (File file : testFiles) {
                    PCMHelper.VirtualWAVFile testFileWAVFile = PCMHelper.parser().parseWAVFile(file);
                    testFileList.add(Result.parse(testFileWAVFile, file.getName()));
                    LogUtils.e(TAG, String.format("====== %d finish ======", index));
                    index++;
                }
            }
            testResult.results = testFileList;

            FileWriter resultLogFileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                // The FileWriter opens the path anew and truncates it, and the whole TestResult
                // goes out as one JSON document.
                resultLogFileWriter = new FileWriter(resultLogPath);
                bufferedWriter = new BufferedWriter(resultLogFileWriter);
                String resultJson = GsonUtils.getSpecialGson().toJson(testResult);
                bufferedWriter.write(resultJson);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (resultLogFileWriter != null) {
                    try {
                        resultLogFileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            runOnUiThread(() -> {
                mLoading.setText("数据保存完毕");
            });
            LogUtils.e("====== end ======");
        });
    }

    @Override
    public void ready(String path) {
        // Resets the ring and switches the button image and level to stop mode before the timer
        // starts, so a click during recording ends the session.
        mTimerProgress.setPercent(0);
        mRecordButton.setImageLevel(1);
        level = 1;
        mWarn.setVisibility(View.GONE);
        mVoiceWaveView.setVisibility(View.VISIBLE);
        String logDir = getLogDir(path);
        // The log printer is created here and also set as the shared instance, so the stop click,
        // onFinish and onServiceConnected, which all log through it, must run after ready().
        templateLogPrinter = new TemplateLogPrinter(logDir);
        TemplateLogPrinter.setInstance(templateLogPrinter);
        runOnUiThread(() -> {
            mTipShow.setText("点击按钮可停止录制···");
        });
        mVoiceFilePath = path;
        // Order matters: the view timer must be set before setTime, setTimerCallback and ready
        // reach MyTimer, and ready() must build the animator before start().
        mTimerProgress.useViewTimer(myTimer);
        mTimerProgress.setTime(mMaxSecond * 1000);
        mTimerProgress.setTimerCallback(this);
        mTimerProgress.ready();
        mTimerProgress.start();
        mTimeShowGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void micBeOccupied() {
        // Re-enabling the button and going back to level 0 lets the user try again once the
        // microphone is free.
        mRecordButton.setEnabled(true);
        level = 0;
        LogUtils.e(TAG, "麦克风被占用");
        ToastUtils.toastShort("麦克风被占用，请先关闭后台正在使用麦克风的应用");
    }

    @Override
    public void fail() {
        mRecordButton.setEnabled(true);
        level = 0;
        LogUtils.e(TAG, "录音失败");
        ToastUtils.toastShort("录音失败，请重新尝试");
    }


    private MyTimer myTimer;
    private SimpleDateFormat mFormat;

    @Override
    public void onSecond() {
        // Each tick takes off one second and formats the rest as seconds in UTC, so a zone offset
        // cannot shift the value. Example: 15000 goes to 14000 and shows "14"; after the fifteenth
        // tick it shows "00".
        currentProgressTime -= 1000;
        if (mFormat == null) {
            // The formatter is built lazily and kept, so every tick reuses the same instance.
            mFormat = new SimpleDateFormat("ss");
            mFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }
        String timeStr = mFormat.format(new Date(currentProgressTime));
        runOnUiThread(() -> {
            mTimeShow.setText(timeStr);
        });
    }

    @Override
    public void onFinish(boolean cancel) {
        templateLogPrinter.log(TAG, "录音结束 -> onFinish:" + cancel);
        LogUtils.e(TAG, "onFinish:" + cancel);
        mPresenter.stop();
        currentProgressTime = 15 * 1000;
        // A cancelled run leaves the button usable. A natural end disables it, because the
        // recording then goes to the algorithm service and this screen closes.
        mRecordButton.setEnabled(cancel);
        if (!cancel) {
            startAlgService();
        }
    }

    @Override
    public void onTick(long millis) {

    }

    /**
     * Timing and output of one cough-algorithm run on a test WAV, stored for the JSON report.
     */
    public static class Result {
        private String name;
        private long initTime;
        private long parseTime;
        private float usedTime;
        private AlgOutputRstBean algResult;
        private int pneuCoughfeatureSegmentNum;
        /**
         * parse always sets 0 here; no prediction is derived from algResult.
         */
        private int predictRes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getParseTime() {
            return parseTime;
        }

        public void setParseTime(long parseTime) {
            this.parseTime = parseTime;
        }

        public long getInitTime() {
            return initTime;
        }

        public void setInitTime(long initTime) {
            this.initTime = initTime;
        }

        public float getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(float usedTime) {
            this.usedTime = usedTime;
        }

        public AlgOutputRstBean getAlgResult() {
            return algResult;
        }

        public void setAlgResult(AlgOutputRstBean algResult) {
            this.algResult = algResult;
        }

        public int getPneuCoughfeatureSegmentNum() {
            return pneuCoughfeatureSegmentNum;
        }

        public void setPneuCoughfeatureSegmentNum(int pneuCoughfeatureSegmentNum) {
            this.pneuCoughfeatureSegmentNum = pneuCoughfeatureSegmentNum;
        }

        public int getPredictRes() {
            return predictRes;
        }

        public void setPredictRes(int predictRes) {
            this.predictRes = predictRes;
        }

        public static Result parse(PCMHelper.VirtualWAVFile testWavFile, String fileName) {
            Result result = new Result();
            result.setName(fileName);
            long startTime = System.currentTimeMillis();
            // The algorithm is initialised again for each file, and initTime records how long that
            // takes in milliseconds.
            PneuCoughAlg.PneuCoughInitial();
            result.setInitTime(System.currentTimeMillis() - startTime);
            // An empty file skips the run, so only name and initTime are filled and the other
            // fields stay 0 or null.
            if (testWavFile.getDataSize() > 0) {
                AlgInputDataBean algInputDataBean
                        = new AlgInputDataBean(testWavFile.getChannel(), testWavFile.getFrequency(), testWavFile.getDataSize(),
                        ArrayUtils.toList(testWavFile.getCoughDataByte()));
                startTime = System.currentTimeMillis();
                String algResult = PneuCoughAlg.getInstance().PneuCoughRun(algInputDataBean);

                // Milliseconds converted to seconds as a float; for example 2350 ms becomes 2.35.
                result.setUsedTime((float) (System.currentTimeMillis() - startTime) / 1000F);
                Type type;
                type = new TypeToken<AlgOutputRstBean>() {
                }.getType();
                AlgOutputRstBean algOutputRstBean = GsonUtils.getSpecialGson().fromJson(algResult, type);

                // The segment count is read through the algorithm's feature array, so the JSON
                // must contain the cough result and its feature array.
                result.setPneuCoughfeatureSegmentNum(algOutputRstBean.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum());

                result.setPredictRes(0);
                result.setAlgResult(algOutputRstBean);
            }
            return result;
        }
    }

    /**
     * Top-level object written as JSON by locationTest: device model, CPU frequency range and one
     * Result per WAV file.
     */
    public static class TestResult {
        private String cpuHz;
        private String devName;
        private List<Result> results;

        public String getCpuHz() {
            return cpuHz;
        }

        public void setCpuHz(String cpuHz) {
            this.cpuHz = cpuHz;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public List<Result> getResults() {
            return results;
        }

        public void setResults(List<Result> results) {
            this.results = results;
        }
    }

    private void startAlgService() {
        // On connect, the binder gets the recording path and is started, the next measurement
        // screen is opened with the same MeasureData, and this screen finishes; a binder of
        // another type does nothing.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                templateLogPrinter.log(TAG, "咳嗽音算法Service启动");
                if (binder instanceof BreatheAlgService.BreatheAlgBinder) {
                    BreatheAlgService.BreatheAlgBinder breatheAlgBinder = ((BreatheAlgService.BreatheAlgBinder) binder);
                    breatheAlgBinder.setPath(mVoiceFilePath);
                    breatheAlgBinder.start();

                    Intent intent = new Intent(BreatheDetectionActivity.this, PhysiologicalDataDetectionActivity.class);
                    MeasureData.boxing(intent, measureData);
                    Intent startIntent = getIntent();
                    if(startIntent != null){
                        // Passes on the restart type from the intent that opened this screen, or 2
                        // when that extra is missing.
                        intent.putExtra("restart_type", startIntent.getIntExtra("restart_type", 2));
                    } else {
                        LogUtils.e(TAG, "getIntent=NULL");
                    }
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // The service is started as well as bound, so it can keep running after this activity
        // unbinds in onDestroy.
        BreatheAlgService.start(BreatheDetectionActivity.this);
        Intent intent = new Intent(BreatheDetectionActivity.this, BreatheAlgService.class);
        intent.putExtra("pcm_path", mVoiceFilePath);
        // The path also travels as an extra, so the service receives it when it is created and
        // again through the binder.
        intent.putExtra("pcm_mode", true);
        bindService(intent, mServiceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running timer releases any waiting end report and stops the presenter
        // through onFinish(true) before destroy() is called on it.
        if (mTimerProgress.getState() == 1) {
            mTimerProgress.cancel();
        }
        mPresenter.destroy();
        // mServiceConnection is set only in startAlgService, so unbinding happens only after a
        // bind was made.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        BaseCompat.setKeepScreenOn(this, false);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_breathe_detection;
    }

}
