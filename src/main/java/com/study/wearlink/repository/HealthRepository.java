/*
 * Syncs one data type from a paired watch over a requested time range and hands the results to
 * listeners. startSync pings through pingFunc, sends a start command through executeSyncByType and
 * arms a receive timeout. Replies arrive in onReceiveMsg. For an intelligent watch a reply is a
 * JSON file that processFileMessage parses by data type, or a log file that is copied. Otherwise
 * TLV pages go through processSportMessage and are grouped into one-minute windows, and
 * executeSyncByTime requests each next page until totalEndTime is reached. overtime() resends or
 * reports when the timeout fires. digitTypeId, retryTime, featureList and the window queues are
 * shared by all these steps. initListener must be called before replies can arrive.
 */
package com.study.wearlink.repository;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.FileUtils;
import com.study.tlvlibrary.DictionaryInfo;
import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.tlvlibrary.HEXUtils;
import com.study.tlvlibrary.TlvRepository;
import com.study.wearlink.HiWearApp;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.base.BaseHiWearManager;
import com.study.wearlink.callback.EmptyFileListener;
import com.study.wearlink.model.dataparse.ActiveDataParser;
import com.study.wearlink.model.dataparse.MeasureManager;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.SleepStateBean2;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.study.wearlink.util.DataTools;
import com.study.wearlink.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * T is the element type delivered to listeners; the parsed beans and raw points are added to
 * featureList through unchecked casts, so the listener has to accept whichever bean type the
 * current digitTypeId produces.
 */
public class HealthRepository<T> extends BaseRepository implements HiWearKitSyncManager.OnReceiveMsgListener
        , BaseRepository.OverTimeListener, BaseRepository.OverTimeLogListener, EmptyFileListener {

    /**
     * Page counter that is reset to 1 at start and whenever the temperature sub-type changes, and
     * incremented for each continued page; in this class it only appears in log messages.
     */
    private int syncNum = 1;

    /**
     * If a stream built with one of these three timeouts passes its limit, RxJava ends it with a
     * TimeoutException, which reaches the subscriber's onError and counts as a retry.
     */
    private int pingTimeoutSeconds = 30;//ping超时(秒)

    private int syncTimeoutSeconds = 30;//同步指令超时(秒)

    private int continueSyncTimeoutSeconds = 30;//继续同步指令超时(秒)

    /**
     * Delay before overtimeTask fires when the watch is not intelligent; postTimeTaskWithConnected
     * picks it, or smartTimeMillis for intelligent watches.
     */
    private int timeMillis = 10000;//非智能表接收消息的超时任务

    private int smartTimeMillis = 60000;

    /**
     * Timeout used whenever digitTypeId is 2300001, both for overtimeTask and for the log timeout
     * re-armed after each copied log file.
     */
    private int smartTimeMillisLog = 60 * 1000;

    /**
     * Window in milliseconds within which a second file with the same type id is dropped by
     * isRepeatData.
     */
    private int repeatTime = 100;

    /**
     * Type of data currently being synced; it is set by startSync and can be overwritten by the
     * file name, by a parsed TLV page, by the temperature chain and by processFileMessage.
     */
    public int digitTypeId;


    /**
     * Cleared at every startSync, so the duplicate filter never spans two syncs.
     */
    private final Map<Integer, Long> dataCompare = new HashMap<>();//文件id与收到的时间,用于过滤短时间内重复的文件

    /**
     * Builds outgoing commands and parses TLV replies; clearObject sets it to null, after which
     * startSync and executeSyncByTime return early.
     */
    private TlvRepository repository;

    /**
     * Only the last element receives callbacks, so the most recently added listener wins.
     */
    private LinkedList<HiWearKitSyncManager.OnHiWearSyncListener> listeners = new LinkedList<>();

    /**
     * Hex strings of recently sent continuation commands, used by processRepeatSwitch; it is
     * cleared at start and on every retry so that a retry may resend the same command.
     */
    private List<String> switchList = new ArrayList<>();

    /**
     * Hex strings of recent replies kept by processRepeatResult, at most 10 entries, cleared at
     * each startSync.
     */
    private LinkedList<String> resultList = new LinkedList<>();

    private final int numCache = 10;

    private final int removeIndex = 0;

    private TextView textView;

    /**
     * Receives the outcome of a log sync (digitTypeId 2300001) through forSyncLogResult.
     */
    HiWearKitSyncManager.OnSyncLogListener logListener;
    /**
     * Time used to name the folder into which readSmartLogZip copies logs; this class only reads
     * it.
     */
    public static long logFolderTime;


    /**
     * Replaces any previous log listener; only one is held.
     */
    public void setSyncLogListener(HiWearKitSyncManager.OnSyncLogListener listener) {
        this.logListener = listener;
    }

    /**
     * Code 0 reports success and anything else reports failure. The pending log timeout is
     * cancelled inside the same main-thread post, so with no listener set the timeout stays armed.
     */
    private void forSyncLogResult(int code) {
        if (logListener != null) //主线程回调
        {
            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        logListener.onLogSyncSuccess();
                    } else {
                        logListener.onLogSyncFailed();
                    }
                    mHandler.removeCallbacks(overtimeLogTask);
                }
            });
        }
    }

    /**
     * Cancels only the log timeout; the data receive timeout is left alone.
     */
    public void closeSyncLog() {
        if (overtimeLogTask != null && mHandler != null) {
            mHandler.removeCallbacks(overtimeLogTask);
        }
    }

    /**
     * 给其它模块用的同步接口
     */
    public void setListener(HiWearKitSyncManager.OnHiWearSyncListener listener) {
        // Delegates to addListener, so null and already registered listeners are ignored.
        addListener(listener);
    }


    private boolean isPeriod;

    public void setPeriod(boolean period) {
        isPeriod = period;
    }


    /**
     * Registers this object with HiWearKitSyncManager's file receiver so that its onReceiveMsg can
     * be called.
     */
    public void initListener() {
        //注册文件监听
        HiWearKitSyncManager.getInstance().initFileReceiver(this);
        LogUtils.i(TAG, "HealthRepository this.initListener:" + this);
    }

    /**
     * New listeners go to the end of the list, which makes them the ones notified by the forList
     * methods.
     */
    private void addListener(HiWearKitSyncManager.OnHiWearSyncListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
            LogUtils.i(TAG, "add listener=" + listener + ";\nlisteners=" + listeners.size() + ";" + listeners);
        }
    }

    /**
     * The RxJava error handler is process wide, so it replaces any handler set before. The
     * repository is created here, and this object registers itself as the data and log timeout
     * listener, which startSync checks before it will run.
     */
    public HealthRepository() {
        RxJavaPlugins.setErrorHandler(throwable -> LogUtils.e(TAG, "RxJavaPlugins:" + Log.getStackTraceString(throwable)));
        repository = new TlvRepository();
        LogUtils.i(TAG, "HealthRepository 初始化");
        setOvertimeTask(this);
        setOvertimeLogTask(this);
    }


    /**
     * 重试次数
     */
    int retryTime;

    /**
     * Start time of the most recent page request; overtime() resends from here to totalEndTime so
     * a retry resumes at the page that got no reply.
     */
    private long retryStartTime;

    /**
     * Resets all per-sync state before anything is sent, so leftovers from an earlier sync are
     * never mixed in. The network work runs on an io thread and the result is observed on the main
     * thread.
     */
    public void startSync(TextView textView, int digitId, long startTime, long endTime) {

        this.digitTypeId = digitId;

        this.totalStartTime = startTime;

        this.totalEndTime = endTime;

        // clearObject sets these to null, so a cleared repository refuses to start.
        if (repository == null || overtimeTask == null || overTimeListener == null) {
            LogUtils.e(TAG, "未初始化 repository=" + repository + ";overtimeTask=" + overtimeTask + ";overTimeListener=" + overTimeListener);
            return;
        }

        syncNum = 1;

        retryTime = 0;

        // Lets overtime() retry and report for this sync.
        isAgreement = true;

        switchList.clear();

        resultList.clear();

        dataCompare.clear();

        // A log sync timer left from an earlier log sync would otherwise fire during this data
        // sync.
        if (overtimeLogTask != null) {
            mHandler.removeCallbacks(overtimeLogTask);
        }

        reset();

        this.textView = textView;

        // Clears MeasureManager's detection state before new data arrives.
        MeasureManager.getInstance().initDetect();

        retryStartTime = startTime;


        LogUtils.i(TAG, "开始获取第" + syncNum + "包数据: "
                + digitTypeId + ";StartTime=" + startTime + "---"
                + TimeUtils.formatTime(startTime) + ":" + (startTime % 1000)
                + ";EndTime=" + endTime + "---" + TimeUtils.formatTime(endTime) + ":"
                + (endTime % 1000)
        );


        // flatMap passes the ping outcome (1, or the ping error code) to executeSyncByType, which
        // sends the start command only on success.
        pingFunc().flatMap(this::executeSyncByType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.i(TAG, "onNext:" + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are counted and logged, and the receive timeout is armed
                        // so that overtime() resends or reports.
                        retryTime++;
                        switchList.clear();
                        // retryTime is 1 after the first failure, so the receive timeout is armed.
                        // When error 206 has already set it to 3, this increment makes it 4 and no
                        // timeout is armed, because overtime() has already reported.
                        if (retryTime <= 3) {
                            mHandler.removeCallbacks(overtimeTask);
                            postTimeTaskWithConnected();
                        }
                        LogUtils.i(TAG, "executeSyncByType 同步失败:不重试第" + retryTime + "次;" + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fires when no log file has arrived for smartTimeMillisLog since the last copy, and ends the
     * log sync as successful.
     */
    @Override
    public void overtimeLog() {
        forSyncLogResult(0);
    }

    /**
     * Whole requested range; page requests move the start forward but the end stays fixed, and
     * progress is measured against both values.
     */
    long totalStartTime, totalEndTime;

    /**
     * ping手表,非智能表直接跳过
     */
    public Observable<Long> pingFunc() {
        // Ping errors are emitted as a normal value, not through onError, so executeSyncByType
        // decides how to report them. No callback within pingTimeoutSeconds seconds ends the stream with a
        // TimeoutException.
        return Observable.<Long>create(emitter ->
                new Thread(() -> {
                    // Only an intelligent watch is pinged; otherwise the value 1 is emitted at
                    // once as if the ping had succeeded.
                    if (HiWearConfig.isIntelligent) {
                        HiWearKitSyncManager.getInstance().syncPing(new BaseHiWearManager.OnPingListener() {
                            @Override
                            public void onSuccess(Object result) {
                                emitter.onNext(1L);
                                emitter.onComplete(); //发送成功，响应onComplete
                            }

                            @Override
                            public void onError(int errorCode) {
                                emitter.onNext((long) errorCode);
                                emitter.onComplete(); //发送失败
                            }
                        });
                    } else {
                        emitter.onNext(1L);
                        emitter.onComplete();
                        LogUtils.i(TAG, "pingFunc 跳过ping");
                    }

                }).start()
        ).timeout(pingTimeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * 根据指定类型获取数据
     */
    public ObservableSource<Long> executeSyncByType(Long aLong) {
        // Runs on its own thread and emits only after the send callback. On a send error, onError
        // is emitted first, and the onComplete that follows has no effect in RxJava once the
        // stream has terminated.
        return Observable.<Long>create(emitter ->
                new Thread(() -> {
                    //构建指定同步类型数据的消息
                    if (repository == null) {
                        // Returning here emits nothing, so the stream ends only through the
                        // syncTimeoutSeconds timeout.
                        LogUtils.e(TAG, "executeSyncByType " + " repository=null");
                        return;
                    }

                    // Any state other than 2 returns without emitting, so the stream only ends
                    // when syncTimeoutSeconds raises a TimeoutException.
                    if ((HiWearKitManager.getInstance().connectState != 2)) {
                        LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByType:" + digitTypeId);
                        return;
                    }

                    // A ping failure is wrapped in a WearEngineException and reported straight to
                    // the listener; the stream then completes normally, so startSync's onError and
                    // its retry path are not used.
                    if (aLong == PING_SUCCESS) {
                        // Builds the start command for digitTypeId over the whole range stored by
                        // startSync.
                        byte[] startMsg = repository.buildSendMessage(1, digitTypeId, totalStartTime, totalEndTime);

                        String pingLog = "智能表ping成功:";
                        if (!HiWearConfig.isIntelligent) {
                            pingLog = "跳过ping";
                        }
                        LogUtils.i(TAG, pingLog);

                        HiWearKitSyncManager.getInstance().sendMsg(startMsg
                                , new HiWearKitSyncManager.OnSendMsgListener() {
                                    @Override
                                    public void onSendMsgSuccess() {
                                        LogUtils.i(TAG, "同步指令发送成功 digitTypeId=" + digitTypeId
                                                + ";second start=" + totalStartTime + "---"
                                                + TimeUtils.formatTime(totalStartTime) + ":" + (totalStartTime % 1000)
                                                + ";end=" + totalEndTime + "---"
                                                + TimeUtils.formatTime(totalEndTime) + ":" + (totalEndTime % 1000)
                                        );

                                        // The receive timeout is armed only after the watch has
                                        // accepted the command, so a failed send does not also
                                        // leave a timeout pending.
                                        postTimeTaskWithConnected();

                                        emitter.onNext(aLong);

                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onSendMsgError(int errorCode) {
                                        LogUtils.i(TAG, "启动同步指令发送失败 :" + errorCode);
                                        Throwable throwable = new Throwable("同步指令发送失败");
                                        emitter.onError(throwable);
                                        // Error 206 sets retryTime to 3 and calls overtime()
                                        // directly, which skips the resend branch and reports
                                        // partial data or failure at once.
                                        if (errorCode == 206) {
                                            retryTime = 3;
                                            mHandler.removeCallbacks(overtimeTask);
                                            overtime();
                                        }
                                        emitter.onComplete();
                                    }
                                });
                    } else {
                        WearEngineException exception = new WearEngineException(Math.toIntExact(aLong));
                        LogUtils.i(TAG, "ping failed: code=200! onComplete");
                        forListOnFailed(exception);
                        emitter.onComplete();
                    }
                }).start()
        ).timeout(syncTimeoutSeconds, TimeUnit.SECONDS);

    }

    /**
     * 按时间段发送同步指令
     */
    public void executeSyncByTime(long startTime, long endTime) {

        // Used for each next page, for each temperature sub-type and for resends; once the cancel
        // flag is set, no more commands go out.
        if (isCancel) {
            LogUtils.i(TAG, "主动取消,停止发指令 isCancel=" + isCancel);
            return;
        }

        //构建指定同步类型数据的消息
        if (repository == null) {
            LogUtils.e(TAG, "executeSyncByTime " + " repository=null");
            return;
        }

        // No timeout is armed on this path, so when the state is not 2 this call schedules nothing
        // further.
        if ((HiWearKitManager.getInstance().connectState != 2)) {
            LogUtils.e(TAG, "断开连接不发同步消息 executeSyncByTime:" + digitTypeId);
            return;
        }

        // Same command layout as the start command, but covering only the range that is still
        // missing.
        byte[] startMsg = repository.buildSendMessage(1, digitTypeId, startTime, endTime);

        // Blocks a command identical to one of the last ten sent. If a page ends at lastTime T and
        // the next reply again ends at T, the request for T+1000 to the end has the same hex and
        // is dropped.
        boolean pb = processRepeatSwitch(startMsg);
        LogUtils.i(TAG, "executeSyncByTime isRepeat=" + pb);
        if (pb) {
            LogUtils.i(TAG, "有多个重复指令,不发送当前指令:" + HEXUtils.byteToHex(startMsg));
            return;
        }

        // Updated only after the checks pass, so a retry resends the page that was actually
        // requested.
        retryStartTime = startTime;

        LogUtils.i(TAG, "继续同步第" + syncNum + "包数据: " + digitTypeId
                + ";start=" + startTime + "---"
                + TimeUtils.formatTime(startTime) + ":" + (startTime % 1000)
                + ";end=" + endTime + "---"
                + TimeUtils.formatTime(endTime) + ":" + (endTime % 1000)
        );

        // The ping and the send run on a new thread. The result value is not used; only failures
        // matter, through onError.
        Observable.create(emitter ->
                new Thread(() -> {
                    // A ping with a null listener, whose outcome is ignored, made before the
                    // continuation command is sent.
                    HiWearKitSyncManager.getInstance().syncPing(null);

                    HiWearKitSyncManager.getInstance().sendMsg(startMsg, new HiWearKitSyncManager.OnSendMsgListener() {
                        @Override
                        public void onSendMsgSuccess() {

                            LogUtils.i(TAG, "同步指令发送成功 Third:" + startTime + "---"
                                    + TimeUtils.formatTime(startTime) + ":" + (startTime % 1000)
                                    + ";end=" + endTime + "---"
                                    + TimeUtils.formatTime(endTime) + ":" + (endTime % 1000)
                            );

                            postTimeTaskWithConnected();

                            emitter.onNext(0L);

                            emitter.onComplete();
                        }

                        @Override
                        public void onSendMsgError(int errorCode) {
                            LogUtils.i(TAG, "继续同步指令发送失败 :" + errorCode);
                            Throwable throwable = new Exception("同步指令发送失败");
                            emitter.onError(throwable);
                            // Same handling of error 206 as for the start command: retries are
                            // exhausted and overtime() reports at once.
                            if (errorCode == 206) {
                                retryTime = 3;
                                mHandler.removeCallbacks(overtimeTask);
                                overtime();
                            }
                            emitter.onComplete();
                        }
                    });

                }).start()).timeout(continueSyncTimeoutSeconds, TimeUnit.SECONDS)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        retryTime++;
                        // Replaces the pending receive timeout, so a failed resend is retried or
                        // reported by overtime().
                        mHandler.removeCallbacks(overtimeTask);
                        postTimeTaskWithConnected();
                        switchList.clear();
                        LogUtils.i(TAG, "executeSyncByType 继续同步失败:" + Log.getStackTraceString(e));
                        LogUtils.i(TAG, "executeSyncByType 继续同步失败:不重试第" + retryTime + "次");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 超时时是否重试并回调同步结果
     */
    public boolean isAgreement = true;

    /**
     * Up to three resends happen while retryTime is below 3. The first is immediate; the second
     * re-registers the switch listener and resends after 2000 ms; the third is immediate. The next
     * timeout delivers partial data as code 1012, or a failure when nothing was collected. A log
     * sync (2300001) never resends and reports a failed log sync instead.
     */
    @Override
    public void overtime() {

        Exception timeoutExc = new Exception("receive msg overtime!");

        // Log syncs are excluded because their result goes through forSyncLogResult and not
        // through the data listeners.
        if ((retryTime < 3) && isAgreement && (digitTypeId != 2300001)) {
            retryTime++;
            mHandler.removeCallbacks(overtimeTask);
            // Clears the duplicate-command cache; otherwise processRepeatSwitch would block the
            // resend of the very command that got no reply.
            switchList.clear();
            LogUtils.i(TAG, "超时:重试第" + retryTime + "次");
            if (retryTime == 2) {
                LogUtils.i(TAG, "将现有监听注册到WE");
                HiWearKitManager.getInstance().registerSwitchMsg();
                postOnMainUiDelay(new Runnable() {
                    @Override
                    public void run() {
                        executeSyncByTime(retryStartTime, totalEndTime);
                    }
                }, 2000);
            } else {
                executeSyncByTime(retryStartTime, totalEndTime);
            }
        } else if (isAgreement && (digitTypeId != 2300001)) {
            // 1012 marks a partial result and 1010 a complete one, as the log messages beside each
            // call show.
            if (featureList.size() > 0) {
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "超时!返回部分同步到的数据");
            } else {
                forListOnFailed(timeoutExc);
                LogUtils.e(TAG, "超时!没同步到数据");
            }
        } else if (digitTypeId == 2300001) {
            forSyncLogResult(1);
        }
    }

    /**
     * The watch had nothing for this type. The timeout is cancelled and an empty success is
     * reported with progress 100. Id 900001 is reported as 1100001, the same id processFileMessage
     * uses for temperature files.
     */
    @Override
    public void onEmptyFile(int digitId) {
        mHandler.removeCallbacks(overtimeTask);
        featureList.clear();
        if (digitId == 900001) {
            digitId = 1100001;
        }
        forListOnProgress(100);
        forListOnSuccess(1010, digitId, featureList);
    }

    /**
     * 实时数据类型下标对应的digitTypeId
     */
    private final int[] digitTypes = {
            600001,
            700001,
            800001,
            900001,
            1000001,
            1100001,
            900001
    };

    /**
     * Type 1 means a byte message and type 2 a file. For an intelligent watch, byte messages whose
     * hex starts with 8B04 only push the receive timeout back, and other byte messages are just
     * logged. Files are typed by name, filtered for repeats and then parsed. For any other watch
     * every message is a TLV page.
     */
    @Override
    public void onReceiveMsg(Message message) {

        if (message == null) {
            return;
        }

        String types = message.getType() == 1 ? "字节消息" : "文件";

        LogUtils.i(TAG, "返回消息类型:" + types + ";this.listener=" + this
                + ";message=" + message);

        if (HiWearConfig.isIntelligent) {

            if (message.getType() == 1) {

                String hex = HEXUtils.byteToHex(message.getData());

                if (hex.startsWith("8B04")) {
                    LogUtils.i(TAG, "收到心跳:" + hex);
                    mHandler.removeCallbacks(overtimeTask);
                    postTimeTaskWithConnected();
                    LogUtils.i(TAG, "postDelayed->overtimeTask: overTimeListener=" + overTimeListener);
                }

            } else if (message.getType() == 2) {

                // Cancelled before the file is processed; processFileMessage reports the result
                // and does not arm a new timeout.
                mHandler.removeCallbacks(overtimeTask);

                File file = message.getFile();
                String testPath = file.getPath();
                LogUtils.i(TAG, "文件1 id=" + digitTypeId + "; 文件path=" + testPath);

                // The type comes from the file name and overrides the id that was requested, so
                // one sync can deliver a different type than was asked for.
                getTypeIdFromPath(testPath);

                LogUtils.i(TAG, "文件2 id=" + digitTypeId + "; 文件path=" + testPath);

                // A second file with the same type id within repeatTime ms is dropped without
                // reporting anything.
                boolean repeatData = isRepeatData();
                if (repeatData) {
                    LogUtils.i(TAG, "短时间收到2次,不返回");
                    return;
                }

                processFileMessage(message);
            }
        } else {
            // Each page cancels the timeout; processSportMessage arms a new one through
            // executeSyncByTime when it needs another page.
            mHandler.removeCallbacks(overtimeTask);
            processSportMessage(message);
        }
    }

    /**
     * Records the arrival time for each type id. With arrivals at 1000 and 1050 ms the gap of 50
     * is below 100, so it returns true and keeps the stored 1000; with 1000 and 1150 it stores
     * 1150 and returns false. It always returns false for a watch that is not intelligent.
     */
    private boolean isRepeatData() {
        if (HiWearConfig.isIntelligent) {
            //智能表同一文件id在repeatTime内重复收到时做过滤
            if (dataCompare.get(digitTypeId) != null) {
                long timeNow = System.currentTimeMillis();
                long timeRec = dataCompare.get(digitTypeId);
                long timeMastMut = Math.abs(timeNow - timeRec);
                if (timeMastMut < repeatTime) {//小于100返回true 大于等于100返回false
                    LogUtils.i(TAG, "收到2次,文件id:" + digitTypeId
                            + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                    return true;
                } else {
                    LogUtils.i(TAG, "收到2次,间隔大于 100 ms."
                            + "文件id:" + digitTypeId
                            + ";timeRec=" + timeRec + ";timeNow=" + timeNow);
                }
                dataCompare.put(digitTypeId, timeNow);
            } else {
                long receivedAt = System.currentTimeMillis();
                dataCompare.put(digitTypeId, receivedAt);
                LogUtils.i(TAG, "缓存收到的文件id=" + digitTypeId + ";时间:" + receivedAt);
            }
        }
        return false;
    }


    /**
     * tlv协议处理手表返回的数据
     */
    private void processIntelligentMsg(Message message) {

        if (isCancel) {
            return;
        }

        // getDigitType picks the frame type from hex characters 2–3, and the parsers get
        // everything after the first four hex characters (two bytes). Frame types without a case
        // are ignored.
        String receiveset = HEXUtils.byteToHex(message.getData());

        LogUtils.i(TAG, "智能表 同步实时接收:" + receiveset);

        int digitType = getDigitType(receiveset);

        String substring = receiveset.substring(4);

        switch (digitType) {

            case 600001:
                RespFrameData respFrameData = ActiveDataParser.parseResp(substring);
                MeasureManager.getInstance().setRespData(respFrameData);
                break;

            case 700001:
                RriFrameData rriFrameData = ActiveDataParser.parseRri(substring);
                MeasureManager.getInstance().setRriData(rriFrameData);
                break;

            case 800001:
                Spo2FrameData spo2FrameData = ActiveDataParser.parseSpo2(substring);
                MeasureManager.getInstance().setSpo2Data(spo2FrameData);
                break;

            case 900001:
                TempFrameData tempFrameData = ActiveDataParser.parseTotalTemp(substring);
                MeasureManager.getInstance().setmTempFrameData(tempFrameData);
                break;

            default:
                break;
        }
    }

    /**
     * 处理手表返回的文件
     */
    private void processFileMessage(Message message) {

        // Log files (2300001) are copied and not parsed. Any other file is read and sanitised as
        // JSON, parsed by digitTypeId into featureList, reported as a complete success, and then
        // deleted.
        File file = message.getFile();

        try {
            String filePath = file.getCanonicalPath();

            if (digitTypeId == 2300001) {
                readSmartLogZip(filePath);
                return;
            }

            filePath = FileUtils.checkFilePath(filePath);


            StringBuilder builder = readFile(filePath);

            Gson gson = new Gson();

            // An unreadable or empty file ends the sync as failed, and the file is kept.
            if ((builder == null) || (builder.toString().length() == 0)) {
                forListOnFailed(new Exception(digitTypeId + "文件同步失败"));
                return;
            }

            JsonSanitizer.sanitize(builder.toString());
            String logContent = new String(builder);

            // Only the first 990 characters of a content longer than 1000 are logged.
            if (logContent.length() > 1000) {
                logContent = logContent.substring(0, 990);
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId
                        + ";打印部分content=" + logContent);
            } else {
                LogUtils.d(TAG, "同步的文件 digitTypeId=" + digitTypeId
                        + ";content=" + logContent);
            }

            // Each file is reported alone, without data collected earlier in this sync.
            featureList.clear();

            // Each case sanitises and parses the text again, because builder holds the raw
            // content. A type with no case adds nothing but is still reported as success with an
            // empty list.
            switch (digitTypeId) {
                case 600001:
                    List<RespRateBean> buffFData = gson.fromJson(JsonSanitizer.sanitize(builder.toString())
                            , new TypeToken<List<RespRateBean>>() {
                            }.getType());

                    List<RespRateBean> newBuffFData = new ArrayList<>();

                    // Each parsed bean is rebuilt through a constructor that receives only these
                    // five values, and the listener gets the rebuilt beans.
                    for (RespRateBean respRateBean : buffFData) {
                        RespRateBean bean = new RespRateBean(respRateBean.getRespRateDataLen(),
                                respRateBean.getRespRateDataArrStr(), respRateBean.getConfidenceArrStr(),
                                respRateBean.getStartTimeStamp(), respRateBean.getDataType());
                        newBuffFData.add(bean);
                    }

                    featureList.addAll((Collection<? extends T>) newBuffFData);
                    break;

                case 700001:
                    List<RriDataBean> respData = gson.fromJson(JsonSanitizer.sanitize(builder.toString())
                            , new TypeToken<List<RriDataBean>>() {
                            }.getType());

                    List<RriDataBean> newRespData = new ArrayList<>();
                    for (RriDataBean rriDataBean : respData) {
                        RriDataBean bean = new RriDataBean(rriDataBean.getRriDataLen(),
                                rriDataBean.getRriDataArrStr(), rriDataBean.getSqiResultArrStr(),
                                rriDataBean.getStartTimeStamp(), rriDataBean.getDataType());
                        newRespData.add(bean);
                    }
                    featureList.addAll((Collection<? extends T>) newRespData);
                    break;

                case 800001:
                    List<Spo2DataBean> spo2DataBeans = gson.fromJson(JsonSanitizer.sanitize(builder.toString()),
                            new TypeToken<List<Spo2DataBean>>() {
                            }.getType());

                    List<Spo2DataBean> newSpo2Data = new ArrayList<>();
                    for (Spo2DataBean spo2DataBean : spo2DataBeans) {
                        Spo2DataBean bean = new Spo2DataBean(spo2DataBean.getSpo2DataLen(),
                                spo2DataBean.getSpo2DataArrStr(), spo2DataBean.getSpo2SqiArrStr(),
                                spo2DataBean.getStartTimeStamp(), spo2DataBean.getDataType());
                        newSpo2Data.add(bean);
                    }
                    featureList.addAll((Collection<? extends T>) newSpo2Data);
                    break;

                case 900001:
                    List<TemperatureBean> bodyTempData = gson.fromJson(JsonSanitizer.sanitize(builder.toString())
                            , new TypeToken<List<TemperatureBean>>() {
                            }.getType());

                    // One confidence value is copied into the body, skin and ambient confidence,
                    // and the start time into startTemperaTimeStamp, so a single file fills the
                    // fields the TLV path fills from three separate types.
                    for (TemperatureBean bean : bodyTempData) {
                        bean.setBodyConfidence(bean.getConfidence());
                        bean.setSkinConfidence(bean.getConfidence());
                        bean.setAmbientConfidence(bean.getConfidence());
                        bean.setStartTemperaTimeStamp(bean.getStartTimeStamp());
                        bean.setStartTimeStamp(bean.getStartTimeStamp());
                        bean.setDataType(bean.getDataType());

                    }

                    // Temperature is reported as 1100001, the same id the TLV path reports after
                    // its last temperature sub-type and that onEmptyFile uses.
                    digitTypeId = 1100001;

                    featureList.addAll((Collection<? extends T>) bodyTempData);
                    break;

                case 1200001:
                    List<SleepStateBean2> sleepStateBeans = gson.fromJson(JsonSanitizer.sanitize(builder.toString())
                            , new TypeToken<List<SleepStateBean2>>() {
                            }.getType());

                    List<SleepStateBean> newSleepStateBeans = new ArrayList<>();

                    for (SleepStateBean2 sleepStateBean2 : sleepStateBeans) {
                        SleepStateBean bean = new SleepStateBean(sleepStateBean2.getStartTime(),
                                sleepStateBean2.getEndTime(), sleepStateBean2.getEndType(),
                                sleepStateBean2.getIndex(), sleepStateBean2.getDataType());
                        newSleepStateBeans.add(bean);
                    }

                    featureList.addAll((Collection<? extends T>) newSleepStateBeans);
                    break;

                case 2000001:
                    List<ActiveResultBean> activeResultBeans = gson.fromJson(JsonSanitizer.sanitize(builder.toString())
                            , new TypeToken<List<ActiveResultBean>>() {
                            }.getType());

                    featureList.addAll((Collection<? extends T>) activeResultBeans);
                    break;

                case 2100001:

                    List<AlgorithmResultBean> algorithmResultBeans = gson.fromJson(JsonSanitizer.sanitize(builder.toString()), new TypeToken<List<AlgorithmResultBean>>() {
                    }.getType());

                    List<AlgorithmResultBean> newAlgorithmResultBeans = new ArrayList<>();

                    for (AlgorithmResultBean algorithmResultBean : algorithmResultBeans) {
                        // Listeners receive clones and not the instances Gson created.
                        AlgorithmResultBean bean = algorithmResultBean.clone();
                        newAlgorithmResultBeans.add(bean);
                    }

                    featureList.addAll((Collection<? extends T>) newAlgorithmResultBeans);
                    break;

                case 2200001:

                    List<AlgFeatureBean> algFeatureBeans = gson.fromJson(JsonSanitizer.sanitize(builder.toString()), new TypeToken<List<AlgFeatureBean>>() {
                    }.getType());

                    List<AlgFeatureBean> newAlgFeatureBeans = new ArrayList<>();

                    for (AlgFeatureBean algFeatureBean : algFeatureBeans) {
                        AlgFeatureBean bean = algFeatureBean.cloneAlg();
                        newAlgFeatureBeans.add(bean);
                    }

                    featureList.addAll((Collection<? extends T>) newAlgFeatureBeans);
                    break;
            }

            forListOnProgress(100);
            forListOnSuccess(1010, digitTypeId, featureList);

            // The received file is deleted only after the success callback has been posted, so a
            // failed parse leaves it on disk.
            if (new File(filePath).exists()) {
                boolean delete = new File(filePath).delete();
                LogUtils.i(TAG, "文件:" + filePath + ";同步完成,删除结果:" + delete);
            }

        } catch (IOException e) {
            e.printStackTrace();
            forListOnFailed(e);
        }
    }

    /**
     * Order matters because contains is checked in sequence. "resp_zip_1.zip" matches "resp_zip"
     * and gives 2300001, while "resp.zip" matches "resp" first and gives 600001. A name that
     * matches nothing leaves digitTypeId as it was.
     */
    private void getTypeIdFromPath(String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtils.e(TAG, "path为空:" + id);
            return;
        }

        String[] split = id.split("/");

        // Only the last path segment is matched, so directory names cannot affect the type.
        String s = split[split.length - 1];

        if (s.contains("resp_zip")) {
            digitTypeId = 2300001;
        } else if (s.contains("resp")) {
            digitTypeId = 600001;
        } else if (s.contains("rri")) {
            digitTypeId = 700001;
        } else if (s.contains("spo2")) {
            digitTypeId = 800001;
        } else if (s.contains("temperature")) {
            digitTypeId = 900001;
        } else if (s.contains("sleep")) {
            digitTypeId = 1200001;
        } else if (s.contains("active_result")) {
            digitTypeId = 2000001;
        } else if (s.contains("period_result")) {
            digitTypeId = 2100001;
        } else if (s.contains("period_feature")) {
            digitTypeId = 2200001;
        } else if (s.endsWith(".wav") || s.endsWith(".zip")) {
            digitTypeId = 2300001;
        }
    }

    /**
     * Lines are joined with no separator between them and the result is sanitised as JSON; any
     * exception gives null, which processFileMessage treats as a failed sync.
     */
    private StringBuilder readFile(String path) {
        InputStreamReader isr = null;
        BufferedReader bufGyro = null;

        try {
            isr = new InputStreamReader(new FileInputStream(path));
            bufGyro = new BufferedReader(isr);

            StringBuilder builder = new StringBuilder();
            String stringGyro = "";
            while ((stringGyro = bufGyro.readLine()) != null) {
                builder.append(stringGyro);
            }


            LogUtils.i(TAG, "read path=" + path + ";builder.length=" + builder.length());
            String sanitized = JsonSanitizer.sanitize(builder.toString());
            builder = new StringBuilder(sanitized);

            return builder;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufGyro != null) {
                try {
                    bufGyro.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Base directory under the app's file path for copied logs, with a subfolder per
     * logFolderTime.
     */
    String outPath = FileUtils.getFilePath(HiWearApp.getContext()) + "/xlogs/syncLog";

    /**
     * Copies a received log into a folder named from logFolderTime, and writeLogToSport makes a second
     * copy. Any exception ends the log sync as failed.
     */
    public void readSmartLogZip(String logPath) {
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            // Every log copied while logFolderTime is unchanged lands in the same folder.
            String outDir = TimeUtils.formatTime(logFolderTime);

            File outDirDir = new File(outPath + "/Log" + outDir);

            if (!outDirDir.exists()) {
                outDirDir.mkdirs();
                LogUtils.i(TAG, "新建日志输出目录");
            } else {
                LogUtils.i(TAG, "日志目录已经存在");
            }

            // writeLogToSport replaces this value with a fresh timestamp before it uses it.
            String logName = TimeUtils.formatTime(System.currentTimeMillis());

            String[] split = logPath.split("/");

            String fileName = split[split.length - 1];

            // The copy keeps the source file name, and FileOutputStream truncates an existing file
            // of that name.
            String outFile = outDirDir + "/" + fileName;

            LogUtils.i(TAG, "原目录path=" + logPath + ";File.testPath.exist=" + new File(logPath).exists());
            LogUtils.i(TAG, "outFile=" + outFile);

            in = new FileInputStream(new File(logPath));

            out = new FileOutputStream(outFile);

            // At least one byte, because read with a zero-length array returns 0 and not -1, and
            // the copy loop would then never end.
            byte[] buffer = new byte[Math.max(in.available(), 1)];

            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            LogUtils.i(TAG, "日志已经拷贝完成:" + outFile);

            writeLogToSport(logPath, logName);

            // Re-armed after every copied log, so overtimeLog reports success once
            // smartTimeMillisLog passes with no new log file.
            if (overtimeLogTask != null && (digitTypeId == 2300001)) {
                LogUtils.i(TAG, "日志已经拷贝完成,创建新超时任务:" + outFile);
                mHandler.removeCallbacks(overtimeLogTask);
                mHandler.postDelayed(overtimeLogTask, smartTimeMillisLog);
            }

            postOnMainUi(new Runnable() {
                @Override
                public void run() {
                    if (HiWearApp.getContext() != null) {
                        Toast.makeText(HiWearApp.getContext(), "同步到日志文件:" + fileName + ",继续同步下一个日志", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            out.flush();

        } catch (Exception e) {
            // Any error in the first copy ends the log sync as failed; errors inside
            // writeLogToSport are only printed.
            forSyncLogResult(1);
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes a second copy of the log under external storage; a failure here does not change the
     * log sync result.
     */
    private void writeLogToSport(String logPath, String logName) {
        String logOutDirDir;
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            // API level Q (29) and later use a directory under android/data; earlier levels use a
            // directory at the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                logOutDirDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/com.huawei.health" +
                        "/files/huaweisystem/com.huawei.health/com.huawei.health/" +
                        "com.study.respiratory";
            } else {
                logOutDirDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huaweisystem/com.huawei.health/com.huawei.health" +
                        "/com.study.respiratory";
            }

            logOutDirDir = logOutDirDir + "/xlogs/syncLog";

            // This folder is named from the current time, not from logFolderTime.
            logName = TimeUtils.formatTime(System.currentTimeMillis());

            File outDirDir = new File(logOutDirDir + "/Log" + logName);
            if (!outDirDir.exists()) {
                outDirDir.mkdirs();
                LogUtils.i(TAG, "新建Sport输出目录");
            } else {
                LogUtils.i(TAG, "Sport目录已经存在");
            }

            String[] split = logPath.split("/");

            String fileName = split[split.length - 1];

            String outFile = outDirDir + "/" + fileName;

            LogUtils.i(TAG, "原目录path=" + logPath + ";File.testPath.exist=" + new File(logPath).exists());
            LogUtils.i(TAG, "outSportFile=" + outFile);

            in = new FileInputStream(new File(logPath));

            out = new FileOutputStream(outFile);

            byte[] buffer = new byte[Math.max(in.available(), 1)];

            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            LogUtils.i(TAG, "日志拷贝到运动健康完成:" + logPath + ";\noutSportFile=" + outFile);

            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hex characters 2–3 are parsed as a decimal index into digitTypes: "03" gives index 3 and
     * 900001, and index 6 gives 900001 as well. A non-decimal pair, an index of 7 or more, or a
     * string shorter than 4 characters returns -1.
     */
    private int getDigitType(String result) {
        if ((result == null) || (result.length() == 0)) {
            return -1;
        }

        try {
            int typeId = Integer.parseInt(result.substring(2, 4));
            return digitTypes[typeId];
        } catch (Exception e) {
            return -1;
        }
    }


    private void processSportMessage(Message message) {

        // An empty message ends the sync with the collected data (code 1012) when there is any;
        // when there is none, nothing is reported.
        if ((message == null) || (message.getData() == null) || (message.getData().length <= 0)) {
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "message空,返回部分数据:digitTypeId=" + digitTypeId
                        + ";featureList=" + featureList);
            }
            return;
        }

        if (isCancel) {
            if (featureList.size() != 0) {
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.i(TAG, "主动取消,停止处理消息,返回已同步数据 isCancel=" + isCancel);
                // Cleared so later messages after the cancel do not deliver the same data again.
                featureList.clear();
            } else {
                LogUtils.i(TAG, "主动取消,停止处理消息,已同步缓存为空 isCancel=" + isCancel);
            }
            return;
        }

        String s = HEXUtils.byteToHex(message.getData());

        LogUtils.i(TAG, "tlv onReceiveMsg:" + s);

        //开始解析tlv数据
        DictionaryInfo info = repository.processTlvData(message.getData());

        // A null parse result returns without arming a timeout, since onReceiveMsg has already
        // removed the pending one.
        if (info != null) {

            int digitId = info.getDigitTypeId();

            LogUtils.i(TAG, "tlv digitID=" + digitId + ";dictionaryInfo=" + info);

            // A page with points may still need more pages; an empty page means this type has
            // nothing more to send.
            if (info.getPointStruct().size() > 0) {
                processCurrFeature(info);
            } else {
                LogUtils.i(TAG, "ListStruct().size()= 0:" + totalEndTime);
                processNextFeature(info);
            }
        }
    }

    /**
     * A page whose last point is before totalEndTime triggers progress and a request for the rest.
     * With start 1,000,000, end 1,600,000 and last point 1,300,000, sync is 300,000 and max is
     * 600,000, giving 50.00 and progress 50. Otherwise the page is the last one.
     */
    private void processCurrFeature(DictionaryInfo info) {

        int size = info.getPointStruct().size();

        long lastTime = info.getPointStruct().get(size - 1).getStartTime();

        if (lastTime < totalEndTime) {//同步还未结束
            try {
                //取出同步的数据点的最后的时标
                long sync = lastTime - totalStartTime;//已经同步到时间长度
                long max = totalEndTime - totalStartTime;//最大同步时间长度

                //计算同步进度
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setMinimumFractionDigits(2);
                double doubleVal = sync * 100.0 / max;
                String format = df.format(doubleVal);
                // The value is rounded to two decimals through the formatted string. A result that
                // parseDouble cannot read, such as the infinity formatted when max is 0, ends up
                // in the catch and fails the sync.
                doubleVal = Double.parseDouble(format);

                forListOnProgress((int) (doubleVal));
                LogUtils.i(TAG, "同步进度2:" + doubleVal);

                divideDataFor1min(info);

                syncNum++;

                // 1000 ms past the last point keeps that point from being requested again.
                executeSyncByTime(lastTime + 1000, totalEndTime);

            } catch (Exception e) {
                forListOnProgress(0);
                LogUtils.i(TAG, "进度计算异常:"
                        + "lastDataTime=" + lastTime
                        + ";totalStartTime=" + totalStartTime
                        + ";totalEndTime=" + totalEndTime
                        + "\n" + Log.getStackTraceString(e));
                forListOnFailed(new Exception("时间戳异常"));
            }
        } else {//是分页后的最后的一页数据
            LogUtils.i(TAG, "ListStruct().size()> 0:" + totalEndTime);
            processNextFeature(info);
        }
    }

    /**
     * Temperature is synced as three sub-types in a chain, 900001, then 1000001, then 1100001.
     * Each switch first flushes the pending window so that points of two sub-types are never
     * grouped together, and restarts the range at totalStartTime. Every other type ends with a
     * complete success.
     */
    private void processNextFeature(DictionaryInfo info) {

        int digitId = info.getDigitTypeId();
        divideDataFor1min(info);

        if (digitId == 900001) {
            processLast();
            digitTypeId = 1000001;
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (digitId == 1000001) {
            processLast();
            digitTypeId = 1100001;
            syncNum = 1;
            executeSyncByTime(totalStartTime, totalEndTime);
        } else if (digitId == 1100001) {

            processLast();
            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度3 温度都同步完成,返回文件:100");
            forListOnSuccess(1010, info.getDigitTypeId(), featureList);
        } else {
            processLast();
            forListOnProgress(100);
            LogUtils.i(TAG, "同步进度4 " + digitTypeId + "同步完成,返回文件:100");
            forListOnSuccess(1010, info.getDigitTypeId(), featureList);
        }
    }


    /**
     * Adds unseen commands and keeps at most ten: the eleventh entry removes the oldest.
     */
    private boolean processRepeatSwitch(byte[] startMsg) {
        if (startMsg == null || startMsg.length == 0) {
            return false;
        }

        String hex = HEXUtils.byteToHex(startMsg);

        if (switchList.contains(hex)) {
            int index = switchList.indexOf(hex);
            LogUtils.i(TAG, "有重复指令:" + hex + ";\nindex=" + index);
            return true;
        }

        switchList.add(hex);

        LogUtils.i(TAG, "缓存新的指令:" + hex + ";\nswitchList.size=" + switchList.size());

        if (switchList.size() > 10) {
            switchList.remove(0);
        }
        return false;
    }

    /**
     * Same bounded duplicate check as processRepeatSwitch, applied to received bytes and kept in
     * resultList.
     */
    private boolean processRepeatResult(byte[] receiveD) {

        if (receiveD == null || receiveD.length == 0) {
            return false;
        }

        String hex = HEXUtils.byteToHex(receiveD);

        if (resultList.contains(hex)) {
            int index = resultList.indexOf(hex);
            LogUtils.i(TAG, "有重复返回:" + hex + ";\nindex=" + index);
            return true;
        }

        resultList.add(hex);

        LogUtils.i(TAG, "缓存新的返回:" + hex + ";\nresultList.size=" + resultList.size());

        if (resultList.size() > 10) {
            resultList.poll();
        }
        return false;
    }

    /**
     * 把数据点按1分钟分组,不足1分钟的留在缓存里
     */
    protected void divideDataFor1min(DictionaryInfo info) {
        //提取数据到list里面
        if (info == null) {
            return;
        }

        LogUtils.i(TAG, "组装出1分钟,不足的放缓存里");

        List<DictionaryPointStruct> pointStruct = info.getPointStruct();

        int pointCount = pointStruct.size();

        int digitId = info.getDigitTypeId();

        // An empty page flushes the window that is still open, because no later point will come to
        // close it.
        if ((pointStruct.size() == 0) && (linkedStructs1min.size() > 0)) {
            processStructsTo1minBean(digitId);
            linkedStructs1min.clear();
        }

        // The type from the parsed page becomes the current type, and overtime() and the result
        // callbacks report that value.
        digitTypeId = digitId;

        if (pointCount > 0) {
            totalStructs.addAll(pointStruct);
        }

        while (totalStructs.peek() != null) {
            DictionaryPointStruct poll = totalStructs.poll();
            if (linkedStructs1min.size() > 0) {
                DictionaryPointStruct peek = linkedStructs1min.peek();
                if (peek != null && poll != null) {
                    if (peek.getStartTime() + 60 * 1000 < poll.getStartTime()) {
                        processStructsTo1minBean(digitId);
                        linkedStructs1min.clear();
                    }
                }
            }

            linkedStructs1min.add(poll);
        }
    }


    /**
     * Flushes whatever is left at the end of a type. Queued points go through the same 60-second
     * rule and the last window is always flushed; with no queued points, only the open window is
     * processed.
     */
    protected void processLast() {
        if (totalStructs.size() > 0) {

            LogUtils.i(TAG, "处理缓存剩余的数据");

            while (totalStructs.peek() != null) {
                DictionaryPointStruct poll = totalStructs.poll();
                if (poll == null) {
                    break;
                }

                if (linkedStructs1min.size() > 0) {
                    DictionaryPointStruct peek = linkedStructs1min.peek();
                    if ((peek).getStartTime() + 60 * 1000 >= (poll).getStartTime()) {
                        linkedStructs1min.add(poll);
                    } else {
                        processStructsTo1minBean(digitTypeId);
                        linkedStructs1min.clear();
                        linkedStructs1min.add(poll);
                    }
                } else {
                    linkedStructs1min.add(poll);
                }
            }

            processStructsTo1minBean(digitTypeId);
        } else {
            if (linkedStructs1min.size() > 0) {//不足一分钟的直接处理一遍

                LogUtils.i(TAG, "处理最后不足1分钟的数据");
                processStructsTo1minBean(digitTypeId);
            }
        }
    }


    /**
     * Turns the current window into beans for its type, and does nothing for an empty window or
     * type 0. Body and skin temperatures are only queued. Each ambient window takes the head of
     * all three queues and makes one combined bean with the ambient start time; an empty queue
     * leaves its fields unset. Unknown types add the raw points.
     */
    protected void processStructsTo1minBean(int digitId) {

        if (linkedStructs1min == null || linkedStructs1min.size() == 0 || digitId == 0) {
            return;
        }

        switch (digitId) {

            case 600001:
                List<RespRateBean> respRateBeans = DataTools.processRespData(linkedStructs1min);
                if (respRateBeans != null && respRateBeans.size() > 0) {
                    featureList.addAll((Collection<? extends T>) respRateBeans);
                }
                break;

            case 700001:
                List<RriDataBean> rriDataBeans = DataTools.processRriData(linkedStructs1min);
                featureList.addAll((Collection<? extends T>) rriDataBeans);

                break;

            case 800001:
                List<Spo2DataBean> spo2DataBeans = DataTools.processSpo2Data(linkedStructs1min);
                if (spo2DataBeans != null && spo2DataBeans.size() > 0) {
                    featureList.addAll((Collection<? extends T>) spo2DataBeans);
                }
                break;

            case 900001:
                List<TemperatureBean> bodyTemperatures = DataTools.processTemperatureData(digitId, linkedStructs1min);
                bodyTempBean.addAll(bodyTemperatures);
                break;

            case 1000001:
                List<TemperatureBean> skinTemperatures = DataTools.processTemperatureData(digitId, linkedStructs1min);
                skinTempBean.addAll(skinTemperatures);
                break;

            case 1100001:
                List<TemperatureBean> ambientTemperatures = DataTools.processTemperatureData(digitId, linkedStructs1min);
                ambTempBean.addAll(ambientTemperatures);

                TemperatureBean newBean = new TemperatureBean();

                TemperatureBean bodyBean = bodyTempBean.poll();
                if (bodyBean != null) {
                    newBean.setBodyTemperature(bodyBean.getBodyTemperature());
                    newBean.setBodyConfidence(bodyBean.getBodyConfidence());
                }

                TemperatureBean skinBean = skinTempBean.poll();

                if (skinBean != null) {
                    newBean.setSkinTemperature(skinBean.getSkinTemperature());
                    newBean.setSkinConfidence(skinBean.getSkinConfidence());
                }

                TemperatureBean ambBean = ambTempBean.poll();

                if (ambBean != null) {
                    newBean.setAmbientTemperature(ambBean.getAmbientTemperature());
                    newBean.setAmbientConfidence(ambBean.getAmbientConfidence());
                    newBean.setStartTemperaTimeStamp(ambBean.getStartTemperaTimeStamp());
                }

                featureList.add((T) newBean);
                break;

            case 1200001:
                List<SleepStateBean> sleepStateBeans = DataTools.processSleepData(linkedStructs1min);
                featureList.addAll((Collection<? extends T>) sleepStateBeans);
                break;

            default:
                for (DictionaryPointStruct point : linkedStructs1min) {
                    featureList.add((T) point);
                }
                break;

        }

        // Empties the window so the caller can start a new one, which the early return above
        // leaves unchanged.
        linkedStructs1min.clear();
    }

    /**
     * Adds temperatureBeans only when all three temperature queues hold data; otherwise it reports
     * partial data (1012) or a failure.
     */
    private void processTempTotal() {
        if (bodyTempBean.size() > 0 && skinTempBean.size() > 0 && ambTempBean.size() > 0) {
            featureList.addAll((Collection<? extends T>) temperatureBeans);
        } else {
            Exception exception = new Exception("温度数据获取异常,bodyTempBean=" + bodyTempBean + ";skinTempBean="
                    + skinTempBean + ";ambTempBean=" + ambTempBean);
            if (featureList.size() > 0) {
                forListOnProgress(100);
                forListOnSuccess(1012, digitTypeId, featureList);
                LogUtils.e(TAG, "同步失败,返回部分数据:digitTypeId=" + digitTypeId
                        + ";featureList=" + featureList);
            } else {
                forListOnFailed(exception);
            }
        }
    }


    /**
     * 数据获取成功回调
     */
    private void forListOnSuccess(int code, int digitTypeId, List<T> featureList) {
        // Only the last listener is notified, and only while connectState is 2. The list is copied
        // before posting, so a later clear of featureList cannot empty what the listener receives.
        if (listeners.size() > 0) {
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if ((HiWearKitManager.getInstance().connectState != 2)) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + code + ";receiver=" + receiver);
                    return;
                }

                //主线程回调
                List<T> result = new ArrayList<>(featureList);
                postOnMainUi(() -> receiver.onHiWearSyncSuccess(code, digitTypeId, result));
                LogUtils.i(TAG, "receiver:" + receiver);
            }
        }
    }

    private void forListOnFailed(Exception e) {
        if (listeners.size() > 0) {
            // Same listener choice and state check as forListOnSuccess, but the exception is
            // passed as it is.
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                if ((HiWearKitManager.getInstance().connectState != 2)) {
                    LogUtils.i(TAG, "连接断开不返回 forListOnSuccess:" + e + ";receiver=" + receiver);
                    return;
                }

                //主线程回调
                postOnMainUi(() -> receiver.onHiWearSyncFailed(e));
            }
        }
    }

    private void forListOnProgress(int progress) {
        if (listeners.size() > 0) {
            // Progress is posted whatever the connection state, unlike the success and failure
            // callbacks.
            HiWearKitSyncManager.OnHiWearSyncListener receiver = listeners.get(listeners.size() - 1);
            if (receiver != null) {
                postOnMainUi(() -> receiver.onProgress(progress));
            }
        }
    }

    final void postTimeTaskWithConnected() {
        // Nothing is removed first, so callers remove overtimeTask themselves to keep one pending
        // task. The delay is 60,000 ms for log syncs and intelligent watches, and 10,000 ms
        // otherwise.
        if (HiWearKitManager.getInstance().connectState == 2
                && overtimeTask != null) {
            if (digitTypeId == 2300001) {
                mHandler.postDelayed(overtimeTask, smartTimeMillisLog);
            } else {
                mHandler.postDelayed(overtimeTask, HiWearConfig.isIntelligent ? smartTimeMillis : timeMillis);
            }
        } else {
            LogUtils.i(TAG, "断开连接,不发超时任务connectState=" + HiWearKitManager.getInstance().connectState);
        }
    }

    /**
     * Removing the last listener makes the previous one the receiver of callbacks again.
     */
    public void removeListener(HiWearKitSyncManager.OnHiWearSyncListener<T> listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
            LogUtils.i(TAG, "listeners.remove");
        }
    }

    /**
     * Clears listeners and every pending callback on mHandler, and sets the repository and timeout
     * tasks to null, so startSync refuses to run afterwards.
     */
    public void clearObject() {
        LogUtils.i(TAG, "开始清空 listeners=" + listeners);

        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
        }

        mHandler.removeCallbacks(overtimeTask);
        mHandler.removeCallbacksAndMessages(null);
        repository = null;
        MeasureManager.getInstance().initDetect();

        overtimeTask = null;
        overTimeListener = null;
    }

    /**
     * Returns 0 when no lists are passed. For lists that all hold data it returns the smallest
     * size, for example sizes 3, 5 and 2 give 2.
     */
    protected Integer getMinSize(List<T>... sizes) {

        if (sizes == null || sizes.length == 0) {
            return 0;
        }

        int min = 0;

        for (List<T> size : sizes) {
            if (min == 0 && size.size() > 0) {
                min = size.size();
            }

            if (min > size.size()) {
                min = size.size();
            }
        }

        LogUtils.i(TAG, "getMinSize=" + min);

        return min;
    }
}
