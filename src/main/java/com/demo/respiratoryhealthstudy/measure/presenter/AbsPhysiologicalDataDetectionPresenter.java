/*
 * Runs one active physiological measurement with a paired watch. A 71-tick timer, one tick per
 * second, moves the view through a prepare countdown, a detection countdown and a timeout, while
 * watch messages report collection progress and errors. The watch session is closed only when the
 * countdown has reached second 63 and the watch has also reported completion or timeout; the
 * shared lock and the hasClose flag keep that close to a single send. syncWatchData then pulls
 * respiratory rate, RRI, SpO2 and temperature in a fixed chain of sync requests and builds the
 * algorithm input for the view, which callArithmetic later runs through the native algorithm. A
 * retry path reuses the same timer and sync, but its results go through the retry callbacks and
 * the saved cough snapshot.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import android.util.Log;

import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalDataDetectionContract;
import com.demo.respiratoryhealthstudy.measure.util.DataSnapshot;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.helper.ActiveDetectionDBHelper;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.common.WearEngineErrorCode;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.jni.RespiratoryAlg;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses must supply needClose and can override activeClose, closeWhenRestart and sendMsgError
 * to send the real close commands and report send failures.
 */
public abstract class AbsPhysiologicalDataDetectionPresenter extends PhysiologicalDataDetectionContract.Presenter implements HiWearKitSyncManager.OnHiWearSyncListener, HiWearKitSyncManager.OnReceiveMsgListener, HiWearKitManager.OnReceiveMsgListener {

    /**
     * Static, so every presenter instance shares this one lock. It guards the close-related flags
     * as a group, so a timer tick and a watch message cannot both decide to close.
     */
    protected static final Object object = new Object();

    /**
     * 日志专用
     */
    protected static String TAG;
    /**
     * Set once any close has been issued, whether by the normal, timeout or error path; later
     * ticks and messages check it so the watch gets no second close.
     */
    protected volatile boolean hasClose = false;
    /**
     * Set at tick 63, when the detection countdown ends.
     */
    protected boolean hasCountdownFinish = false;
    /**
     * Set when the watch reports value 125010 or 125007, meaning collection has ended on the watch
     * side.
     */
    protected volatile boolean hasCollectFinish = false;
    protected boolean startCollect = false;
    /**
     * Each subscription to this observable starts its own timeline from tick 0, which is why start
     * and newCollect can both reuse it.
     */
    protected Observable<Long> prepareObservable;
    /**
     * These bound the time window passed to every sync request in the chain; startCollect stamps
     * startTime.
     */
    protected long startTime = 0L, endTime = 0L;

    /**
     * 是否是重测触发的同步，默认是false，即正式测量搜集的音频，不是重新搜集的音频
     */
    protected volatile boolean isRetry = false;

    /**
     * The successful sync callbacks fill these. A callback with an empty list leaves the earlier
     * value in place, so a bean can still hold data from a previous sync.
     */
    protected RespRateBean respRateBean;
    protected RriDataBean rriDataBean;
    protected Spo2DataBean spo2DataBean;
    protected TemperatureBean temperatureBean;

    public AbsPhysiologicalDataDetectionPresenter() {
        TAG = this.getClass().getSimpleName();
        // intervalRange(0, 71, 0, 1, SECONDS) emits 0 through 70 inclusive, the first at once and
        // then one per second. Ticks are produced on the computation scheduler but delivered on
        // the main thread, where onSecond updates the view.
        prepareObservable = Observable
                .intervalRange(0, 71, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        // Both listeners are registered here for the life of the presenter; destroy removes them
        // again.
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);
    }

    @Override
    public void start() {
        // The timer starts only while a view is attached. Errors and completion from the timer are
        // ignored, because tick 70 already handles the timeout.
        if (hasBindView()) {
            prepareObservable
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            addSubscribe(disposable);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            int second = aLong.intValue();
                            onSecond(second);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void restart(int step) {
        if (hasBindView()) {
            // Step codes: 3 re-runs the watch sync and ends the countdown; 1 marks a retry and
            // collects again; 2 restarts the full measurement; 0 hands the saved breathing
            // snapshot back to the view.
            switch (step) {
                case 3:
                    retrySyncWatchData();
                    mView.detectionCountDownFinish();
                    break;
                case 1:
                    // This must be set before the timer restarts, so that the later activeClose
                    // and syncFinished calls take their retry branches.
                    isRetry = true;
                    newCollect();
                    break;
                case 2:
                    TemplateLogPrinter.getInstance().log(TAG, "全部无效，重新发起完整测量，准备采集生理数据");
                    // Step 2 leaves isRetry as it is, so a full restart keeps whatever retry state
                    // the earlier run left.
                    start();
                    break;
                case 0:
                    TemplateLogPrinter.getInstance().log(TAG, "音频数据重新采集完毕，等待咳嗽音算法返回结果");
                    mView.newBreatheData(DataSnapshot.recoverActiveSnapshot());
                    mView.detectionCountDownFinish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void newCollect() {
        TemplateLogPrinter.getInstance().log(TAG, "开始重新采集生理数据");
        // Same timeline as start, but it subscribes without checking for a bound view.
        prepareObservable
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        int second = aLong.intValue();
                        onSecond(second);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps each tick to a view step: 0 resets flags, 1–2 prepare countdown, 3 prepare done,
     * 15/27/39/51 change the tip, 63 ends detection, 70 forces a close. For example, tick 5 falls
     * through to default and only advances the countdown.
     */
    protected void onSecond(int second) {
        switch (second) {
            // Clears the countdown, collection and close flags from an earlier run, so a restarted
            // timeline does not close straight after the watch reports completion.
            case 0:
                synchronized (object) {
                    hasCountdownFinish = false;
                    hasCollectFinish = false;
                    hasClose = false;
                }
                mView.arithmeticStart();
                break;
            case 1:
            case 2:
                mView.prepareCountdownSecond();
                break;
            case 3:
                mView.prepareCountdownFinish();
                break;
            case 15:
            case 27:
            case 39:
            case 51:
                mView.detectionCountDownSecond();
                mView.changeShowTip();
                break;
            case 63:
                // Both flags are read under the lock. If the watch reported 125010 at second 58,
                // hasCollectFinish is already true and the close goes out here at 63. If it
                // arrives at 65 instead, responseReceiveNeedClose sends the close then.
                synchronized (object) {
                    hasCountdownFinish = true;
                }
                mView.detectionCountDownFinish();
                synchronized (object) {
                    if (!hasClose && hasCollectFinish) {
                        TemplateLogPrinter.getInstance().log(TAG, "60s倒计时结束前已经收到关闭指令，延迟到60s时发送关闭指令");
                        activeClose(isRetry);
                        hasClose = true;
                    }
                }
                break;
            case 70: // 70s 超时，关闭
                // This closes even when the watch never reported completion, because only hasClose
                // is checked.
                synchronized (object) {
                    if (!hasClose) {
                        TemplateLogPrinter.getInstance().log(TAG, "超时：App timeout");
                        activeClose(isRetry);
                        hasClose = true;
                    }
                }
                break;
            default:
                // Ticks 4–62 that are not tip ticks advance the countdown. Ticks 64–69 do nothing
                // while the close handshake finishes.
                if (second < 63) {
                    mView.detectionCountDownSecond();
                }
                break;
        }
    }

    @Override
    public void startCollect() {
        // The moment collection begins becomes the lower bound of the later sync window.
        startTime = System.currentTimeMillis();
        TemplateLogPrinter.getInstance().log(TAG, "开始测量生理数据：start collect");
        LogUtils.e(TAG, "view == null ? " + (mView == null));
        // A failed start message goes to sendMsgError; by default the view gets failure code 6.
        WatchPingHelper.startActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {

            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "startCollect onSendMsgError -> " + errorCode);
                sendMsgError(errorCode);
            }
        });
    }

    protected void sendMsgError(int errorCode) {
        mView.fail(6, null);
    }

    @Override
    public void onReceiveMsg(Message message) {
        // A null or empty payload counts as a failure (code 6) and is not ignored.
        if (message.getData() != null && message.getData().length > 0) {
            byte[] dataSrc = message.getData();
            LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(dataSrc) + "\n");
            LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(dataSrc));

            // splitReceiveData pulls the payload out of the raw message. Only type bytes 2 and 127
            // carry a value that is passed on; other types appear only in the hex log above.
            byte[] data = HiWearParams.splitReceiveData(message.getData());
            if (data != null) {
                if (data[0] == 2 || data[0] == 127) {
                    int valueByHex = HiWearParams.getValueByHex(data);
                    LogUtils.e(TAG, "接收的type=" + data[0] + ";value=" + valueByHex + "\n");
                    LogUtils.e(TAG, "view == null ? " + (mView == null));
                    responseReceive(valueByHex);
                }
            }
        } else {
            LogUtils.e(TAG, "接收到空数据");
            mView.fail(6, null);
        }
    }

    @Override
    public void onReceiveMsgWithTime(long sendTime, Message message) {
        // The send time is dropped; timed messages go through the same path as plain ones.
        onReceiveMsg(message);
    }

    protected void responseReceive(int value) {
        // Close handling runs first, so completion and timeout values set their flags before the
        // error mapping, which only logs those two values.
        responseReceiveNeedClose(value);
        responseReceiveError(value);
    }


    protected void responseReceiveNeedClose(int value) {
        // The whole decision runs under the shared lock, so it cannot interleave with the checks
        // at ticks 63 and 70.
        synchronized (object) {
            if (!hasClose) {
                LogUtils.e(TAG, "will close,value == " + value);
                switch (value) {
                    // Completion (125010) and timeout (125007) are handled the same way. The close
                    // is sent now only if the countdown has already passed 63; otherwise tick 63
                    // sends it.
                    case 125010:
                        hasCollectFinish = true;
                        if (hasCountdownFinish) {
                            activeClose(isRetry);
                            hasClose = true;
                        }
                        break;
                    case 125007:
                        hasCollectFinish = true;
                        if (hasCountdownFinish) {
                            activeClose(isRetry);
                            hasClose = true;
                        }
                        break;
                    default:
                        // Other values close only when the subclass's needClose says so. This path
                        // sends the stop command directly through close, not activeClose, and sets
                        // hasClose without waiting for the send result.
                        if (needClose(value)) {
                            LogUtils.e(TAG, "其他错误场景，发送关闭指令");
                            close(new HiWearKitManager.OnSendMsgListener() {
                                @Override
                                public void onSendMsgSuccess() {
                                    LogUtils.e(TAG, "错误场景关闭指令发送成功");
                                }

                                @Override
                                public void onSendMsgError(int i) {
                                    LogUtils.e(TAG, "错误场景关闭指令发送失败");
                                }
                            });
                            hasClose = true;
                        }
                        break;
                }
            }
        }
    }

    protected abstract boolean needClose(int value);

    /**
     * Maps watch values to view failure codes, for example 125003 to fail(13) and 0 or 1 to
     * fail(16). Values not listed here produce no view call.
     */
    protected void responseReceiveError(int value) {
        switch (value) {
            case 0:
            case 1:
                mView.fail(16, null);
                break;
            case 125003:
                mView.fail(13, null);
                break;
            case 126001:
                mView.fail(11, null);
                break;
            case 125006:
                mView.fail(10, null);
                break;
            case 125008:
                mView.fail(9, null);
                break;
            case 125011:
                mView.fail(12, null);
                break;
            case 125007:
            case 125010:
                TemplateLogPrinter.getInstance().log(TAG, value == 125010 ? "测量完成：receive complete" : "超时：receive timeout");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCloseTimeout() {
        // Returns true while no close has been issued yet.
        synchronized (this) {
            return !hasClose;
        }
    }

    public void activeClose(boolean isRetry) {
        // The retry flag chooses between the first-run close and the restart close. The base
        // versions only log; subclasses override them to act.
        if (!isRetry) {
            activeClose();
        } else {
            closeWhenRestart();
        }
    }

    @Override
    public void activeClose() {
        TemplateLogPrinter.getInstance().log(TAG, "主动测量成功，发送关闭指令");
    }

    protected void closeWhenRestart() {
        TemplateLogPrinter.getInstance().log(TAG, "重新主动测量成功，发送关闭指令");
    }

    protected void close(HiWearKitManager.OnSendMsgListener listener) {
        TemplateLogPrinter.getInstance().log(TAG, "发送关闭指令");
        // Sends the stop-collection command to the watch; the listener receives the send result.
        WatchPingHelper.stopActive(listener);
    }

    @Override
    public void syncWatchData() {
        TemplateLogPrinter.getInstance().log(TAG, "start respiratory sync");
        // Starts the sync chain with type 600001; each success callback requests the next type
        // within the same startTime–endTime window.
        HiWearKitSyncManager.getInstance().startHealthTest(600001, startTime, endTime);
    }

    @Override
    public void retrySyncWatchData() {
        syncWatchData();
    }

    @Override
    public void callArithmetic(AlgActiveInputDataBean input) {
        // Posted to a worker handler, so the JSON conversion, file writes and native algorithm
        // call stay off the main thread.
        HandlerUtils.getInstance().work(null).post(() -> {
            String origin = GsonUtils.getSpecialGson().toJson(input);
            LogUtils.e(TAG, "input -> " + origin);
            save(new File(TemplateLogPrinter.getInstance().getDir() + "input.txt"), origin);
            long timeBefore = System.currentTimeMillis();
            RespiratoryAlg.getInstance();
            // The algorithm takes the input as a JSON string and returns its result as a JSON
            // string, which is parsed back into AlgActiveOutputBean below.
            String result = RespiratoryAlg.CalRespAppResultActive(origin);
            long timeAfter = System.currentTimeMillis();
            LogUtils.e(TAG, String.format("耗时：%d,result -> %s\n", timeAfter - timeBefore, result));
            AlgActiveOutputBean output = GsonUtils.getSpecialGson().fromJson(result, AlgActiveOutputBean.class);
            // Only errorCode 2 counts as success: the input is saved to the database, the output
            // goes to output.txt and the view receives it. A result that parses to null gives
            // fail(8); any other result fails with the algorithm's own code and the input.
            if (output != null && output.getErrorCode() == 2) {
                ActiveDetectionDBHelper.saveInput(input.getRespRateBuffer(), input.getRriBuffer(), input.getSpo2Buffer(), input.getTemperatureBuffer());
                save(new File(TemplateLogPrinter.getInstance().getDir() + "output.txt"), GsonUtils.getSpecialGson().toJson(output));
                mView.arithmeticFinish(output);
            } else {
                mView.fail(output == null ? 8 : output.getErrorCode(), input);
            }
        });
    }

    @Override
    public void onHiWearSyncSuccess(int dataCode, int respType, List mList) {
        // dataCode 1010 marks success; any other code reports sync failure (5) to the view.
        if (dataCode == 1010) {
            LogUtils.e(TAG, "同步成功");
            // Chain order: 600001 rate, then 700001 RRI, then 800001 SpO2, then a request for
            // 900001. The chain completes on a success with respType 1100001, which stores
            // temperature, writes the cache files and builds the input. Other types are ignored.
            switch (respType) {
                case 600001:
                    TemplateLogPrinter.getInstance().log(TAG, "sync respiratory finish");
                    if (mList != null && !mList.isEmpty()) {
                        // Only the first element of the synced list is kept.
                        respRateBean = (RespRateBean) mList.get(0);
                    }
                    TemplateLogPrinter.getInstance().log(TAG, "respiratory == null ? " + (respRateBean == null));
                    TemplateLogPrinter.getInstance().log(TAG, "sync rri start");
                    HiWearKitSyncManager.getInstance().startHealthTest(700001, startTime, endTime);
                    break;
                case 700001:
                    TemplateLogPrinter.getInstance().log(TAG, "sync rri finish");
                    if (mList != null && !mList.isEmpty()) {
                        rriDataBean = (RriDataBean) mList.get(0);
                    }
                    TemplateLogPrinter.getInstance().log(TAG, "rri == null ? " + (rriDataBean == null));
                    TemplateLogPrinter.getInstance().log(TAG, "sync spo2 start");
                    HiWearKitSyncManager.getInstance().startHealthTest(800001, startTime, endTime);
                    break;
                case 800001:
                    TemplateLogPrinter.getInstance().log(TAG, "sync spo2 finish");
                    if (mList != null && !mList.isEmpty()) {
                        spo2DataBean = (Spo2DataBean) mList.get(0);
                    }
                    TemplateLogPrinter.getInstance().log(TAG, "spo2 == null ? " + (spo2DataBean == null));
                    TemplateLogPrinter.getInstance().log(TAG, "sync tempera start");
                    HiWearKitSyncManager.getInstance().startHealthTest(900001, startTime, endTime);
                    break;
                case 1100001:
                    TemplateLogPrinter.getInstance().log(TAG, "sync tempera finish");
                    if (mList != null && !mList.isEmpty()) {
                        temperatureBean = (TemperatureBean) mList.get(0);
                    }
                    TemplateLogPrinter.getInstance().log(TAG, "tempera == null ? " + (temperatureBean == null));
                    saveSyncDataToCache();
                    syncFinished();
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.e(TAG, "同步失败");
            mView.fail(5, null);
        }
    }

    @Override
    public void onProgress(int dataType) {
    }

    protected void saveSyncDataToCache() {
        // Writes the template log to fast_log.txt, then saves each synced bean as JSON next to it,
        // one file per signal.
        String dir = TemplateLogPrinter.getInstance().getDir();
        TemplateLogPrinter.getInstance().finish("fast_log.txt");
        save(new File(dir + "rate_log.txt"), GsonUtils.getSpecialGson().toJson(respRateBean));
        save(new File(dir + "rri_log.txt"), GsonUtils.getSpecialGson().toJson(rriDataBean));
        save(new File(dir + "spo2_log.txt"), GsonUtils.getSpecialGson().toJson(spo2DataBean));
        save(new File(dir + "temp_log.txt"), GsonUtils.getSpecialGson().toJson(temperatureBean));
    }


    protected void syncFinished() {
        // Retry runs attach the saved cough snapshot and report through newWearSyncSuccess; first
        // runs report through onWearSyncSuccess without cough data.
        AlgActiveInputDataBean input = buildBase(respRateBean, rriDataBean, spo2DataBean, temperatureBean);
        if (isRetry) {
            input.setCoughResultBuffer(DataSnapshot.recoverCoughSnapshot());
            mView.newWearSyncSuccess(input);
        } else {
            mView.onWearSyncSuccess(input);
        }
    }

    /**
     * 数据存入文件
     */
    private void save(File file, String data) {
        // Any existing file is replaced, not appended to. IO errors are printed and swallowed, so
        // callers carry on even when a file was not written.
        FileWriter fw = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fw = new FileWriter(file);
            fw.write(data);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected AlgActiveInputDataBean buildBase(RespRateBean rateBean, RriDataBean rriDataBean, Spo2DataBean spo2DataBean, TemperatureBean temperatureBean) {
        // A missing bean becomes a null buffer, not an empty one, so the algorithm input can lack
        // any of the four signals.
        RespRespRateBufferBean respRateBuffer = (rateBean == null ? null : new RespRespRateBufferBean(
                rateBean.getRespRateDataLen(),
                rateBean.getConfidenceArr(),
                rateBean.getRespRateDataArr(),
                rateBean.getStartRespRateTimeStamp()));
        RespRriDataBufferBean rriDataBuffer = (rriDataBean == null ? null : new RespRriDataBufferBean(
                rriDataBean.getRriDataLen(),
                rriDataBean.getSqiResultArr(),
                rriDataBean.getRriDataArr(),
                rriDataBean.getStartRriTimeStamp()));
        RespSpo2DataBufferBean spo2DataBuffer = (spo2DataBean == null ? null : new RespSpo2DataBufferBean(
                spo2DataBean.getSpo2DataLen(),
                spo2DataBean.getSpo2SqiArr(),
                spo2DataBean.getSpo2DataArr(),
                spo2DataBean.getStartSpo2TimeStamp()));
        RespTemperatureBufferBean temperatureBuffer = (temperatureBean == null ? null : new RespTemperatureBufferBean(
                temperatureBean.getBodyTemperature(),
                temperatureBean.getSkinTemperature(),
                temperatureBean.getAmbientTemperature(),
                temperatureBean.getAmbientConfidence(),
                temperatureBean.getStartTemperaTimeStamp()));
        // Gathers risk levels from both result tables over the last 24 hours (86,400,000 ms before
        // now), but only the count is passed on. For example, 2 stored test results plus 1
        // algorithm result give 3.
        List<Integer> allocIdMap = new ArrayList<>();
        long curMills = System.currentTimeMillis();
        List<InitiativeTestResult> oldOneDayResult = InitiativeTestResultDB
                .getInstance()
                .queryDataByTime(curMills - 60 * 60 * 24 * 1000L, curMills);
        if (!oldOneDayResult.isEmpty()) {
            for (InitiativeTestResult item : oldOneDayResult) {
                allocIdMap.add(item.getRespRiskLevel());
            }
        }
        List<AlgorithmResult> oldHistory = AlgorithmResultDB.getInstance().queryOneDayHistory(curMills);
        if (!oldHistory.isEmpty()) {
            for (AlgorithmResult item : oldHistory) {
                allocIdMap.add(item.getRespRiskLevel());
            }
        }
        // Buffers go in the order SpO2, RRI, rate, temperature, unlike the parameter order. The
        // null slots stay empty here; syncFinished adds the cough buffer through its setter for
        // retries.
        return new AlgActiveInputDataBean(
                spo2DataBuffer,
                rriDataBuffer,
                respRateBuffer,
                temperatureBuffer,
                null,
                allocIdMap.size(),
                null);
    }

    /**
     * Any sync failure is reported to the view as code 5 (a sync error), after logging the wear
     * engine code and message when there is one.
     */
    @Override
    public void onHiWearSyncFailed(Exception exception) {
        if (exception instanceof WearEngineException) {
            WearEngineException wearEngineException = (WearEngineException) exception;
            int errorCode = wearEngineException.getErrorCode();
            String errorMsg = WearEngineErrorCode.getErrorMsgFromCode(errorCode);
            LogUtils.e(TAG, String.format("onHiWearSyncFailed:[%d,%s]", errorCode, errorMsg));
        } else {
            LogUtils.e(TAG, "onHiWearSyncFailed -> " + Log.getStackTraceString(exception));
        }
        mView.fail(5, null);
    }

    @Override
    public void cancel() {
        // The subscriptions are released even with no view attached; only the cancel callback
        // needs a bound view.
        unSubscribe();
        if (hasBindView()) {
            mView.detectionCancel();
        }
    }

    @Override
    public void destroy() {
        // Removes the registrations made in the constructor, so the wear managers stop delivering
        // messages and sync results to this presenter.
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
    }
}
