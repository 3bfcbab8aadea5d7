/*
 * Abstract screen that runs the physiological-data stage of a linked measurement and turns its
 * outcome into either a result screen or an error screen. initData enables and registers a
 * device-state receiver, unpacks MeasureData from the intent and attaches the subclass's
 * presenter, which initView then starts. The presenter drives the screen through the view
 * callbacks in order: prepare countdown, detection countdown with tip and knowledge changes, then
 * collectFinished, collectFail or resultFail. A success is saved, uploaded and shown in
 * AlgResultActivity after a delay equal to the seconds still left on the countdown; a failure code
 * is mapped to a MeasureErrorActivity page. Back presses, a watch disconnect and onDestroy each
 * stop the presenter.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalCollectContract;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.util.DataSnapshot;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.wearlink.model.result.ActiveResultBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 收集生理数据
 */
public abstract class PhysiologicalCollectGangedActivity<P extends PhysiologicalCollectContract.Presenter>
        extends ToolbarDataBindingActivity<ActivityPhysiologicalDataDetectionBinding>
        implements PhysiologicalCollectContract.View {

    /**
     * Maps presenter failure codes to tasks that log and open the matching error page; built in
     * initErrorTask, and collectFail falls back to the code 8 entry for any code not in the map.
     */
    protected Map<Integer, Runnable> errorTask;
    /**
     * Holds four tips; changeShowTip pops one per call, so the presenter may call it at most four
     * times before pop throws EmptyStackException.
     */
    private Stack<String> mTipStack;
    protected P mPresenter;
    /**
     * Seconds left on the detection countdown, later used as the delay before showing a result or
     * error, e.g. 12 gives 12000 ms; reset to 0 when the countdown finishes.
     */
    protected long mCurrentSecond = 0L;
    /**
     * Knowledge texts drawn without replacement: seven entries, one used by initKnowledge and one
     * per changeShowTip, so five draws leave two.
     */
    private List<String> mKnowledgeList;
    private SecureRandom mRandom;
    /**
     * Measurement context from the launching intent; passed to every error page and read for the
     * device fields and smart-device flags of the result.
     */
    private MeasureData mMeasureData;

    @Override
    protected String getActivityTitle() {
        return getString(R.string.measure_guide_tip_2);
    }

    @Override
    public void initData(Intent intent) {

        // Enabled and registered here, then disabled and unregistered in onDestroy, so disconnects
        // are handled for the whole life of the screen.
        mDeviceStateReceiver.setListenEnable(true);
        DeviceHelper.getInstance().registerReceiver(mDeviceStateReceiver);

        mMeasureData = MeasureData.unboxing(intent);
        // The presenter must exist and be attached before initView calls start on it, so initData
        // has to run first.
        mPresenter = getPresenter();
        mPresenter.attach(this);

        // initKnowledge writes into mBinding, so the binding must already be inflated when
        // initData runs.
        initTip();
        initKnowledge();
        initErrorTask();
    }

    private void initTip() {
        mTipStack = new Stack<>();
        // Pushed in reverse so the first pop yields tip3, then tip4, tip5 and tip6.
        mTipStack.push(getString(R.string.physiological_data_detection_tip6));
        mTipStack.push(getString(R.string.physiological_data_detection_tip5));
        mTipStack.push(getString(R.string.physiological_data_detection_tip4));
        mTipStack.push(getString(R.string.physiological_data_detection_tip3));
    }

    private void initKnowledge() {
        mKnowledgeList = new ArrayList<>();
        mKnowledgeList.add(getString(R.string.knowledge_1));
        mKnowledgeList.add(getString(R.string.knowledge_3));
        mKnowledgeList.add(getString(R.string.knowledge_4));
        mKnowledgeList.add(getString(R.string.knowledge_5));
        mKnowledgeList.add(getString(R.string.knowledge_6));
        mKnowledgeList.add(getString(R.string.knowledge_7));
        mKnowledgeList.add(getString(R.string.knowledge_8));

        // The first draw removes one entry, leaving six for later tip changes.
        String next = getNextKnowledge();
        mBinding.knowledge.setText("【呼吸健康小知识】" + next);
    }

    private void initErrorTask() {
        // Keys are the failure codes the presenter reports; code 10 opens its page with show
        // rather than showForGanged, and codes 1 and 8 share the badData page.
        errorTask = new HashMap<>();
        //jni解析异常
        errorTask.put(0, () -> {
            LogUtils.e(TAG, "fail : CODE_JNI_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.algError(), mMeasureData);
        });
        //结果为空或其他异常
        errorTask.put(1, () -> {
            LogUtils.e(TAG, "fail : CODE_ALG_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.badData(), mMeasureData);
        });
        //呼吸声不合格
        errorTask.put(3, () -> {
            LogUtils.e(TAG, "fail : CODE_BREATHE_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.badVoiceForGanged(), mMeasureData);
        });
        //生理数据不合格
        errorTask.put(4, () -> {
            LogUtils.e(TAG, "fail : CODE_PHYSIOLOGICAL_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.physiologicalForGanged(), mMeasureData);
        });
        //手表无数据
        errorTask.put(16, () -> {
            LogUtils.e(TAG, "fail : CODE_DEVICE_NO_VALUE");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.deviceNoValue(), mMeasureData);
        });
        //测量冲突透出
        errorTask.put(10, () -> {
            LogUtils.e(TAG, "fail : CODE_DETECTION_CONFLICT");
            MeasureErrorActivity.show(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.detectionConflictForGanged(), mMeasureData);
        });
        //检测中手离开表发起检测错误
        errorTask.put(11, () -> {
            LogUtils.e(TAG, "fail : CODE_USER_HAND_MOVE");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.handMoveForGanged(), mMeasureData);
        });
        //未佩戴
        errorTask.put(13, () -> {
            LogUtils.e(TAG, "fail : CODE_NOT_WEAR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.notWearForGanged(), mMeasureData);
        });
        //算法错误
        errorTask.put(8, () -> {
            LogUtils.e(TAG, "fail : CODE_UNKNOWN");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.badData(), mMeasureData);
        });
        //无法连接至手表
        errorTask.put(6, () -> {
            LogUtils.e(TAG, "fail : CODE_CONNECT_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.disconnect(), mMeasureData);
        });
        //用户取消
        errorTask.put(9, () -> {
            LogUtils.e(TAG, "fail : CODE_USER_CANCEL");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.userCancel(), mMeasureData);
        });
        errorTask.put(18, () -> {
            LogUtils.e(TAG, "fail : CODE_OPEN_ERROR");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.openError(), mMeasureData);
        });

        //用户佩戴手不正确
        errorTask.put(12, () -> {
            LogUtils.e(TAG, "fail : CODE_ERROR_WAY_OF_WEARING");
            MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.errorWayOfWearingForGanged(), mMeasureData);
        });
    }

    /**
     * Picks a random index in [0, size) and removes that entry so no text repeats, e.g. with seven
     * entries an index 0 to 6 is drawn and six remain; once the list is empty nextInt(0) throws
     * IllegalArgumentException.
     */
    private String getNextKnowledge() {
        if (mRandom == null) {
            mRandom = new SecureRandom();
        }
        int nextInt = mRandom.nextInt(mKnowledgeList.size());
        LogUtils.e(TAG, "getNextKnowledge index = " + nextInt);

        String next = mKnowledgeList.get(nextInt);
        mKnowledgeList.remove(nextInt);
        return next;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        /**
         * 保持屏幕常亮
         */
        BaseCompat.setKeepScreenOn(this, true);
        // Shows "3" as the starting value of the prepare countdown until prepareCountdownSecond
        // overwrites it.
        initTimerShow();
        initAnimationProgress();
        // Started last so the timer text and animation are set before the presenter's first
        // callback.
        mPresenter.start();
    }

    private void initTimerShow() {
        mBinding.timeLeftTip.setText("");
        mBinding.timeShow.setText("3");
        mBinding.timeRightTip.setText("");
    }

    private void initAnimationProgress() {
        mBinding.animationProgress.setImageAssetsFolder("images/3/");
        // The animation is only loaded here; it stays hidden and does not play until
        // prepareCountdownFinish.
        mBinding.animationProgress.setAnimation("active.json");
    }

    @Override
    protected void onBackClick() {
        LogUtils.e(TAG, "onBackClick");
        // super is not called, so the screen stays open behind a loading indicator until the
        // presenter answers with cancelCollect(true).
        showLoading();
        mPresenter.cancel(true);
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "onBackPressed");
        showLoading();
        mPresenter.cancel(true);
    }

    @Override
    public void prepareCountdownSecond(int second) {
        LogUtils.e(TAG, "prepareCountdownSecond : " + second);
        mBinding.timeShow.setText(second + "");
    }

    @Override
    public void prepareCountdownFinish() {
        LogUtils.e(TAG, "prepareCountdownFinish");

        // Swaps the prepare panel for the progress animation; "60" is the first value of the
        // detection countdown, later replaced by detectionCountDownSecond.
        mBinding.activePrepare.setVisibility(View.GONE);
        mBinding.animationProgress.setVisibility(View.VISIBLE);
        mBinding.tip.setText(getString(R.string.physiological_data_detection_tip2));

        mBinding.timeLeftTip.setText("剩余");
        mBinding.timeShow.setText("60");
        mBinding.timeRightTip.setText("秒");
        mBinding.animationProgress.playAnimation();
    }

    @Override
    public void detectionCountDownSecond(int second) {
        LogUtils.e(TAG, "detectionCountDownSecond : " + second);
        mBinding.timeShow.setText(second + "");
        // Stored so showResult and resultFail can wait out the remaining seconds.
        mCurrentSecond = second;
    }

    @Override
    public void detectionCountDownFinish() {
        LogUtils.e(TAG, "detectionCountDownFinish");
        mBinding.tipGroup.setVisibility(View.INVISIBLE);
        mBinding.wait.setVisibility(View.VISIBLE);
        mBinding.tip.setText(R.string.physiological_data_detection_tip6);
        // Reset so a result arriving after the countdown ends is shown without delay.
        mCurrentSecond = 0;
    }

    @Override
    public void changeShowTip() {
        // Each call consumes one tip and one knowledge text.
        mBinding.tip.setText(mTipStack.pop());

        String next = getNextKnowledge();
        mBinding.knowledge.setText("【呼吸健康小知识】" + next);
    }

    @Override
    public void collectFinished(ActiveResultBean result) {
        LogUtils.e(TAG, "arithmeticFinish");
        // Saved first because the stored record, with its data id, is what gets uploaded and
        // shown.
        InitiativeTestResult resultRecord = saveResult(result);
        LogUtils.e(TAG, "save result finish");
        UploadParseService.uploadToParse(0, resultRecord);
        // The record is added to the shared active-data map, the whole map is uploaded, then
        // cleared so the next measurement starts empty; clearing must follow the upload.
        ActiveOriginalData.getInstance().setActiveMap(5, resultRecord);
        UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        ActiveOriginalData.getInstance().clearActiveMapData();
        showResult(resultRecord);
    }

    /**
     * Copies the algorithm result, the user's health code, the app version and the device details
     * from mMeasureData into a new record, derives its unique id from the result timestamp and
     * stores it through DBUtil before returning it.
     */
    protected InitiativeTestResult saveResult(ActiveResultBean result) {
        InitiativeTestResult resultRecord = new InitiativeTestResult();
        resultRecord.setRespRiskLevel(result.getRespRiskLevel());
        resultRecord.setRespRate(result.getRespRate());
        resultRecord.setShowRespRiskLevel(result.getShowRespRiskLevel());
        resultRecord.setTemperature(result.getTemperature());
        resultRecord.setAdviceNumber(result.getAdviceNumber());
        resultRecord.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        resultRecord.setTimestamp(result.getTimestamp());
        resultRecord.setDataUniqueId(resultRecord.buildDataId(result.getTimestamp()));
        resultRecord.setAppVersion(AppUtils.getAppVersionSubstring(App.getAppContext()));
        resultRecord.setDeviceName(mMeasureData.getDeviceName());
        resultRecord.setDeviceVersion(mMeasureData.getDeviceVersion());
        resultRecord.setIsSmartWatches(mMeasureData.isSmartDevice());

        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), resultRecord);
        return resultRecord;
    }

    protected void showResult(InitiativeTestResult resultRecord) {
        // Read before posting so the delayed task uses these captured values.
        int showRespRiskLevel = resultRecord.getShowRespRiskLevel();
        float temperature = resultRecord.getTemperature();
        float respRate = resultRecord.getRespRate();
        //采集完成即停止服务，并起延时发起检测结果
        BreatheAlgService.stop(this);
        // With mCurrentSecond 15 the result opens after 15000 ms; after a natural finish it is 0
        // and opens at once.
        long delayMillis = mCurrentSecond * 1000;
        LogUtils.e(TAG, "showResult after " + delayMillis + " ms");
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(PhysiologicalCollectGangedActivity.this, AlgResultActivity.class);
            intent.putExtra("key_detection_time", resultRecord.getTimestamp());
            intent.putExtra("key_level", showRespRiskLevel);
            intent.putExtra("key_temperature", temperature);
            intent.putExtra("key_resp_rate", respRate);
            // origin_place is 2 for a smart device and 3 otherwise.
            intent.putExtra("origin_place", mMeasureData.isSmartDevice() ? 2 : 3);
            intent.putExtra("key_is_smart_device", mMeasureData.isSmartDevice());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }, delayMillis);
    }

    @Override
    public void cancelCollect(boolean isCancel) {
        // Only a user cancel finishes here; the cancel(false) calls from failure and disconnect
        // paths finish the screen themselves.
        if (isCancel) {
            dismissLoading();
            finish();
        }
    }

    @Override
    public void collectFail(int code, boolean cache) {
        LogUtils.e(TAG, "collectFail:code=" + code);
        // Unknown codes use the code 8 task, so every failure opens some error page.
        Runnable task = errorTask.get(code);
        if (task == null) {
            task = errorTask.get(8);
        }
        task.run();
        // cancel(false) stops the presenter without going through the user-cancel finish path.
        mPresenter.cancel(false);
        finish();
    }

    @Override
    public void resultFail(int code) {
        // Waits out the remaining countdown seconds, as showResult does, before the error page
        // opens.
        long delayMillis = mCurrentSecond * 1000;
        LogUtils.e(TAG, "showResult after " + delayMillis + " ms");

        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            switch (code) {
                case 0:
                    LogUtils.e(TAG, "fail : CODE_JNI_ERROR");
                    MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.algError(), mMeasureData);
                    break;
                case 1:
                    LogUtils.e(TAG, "fail : CODE_ALG_ERROR");
                    MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.badData(), mMeasureData);
                    break;
                case 3:
                    LogUtils.e(TAG, "fail : CODE_BREATHE_ERROR");
                    MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.badVoiceForGanged(), mMeasureData);
                    break;
                case 4:
                    LogUtils.e(TAG, "fail : CODE_PHYSIOLOGICAL_ERROR");
                    MeasureErrorActivity.showForGanged(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.physiologicalForGanged(), mMeasureData);
                    break;
                // Codes other than 0, 1, 3 and 4 are routed through collectFail, which also
                // cancels the presenter and finishes.
                default:
                    collectFail(code, false);
                    break;
            }
            mPresenter.cancel(false);
            finish();
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 解除屏幕常亮
         */
        BaseCompat.setKeepScreenOn(this, false);
        mDeviceStateReceiver.setListenEnable(false);
        DeviceHelper.getInstance().unregisterReceiver(mDeviceStateReceiver);
        mPresenter.destroy();
        LogUtils.e(TAG, "destroy");
    }

    /**
     * Created with the instance, so it already exists when initData registers it; only disconnect
     * acts.
     */
    private DeviceStateReceiver mDeviceStateReceiver = new DeviceStateReceiver() {

        @Override
        public void connectSuccess(Device device) {
        }

        @Override
        public void connectFail(Device device) {
        }

        @Override
        public void disconnect(Device device) {
            LogUtils.e(TAG, "DeviceStateReceiver.disconnect");
            HandlerUtils.getInstance().work(null).post(() -> {
                // mPresenter is set after the receiver is registered, so a disconnect arriving in
                // between finds it null.
                if (mPresenter != null) {
                    mPresenter.cancel(false);
                }
                DataSnapshot.clear();
                // Clears the data snapshot and opens the disconnect page with show rather than
                // showForGanged.
                MeasureErrorActivity.show(PhysiologicalCollectGangedActivity.this, MeasureErrorHelper.disconnect(), mMeasureData);
                finish();
            });
        }
    };

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Called once in initData; subclasses cache the instance in mPresenter.
     */
    protected abstract P getPresenter();

    @Override
    protected int getContentId() {
        return R.layout.activity_physiological_data_detection;
    }
}
