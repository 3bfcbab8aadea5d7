/*
 * Runs a 94-tick, one-per-second timeline that drives the view's prepare countdown, detection
 * countdown and timeout, and takes watch messages through the receiver that the constructor
 * registers. Each message is split, and its first byte picks the path: a response code that maps
 * to a view failure, or a parsed measurement result. hasFinish and hasOvertime are read and set
 * under the presenter's own lock, so the timeout and a result exclude each other. Once a result or
 * a mapped error arrives, the timeout tick does nothing; once the timeout fires, later messages
 * are dropped. start must run before cancel, because cancel uses the disposable stored at
 * subscription; destroy disposes the timeline and unregisters the receiver.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalCollectContract;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.result.ActiveResultBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 智能表 生理数据采集 presenter，采集生理信息还有检测进度采集；
 *
 */
public class SmartPhysiologicalCollectPresenter extends PhysiologicalCollectContract.Presenter
        implements HiWearKitManager.OnReceiveMsgListener {
    private static final String TAG = SmartPhysiologicalCollectPresenter.class.getSimpleName();
    /**
     * Set when a result message or a mapped response code arrives, and read by the timeout tick to
     * decide whether to report failure.
     */
    private final AtomicBoolean hasFinish = new AtomicBoolean(false);
    /**
     * Set only by the timeout tick; from then on collectResult ignores every message.
     */
    private boolean hasOvertime = false;
    /**
     * 检测准备时间倒计时
     */
    protected Observable<Long> prepareObservable = Observable.intervalRange(0, 94, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Assigned in onSubscribe, so it stays null until start has subscribed.
     */
    protected Disposable prepareDisposable;

    public SmartPhysiologicalCollectPresenter() {
        // From here until destroy removes it, this presenter receives every watch message through
        // onReceiveMsgWithTime.
        HiWearKitManager.getInstance().registerReceiver(this);
    }

    @Override
    public void start() {
        // Emits ticks 0 to 93, one per second, the first at once. Ticks 0-2 show the prepare
        // countdown 3, 2, 1. Tick 3 ends preparation. Ticks 4 to 62 show 63 - i, so tick 4 shows 59
        // and tick 62 shows 1.
        prepareObservable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base class also tracks the subscription; keeping our own reference lets
                // cancel and destroy stop only this timeline.
                addSubscribe(d);
                prepareDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                int i = aLong.intValue();
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                        if (null != mView) {
                            mView.prepareCountdownSecond(3 - i);
                        }
                        break;
                    case 3:
                        if (null != mView) {
                            mView.prepareCountdownFinish();
                        }
                        break;
                    // Every 12 ticks the view also changes its tip; the four ticks show 48, 36, 24
                    // and 12 seconds left.
                    case 15:
                    case 27:
                    case 39:
                    case 51:
                        if (null != mView) {
                            mView.detectionCountDownSecond(63 - i);
                            mView.changeShowTip();
                        }
                        break;
                    // Tick 57 shows 6 seconds left and asks the watch to wake; the send outcome is
                    // only logged.
                    case 57:
                        if (null != mView) {
                            mView.detectionCountDownSecond(63 - i);
                        }
                        //检测结束前6秒，主动唤醒智能表
                        WatchPingHelper.tryWakeup(new HiWearKitManager.OnSendMsgListener() {
                            @Override
                            public void onSendMsgSuccess() {
                                LogUtils.e(TAG, "try wakeup onSendMsgSuccess");
                            }

                            @Override
                            public void onSendMsgError(int errorCode) {
                                LogUtils.e(TAG, "try wakeup onSendMsgError");
                            }
                        });
                        break;
                    // Ticks 64 to 92 fall to the default branch, where the i < 63 test blocks
                    // them, so nothing happens for about 30 seconds while the presenter waits for
                    // a result.
                    case 63:
                        if (null != mView) {
                            mView.detectionCountDownFinish();
                        }
                        break;
                    // The last tick reports failure code 19 only if no result or mapped error has
                    // arrived. It locks the same monitor as collectResult, so the check and the
                    // flag cannot interleave with message handling.
                    case 93:
                        //检测超时
                        synchronized (SmartPhysiologicalCollectPresenter.this) {
                            if (mView != null && !hasFinish.get()) {
                                mView.collectFail(19, false);
                                hasOvertime = true;
                            }
                        }
                        break;
                    default:
                        if (null != mView && i < 63) {
                            mView.detectionCountDownSecond(63 - i);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onReceiveMsgWithTime(long time, Message msg) {
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString(msg.getData()) + ",time:" + time);
        collectResult(msg);
    }

    /**
     * Null or empty data, or data that splitReceiveData cannot split, is dropped before any state
     * changes.
     */
    private synchronized void collectResult(Message msg) {
        if (msg == null || msg.getData() == null || msg.getData().length <= 0) {
            return;
        }
        byte[] data = msg.getData();
        LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(data) + "\n");
        LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(data));
        byte[] receiveBytes = HiWearParams.splitReceiveData(msg.getData());
        if (receiveBytes == null || hasOvertime) {
            return;
        }
        LogUtils.e(TAG, "接收的type=" + receiveBytes[0]);
        // Type bytes 2 and 127 carry a response code and -113 carries a measurement result; every
        // other type is ignored.
        switch (receiveBytes[0]) {
            case 2:
            case 127:
                int value = HiWearParams.getValueByHex(receiveBytes);
                LogUtils.e(TAG, "接收的value=" + value);
                // Only codes that responseReceiveError recognizes mark the run finished; an
                // unknown code leaves the timeout armed.
                if (responseReceiveError(value)) {
                    hasFinish.set(true);
                }
                break;
            case -113:
                // The finished flag is set before parsing, so even a result that parses to null
                // stops the timeout.
                hasFinish.set(true);
                // Parsing uses the full raw message, not the split bytes.
                ActiveResultBean activeResult = HiWearParams.parseActiveResult(msg.getData());
                LogUtils.e(TAG, "测量结果 -> " + (activeResult == null ? "activeResult=null" : activeResult.toString()));
                if (mView != null && activeResult != null) {
                    // Error code 2 means success and goes to collectFinished; any other code goes
                    // to resultFail unchanged.
                    if (activeResult.getErrorCode() == 2) {
                        mView.collectFinished(activeResult);
                    } else {
                        mView.resultFail(activeResult.getErrorCode());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 处理Response错误码的消息
     *
     * @param receiveCode 错误码 Integer
     */
    protected boolean responseReceiveError(int receiveCode) {
        // With no view, the code is not handled, so the caller does not mark the run finished.
        if (mView == null) {
            LogUtils.e(TAG, "mView=" + mView);
            return false;
        }
        // Maps watch response codes to view failure codes, with both 0 and 1 giving 16. It returns
        // true for each mapped code and false for all others.
        switch (receiveCode) {
            case 125006:
                mView.collectFail(10, false);
                break;
            case 0:
            case 1:
                mView.collectFail(16, false);
                break;
            case 125007:
                mView.collectFail(17, false);
                break;
            case 125008:
                mView.collectFail(9, false);
                break;
            case 126001:
                mView.collectFail(11, false);
                break;
            case 125011:
                mView.collectFail(12, false);
                break;
            case 125003:
                mView.collectFail(13, false);
                break;
            case 1013:
                mView.collectFail(18, false);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void cancel(boolean fromUser) {
        // The timeline is disposed first, so no further ticks, including the timeout, fire after
        // cancel.
        if (!prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
        LogUtils.e(TAG, "cancel,fromUser ? " + fromUser);
        // If the stop command is sent, the view gets cancelCollect(fromUser); if sending fails, it
        // gets collectFail with the send error code.
        WatchPingHelper.stopActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                if (null != mView) {
                    mView.cancelCollect(fromUser);
                }
            }

            @Override
            public void onSendMsgError(int errorCode) {
                if (null != mView) {
                    mView.collectFail(errorCode, false);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The null check lets destroy run even if start never subscribed.
        if (null != prepareDisposable && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
        HiWearKitManager.getInstance().removeListener(this);
    }
}
