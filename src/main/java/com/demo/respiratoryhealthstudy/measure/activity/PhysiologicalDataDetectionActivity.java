/*
 * Runs one active respiratory measurement screen, from a 3-second preparation countdown and a
 * 60-second detection countdown through cough and physiological algorithm results to a saved,
 * uploaded result. getPresenter reads MeasureData from the launching intent and picks a
 * smart-device or sport-device presenter. initData binds BreatheAlgService, and once it connects
 * the presenter is started, restarted or told to collect according to the restart_type extra. The
 * presenter drives the countdown and tip callbacks, then the collect, sync and algorithm
 * callbacks, which feed cough results through DataSnapshot into callArithmetic. Success ends in
 * arithmeticFinish, which opens AlgResultActivity, and every failure ends in fail, which opens
 * MeasureErrorActivity. Both paths close this screen.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.SimplePresenterDBToolbarActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalDataDetectionContract;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.model.RespCoughResOutputBeanBuilder;
import com.demo.respiratoryhealthstudy.measure.presenter.SmartPhysiologicalPresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.SportPhysiologicalPresenter;
import com.demo.respiratoryhealthstudy.measure.service.BreatheAlgService;
import com.demo.respiratoryhealthstudy.measure.util.DataSnapshot;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * View side of PhysiologicalDataDetectionContract; the presenter calls back into the public
 * methods below, sometimes from a posted task.
 */
public class PhysiologicalDataDetectionActivity
        extends
        SimplePresenterDBToolbarActivity<PhysiologicalDataDetectionContract.Presenter, ActivityPhysiologicalDataDetectionBinding>
        implements PhysiologicalDataDetectionContract.View {

    /**
     * Builds the presenter once and also sets measureData and isSmartDevice, which initData and
     * all later callbacks read, so this must have run before them.
     */
    @Override
    protected PhysiologicalDataDetectionContract.Presenter getPresenter() {
        if (mPresenter == null) {
            measureData = MeasureData.unboxing(getIntent());
            isSmartDevice = measureData.isSmartDevice();
            // A smart device gets SmartPhysiologicalPresenter; any other device gets
            // SportPhysiologicalPresenter.
            mPresenter = isSmartDevice ? new SmartPhysiologicalPresenter() : new SportPhysiologicalPresenter();
            mPresenter.attach(this);
        }
        return mPresenter;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.measure_guide_tip_2);
    }

    @Override
    protected void onBackClick() {
        // Super runs first, then a stop command goes to the watch; the listener only logs, so a
        // failed send does not keep the user on this screen.
        super.onBackClick();
        WatchPingHelper.stopActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "用户点击bar上返回键发送关闭指令成功");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "用户点击bar上返回键发送关闭指令失败");
            }
        });
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_physiological_data_detection;
    }

    @Override
    public void initData(Intent intent) {
        // Paired with setKeepScreenOn(false) in onDestroy.
        BaseCompat.setKeepScreenOn(this, true);
        // A retry can open this screen without the breathing screen that sets the log printer.
        if (TemplateLogPrinter.getInstance() == null) {
            TemplateLogPrinter.setInstance(new TemplateLogPrinter(base + "/demo/voice/active_log/"));
        }
        //init tip text
        tipStack = new Stack<>();
        tipStack.push(getString(R.string.physiological_data_detection_tip6));
        tipStack.push(getString(R.string.physiological_data_detection_tip5));
        tipStack.push(getString(R.string.physiological_data_detection_tip4));
        tipStack.push(getString(R.string.physiological_data_detection_tip3));

        //init timer
        initTimerShow();
        initAnimationProgress();
        initKnowledge();

        // The connect page appears only for a smart device whose name is non-empty; otherwise
        // fragment stays null.
        deviceName = measureData.getDeviceName();
        if (isSmartDevice && !TextUtils.isEmpty(deviceName)) {
            showConnectSmartDevicePage();
        }
        //initialize algorithm interface
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof BreatheAlgService.BreatheAlgBinder) {
                    binder = (BreatheAlgService.BreatheAlgBinder) service;
                    LogUtils.e(TAG, "Service Result Thread : " + Thread.currentThread().getName());
                    // Missing restart_type defaults to 2, the plain start path; before the service
                    // connects, flag holds the int default 0.
                    flag = intent.getIntExtra("restart_type", 2);
                    LogUtils.e(TAG, "init data flag -> " + flag);
                    if (isSmartDevice) {
                        smartDeviceStart();
                    } else {
                        sportDeviceStart();
                    }
                }
            }

            // For a smart device the service connection only starts collecting; start or restart
            // runs later, in arithmeticStart. setNewBreathe is true only for flag 0.
            private void smartDeviceStart() {
                ((SmartPhysiologicalPresenter) mPresenter).setNewBreathe(flag == 0);
                mPresenter.startCollect();
            }

            // Flag 2 means start; any other value, for example 0 or 1, is passed through unchanged
            // to restart.
            private void sportDeviceStart() {
                if (flag != 2) {
                    mPresenter.restart(flag);
                } else {
                    mPresenter.start();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE creates BreatheAlgService if it is not already running; results arrive
        // through onServiceConnected.
        bindService(new Intent(this, BreatheAlgService.class), mServiceConnection, BIND_AUTO_CREATE);
        // The disconnect listener is active from here on and is switched off once watch data
        // arrives, so a disconnect after a sync no longer aborts the measurement.
        DeviceHelper.getInstance().registerReceiver(receiver);
        receiver.setListenEnable(true);

    }

    /**
     * Adds the connect fragment into the connectFragment container; only reached for a smart
     * device with a name.
     */
    private void showConnectSmartDevicePage() {
        fragment = SmartDeviceConnectFragment.create(deviceName);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.connectFragment, fragment)
                .commit();
    }

    /**
     * The fragment is hidden, not removed; the null check covers sport devices and nameless smart
     * devices, which never create it.
     */
    private void hideConnectSmartDevicePage() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commit();
        }
    }

    /**
     * Preparation phase: mMaxSecond and the shown "3" must agree, since prepareCountdownSecond
     * decrements from here with no side labels.
     */
    private void initTimerShow() {
        mMaxSecond = 3;
        mBinding.timeLeftTip.setText("");
        mBinding.timeShow.setText("3");
        mBinding.timeRightTip.setText("");
    }

    private void initAnimationProgress() {
        // Loads the animation from images/3/ and active.json; it stays hidden until
        // prepareCountdownFinish makes it visible and plays it.
        mBinding.animationProgress.setImageAssetsFolder("images/3/");
        mBinding.animationProgress.setAnimation("active.json");
    }

    /**
     * Eight entries feed getNextKnowledge, which removes one per call; this first draw leaves
     * seven for changeShowTip.
     */
    private void initKnowledge() {
        knowledgeList = new ArrayList<>();
        knowledgeList.add(getString(R.string.knowledge_1));
        knowledgeList.add(getString(R.string.knowledge_2));
        knowledgeList.add(getString(R.string.knowledge_3));
        knowledgeList.add(getString(R.string.knowledge_4));
        knowledgeList.add(getString(R.string.knowledge_5));
        knowledgeList.add(getString(R.string.knowledge_6));
        knowledgeList.add(getString(R.string.knowledge_7));
        knowledgeList.add(getString(R.string.knowledge_8));
        String knowledge = getNextKnowledge();
        mBinding.knowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    @Override
    public void prepareCountdownSecond() {
        LogUtils.e(TAG, "prepareCountdownSecond : " + mMaxSecond);
        synchronized (this) {
            mMaxSecond--;
        }
        mBinding.timeShow.setText("" + mMaxSecond);
    }

    @Override
    public void prepareCountdownFinish() {
        LogUtils.e(TAG, "prepareCountdownFinish");
        synchronized (this) {
            // Switches mMaxSecond from the preparation count to the 60-second detection count,
            // which detectionCountDownSecond then lowers.
            mMaxSecond = 60;
        }
        //update ui
        mBinding.activePrepare.setVisibility(View.GONE);
        mBinding.animationProgress.setVisibility(View.VISIBLE);
        mBinding.tip.setText(getString(R.string.physiological_data_detection_tip2));
        mBinding.timeLeftTip.setText("剩余");
        mBinding.timeShow.setText("" + mMaxSecond);
        mBinding.timeRightTip.setText("秒");
        mBinding.animationProgress.playAnimation();
    }

    @Override
    public void detectionCountDownSecond() {
        synchronized (this) {
            mMaxSecond--;
        }
        mBinding.timeShow.setText("" + mMaxSecond);
    }

    @Override
    public void changeShowTip() {
        // Each call also draws new knowledge, so tips and knowledge change together.
        mBinding.tip.setText(tipStack.pop());
        String knowledge = getNextKnowledge();
        mBinding.knowledge.setText("【呼吸健康小知识】" + knowledge);
    }

    /**
     * Draws a random entry and removes it so it is never shown twice; with 8 entries, index 5
     * returns knowledge_6 and leaves 7.
     */
    private String getNextKnowledge() {
        if (random == null) {
            random = new SecureRandom();
        }
        // nextInt needs a positive bound, so the list must not be empty: across initKnowledge and
        // changeShowTip there can be at most eight draws.
        int index = random.nextInt(knowledgeList.size());
        LogUtils.e(TAG, "getNextKnowledge index = " + index);
        String knowledge = knowledgeList.get(index);
        knowledgeList.remove(index);
        return knowledge;
    }

    @Override
    public void detectionCountDownFinish() {
        mBinding.tipGroup.setVisibility(View.INVISIBLE);
        mBinding.wait.setVisibility(View.VISIBLE);
        if (flag == 0) {
            mBinding.tip.setText(R.string.physiological_data_detection_tip6);
        }
    }

    @Override
    public void arithmeticStart() {
        LogUtils.e(TAG, "arithmeticStart");
        if (isSmartDevice)
            runOnUiThread(() -> {
                hideConnectSmartDevicePage();
                if (flag != 2) {
                    mPresenter.restart(flag);
                } else {
                    mPresenter.start();
                }
            });
        else mPresenter.startCollect();
    }

    @Override
    public void collectFinish() {
        LogUtils.e(TAG, "collectFinish");
        mPresenter.syncWatchData();
    }

    /**
     * 同步成功回调，咳嗽算法计算结果回调
     *
     * @param data AlgActiveInputDataBean对象
     */
    @Override
    public void onWearSyncSuccess(AlgActiveInputDataBean data) {
        receiver.setListenEnable(false);
        LogUtils.e(TAG, "onWearSyncSuccess");
        // The remaining work runs as a task posted to the handler returned by HandlerUtils
        // work(null), not directly in this callback.
        HandlerUtils.getInstance().work(null).post(() -> {
            LogUtils.e(TAG, "after onWearSyncSuccess");
            RespCoughResOutputBean coughResOutputBean = null;
            // A cough buffer already in the input is used as is; only when it is null is the
            // service's JSON result read and parsed.
            if (data.getCoughResultBuffer() == null) {
                String result = binder.getResult();
                AlgOutputRstBean bean = GsonUtils.getSpecialGson()
                        .fromJson(result, AlgOutputRstBean.class);
                if (bean != null && bean.getErrorCode() == 0) {
                    coughResOutputBean = parse(bean);
                    // The cough result takes its start time from the SpO2 buffer, so both parts of
                    // the input share one start timestamp.
                    coughResOutputBean.setStartTimeStamp(data.getSpo2Buffer().getStartTimeStamp());
                    data.setCoughResultBuffer(coughResOutputBean);
                } else {
                    // Only a smart device is sent the cough error, with code -1. Both device types
                    // then go through fail with code 3, and the measurement ends there.
                    if (isSmartDevice) {
                        notyDeviceCoughError(-1);
                    }
                    fail(3, data);
                    return;
                }
            } else {
                coughResOutputBean = data.getCoughResultBuffer();
            }
            // The snapshot is saved before callArithmetic, so isCoughSuccess with flag 1 can
            // recover it if the physiological part fails.
            DataSnapshot.saveCoughSnapshot(coughResOutputBean);
            mPresenter.callArithmetic(data);
        });
    }

    /**
     * 通知设备异常
     */
    private void notyDeviceCoughError(int errorCode) {
        // Sends the error code as a 16-bit hex field, followed by a 64-bit, a 16-bit and two
        // 32-bit fields that are all zero; Float.floatToIntBits(0.0f) is 0, so the float fields
        // are zero bits. The null listener means the outcome is not observed.
        WatchPingHelper.notyDevice(HiWearParams.getTlvSendData(143,
                HEXUtils.int2Uint16Hex(errorCode),
                HEXUtils.int2Uint64Hex(0L),
                HEXUtils.int2Uint16Hex(0),
                HEXUtils.int2Uint32Hex(Float.floatToIntBits(0.0f)),
                HEXUtils.int2Uint32Hex(Float.floatToIntBits(0.0f))), null);
    }

    /**
     * 回调新的呼吸数据
     *
     * @param data 之前的呼吸算法计算结果封装对象
     */
    @Override
    public void newBreatheData(AlgActiveInputDataBean data) {
        // Retry path: disconnect listening is switched off here as in onWearSyncSuccess, and the
        // parsed result is posted to the same work handler.
        receiver.setListenEnable(false);
        HandlerUtils.getInstance().work(null).post(() -> {
            String result = binder.getResult();
            LogUtils.e(TAG, "result : " + result);
            AlgOutputRstBean bean = GsonUtils.getSpecialGson()
                    .fromJson(result, AlgOutputRstBean.class);
            // Unlike onWearSyncSuccess, this path always uses the service result. A missing result
            // or any nonzero error code goes to fail with code 3.
            if (bean != null && bean.getErrorCode() == 0) {
                // Here callArithmetic runs before the cough snapshot is saved, the reverse of the
                // order in onWearSyncSuccess.
                RespCoughResOutputBean coughResOutputBean = parse(bean);
                coughResOutputBean.setStartTimeStamp(data.getSpo2Buffer().getStartTimeStamp());
                data.setCoughResultBuffer(coughResOutputBean);
                mPresenter.callArithmetic(data);
                DataSnapshot.saveCoughSnapshot(coughResOutputBean);
            } else {
                fail(3, data);
            }
        });
    }

    @Override
    public void newPhysiologicalDataCollectFinish() {
        // Retry counterpart of collectFinish; its result arrives through newWearSyncSuccess or
        // fail.
        mPresenter.retrySyncWatchData();
    }

    @Override
    public void newWearSyncSuccess(AlgActiveInputDataBean data) {
        receiver.setListenEnable(false);
        DataSnapshot.saveCoughSnapshot(data.getCoughResultBuffer());
        mPresenter.callArithmetic(data);
    }

    @Override
    public void arithmeticFinish(AlgActiveOutputBean data) {
        LogUtils.e(TAG, "arithmeticFinish");
        // Saves to the database first, so the record passed to both uploads already has its data
        // id and timestamp.
        InitiativeTestResult initiativeTestResult = saveInitiativeTestResult(data);
        LogUtils.e(TAG, "save result finish");
        UploadParseService.uploadToParse(0, initiativeTestResult);
        // The result is stored in the shared ActiveOriginalData map under key 5, the whole map is
        // uploaded, and the map is then cleared for the next measurement.
        ActiveOriginalData.getInstance().setActiveMap(5, initiativeTestResult);
        UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
        ActiveOriginalData.getInstance().clearActiveMapData();
        int level = initiativeTestResult.getShowRespRiskLevel();
        float temp = initiativeTestResult.getTemperature();
        float rate = initiativeTestResult.getRespRate();

        // The service is unbound and stopped before leaving; onDestroy unbinds again only if the
        // service is still running.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        BreatheAlgService.stop(this);
        // The extras carry the same timestamp, level, temperature and rate that were saved, so the
        // result screen shows the stored values.
        Intent intent = new Intent(this, AlgResultActivity.class);
        intent.putExtra("key_detection_time", initiativeTestResult.getTimestamp());
        intent.putExtra("key_level", level);
        intent.putExtra("key_temperature", temp);
        intent.putExtra("key_resp_rate", rate);
        intent.putExtra("key_is_smart_device", isSmartDevice);
        // FLAG_ACTIVITY_NEW_TASK is added to the launch, and finish removes this screen from the
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 保存到数据库
     */
    private InitiativeTestResult saveInitiativeTestResult(AlgActiveOutputBean data) {
        // One timestamp feeds both buildDataId and setTimestamp, so the record's id and time
        // always match.
        long timeStamp = System.currentTimeMillis();
        InitiativeTestResult initiativeTestResult = new InitiativeTestResult();
        // All algorithm values come from getAppOutputActive; device name, version and type come
        // from the MeasureData read in getPresenter.
        initiativeTestResult.setRespRiskLevel(data.getAppOutputActive().getRespRiskLevel());
        initiativeTestResult.setDataUniqueId(initiativeTestResult.buildDataId(timeStamp));
        initiativeTestResult.setRespRate(data.getAppOutputActive().getCurrRespRate());
        initiativeTestResult.setShowRespRiskLevel(data.getAppOutputActive().getShowRespRiskLevel());
        initiativeTestResult.setTemperature(data.getAppOutputActive().getCurrTemperature());
        initiativeTestResult.setAdviceNumber(data.getAppOutputActive().getAdviceNumber());
        initiativeTestResult.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        initiativeTestResult.setTimestamp(timeStamp);
        initiativeTestResult.setAppVersion(AppUtils.getAppVersionSubstring(App.getAppContext()));
        initiativeTestResult.setDeviceName(measureData.getDeviceName());
        initiativeTestResult.setDeviceVersion(measureData.getDeviceVersion());
        initiativeTestResult.setIsSmartWatches(measureData.isSmartDevice());
        DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(), initiativeTestResult);
        return initiativeTestResult;
    }

    /**
     * 算法result封装bean
     *
     * @param bean 咳嗽算法结果类
     * @return RespCoughResOutputBean
     */
    private RespCoughResOutputBean parse(AlgOutputRstBean bean) {
        // deviceType and predictRes come from algPneuCoughRst itself and all other fields from its
        // featureArray, so both must be non-null; the start timestamp is left unset and callers
        // set it.
        return new RespCoughResOutputBeanBuilder()
                .setCoughFeature(bean.getAlgPneuCoughRst().getFeatureArray().getCoughFeature())
                .setDeviceType(bean.getAlgPneuCoughRst().getDeviceType())
                .setFeatureLenPiece(bean.getAlgPneuCoughRst().getFeatureArray().getFeatureLenPiece())
                .setPci(bean.getAlgPneuCoughRst().getFeatureArray().getPci())
                .setPredictCoughYesPieceNum(bean.getAlgPneuCoughRst().getFeatureArray().getPredictCoughYesPieceNum())
                .setPredictRes(bean.getAlgPneuCoughRst().getPredictRes())
                .setPredictResPieceConfidenceInfect(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidenceInfect())
                .setPredictResPieceConfidencePneumonia(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidencePneumonia())
                .setPredictResPieceConfidenceURTI(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceConfidenceURTI())
                .setPredictResPieceInfect(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceInfect())
                .setPredictResPiecePneumonia(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPiecePneumonia())
                .setPredictResPieceURTI(bean.getAlgPneuCoughRst().getFeatureArray().getPredictResPieceURTI())
                .setVoiceSegmentNum(bean.getAlgPneuCoughRst().getFeatureArray().getVoiceSegmentNum())
                .build();
    }

    /**
     * 失败回调
     */
    @Override
    public void fail(int code, Object data) {
        // Dispatches on the kind of data: input beans go to disposeActiveAlgError, null goes to
        // disposeError, and any other object clears the snapshot and shows the bad-data error.
        LogUtils.e(TAG, "fail : code -> " + code);
        if (data instanceof AlgActiveInputDataBean) {
            disposeActiveAlgError(code, (AlgActiveInputDataBean) data);
        } else {
            if (data == null) {
                disposeError(code);
            } else {
                DataSnapshot.clear();
                MeasureErrorActivity.show(this, MeasureErrorHelper.badData(), measureData);
            }
        }
        // Every branch ends by cancelling the presenter and closing this screen.
        mPresenter.cancel();
        finish();
    }

    /**
     * Codes 3, 0, 1 and 4 each send that same code to the device, clear the snapshot and show
     * their own error; a smart device that fails in onWearSyncSuccess therefore gets -1 and then
     * 3.
     */
    private void disposeActiveAlgError(int code, AlgActiveInputDataBean data) {
        switch (code) {
            case 3:
                LogUtils.e(TAG, "fail : CODE_BREATHE_ERROR");
                notyDeviceCoughError(code);
                DataSnapshot.clear();
                // Code 3 keeps the whole input as an active snapshot after clearing, and code 4
                // keeps only its cough result, so a later retry can reuse them.
                DataSnapshot.saveActiveSnapshot(data);
                MeasureErrorActivity.show(this, MeasureErrorHelper.voice(), measureData);
                break;
            case 0:
                LogUtils.e(TAG, "fail : CODE_JNI_ERROR");
                notyDeviceCoughError(code);
                DataSnapshot.clear();
                MeasureErrorActivity.show(this, MeasureErrorHelper.algError(), measureData);
                break;
            case 1:
                LogUtils.e(TAG, "fail : CODE_ALG_ERROR");
                notyDeviceCoughError(code);
                DataSnapshot.clear();
                MeasureErrorActivity.show(this, MeasureErrorHelper.badData(), measureData);
                break;
            case 4:
                LogUtils.e(TAG, "fail : CODE_PHYSIOLOGICAL_ERROR");
                notyDeviceCoughError(code);
                DataSnapshot.clear();
                DataSnapshot.saveCoughSnapshot(data.getCoughResultBuffer());
                MeasureErrorActivity.show(this, MeasureErrorHelper.physiological(), measureData);
                break;
            default:
                // Any code not listed, for example 5 or 6, is handled as a generic measurement
                // error without notifying the device.
                disposeError(code);
                break;
        }
    }

    /**
     * Runs on the work handler because isCoughSuccess may parse the service result; only the
     * default branch clears the snapshot, so the listed codes keep any saved cough data.
     */
    private void disposeError(int code) {
        HandlerUtils.getInstance().work(null).post(() -> {
            switch (code) {
                case 5:
                    LogUtils.e(TAG, "fail : CODE_SYNC_ERROR");
                    // When a cough result exists only the physiological part failed, so code 5
                    // shows the physiological error; otherwise it shows bad data. Codes 16, 12,
                    // 11, 13 and 10 also depend on the cough state.
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.show(this, MeasureErrorHelper.physiological(), measureData);
                    } else {
                        MeasureErrorActivity.show(this, MeasureErrorHelper.badData(), measureData);
                    }
                    break;
                case 6:
                    LogUtils.e(TAG, "fail : CODE_CONNECT_ERROR");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.disconnect(), measureData);
                    break;
                case 16:
                    LogUtils.e(TAG, "fail : CODE_DEVICE_NO_VALUE");
                    if (isCoughSuccess()) {
                        MeasureErrorActivity.show(this, MeasureErrorHelper.deviceNoValue(), measureData);
                    } else {
                        MeasureErrorActivity.show(this, MeasureErrorHelper.noValue(), measureData);
                    }
                    break;
                case 12:
                    LogUtils.e(TAG, "fail : CODE_ERROR_WAY_OF_WEARING");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.errorWayOfWearing(isCoughSuccess()), measureData);
                    break;
                case 11:
                    LogUtils.e(TAG, "fail : CODE_USER_HAND_MOVE");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.handMove(isCoughSuccess()), measureData);
                    break;
                case 13:
                    LogUtils.e(TAG, "fail : CODE_NOT_WEAR");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.notWear(isCoughSuccess()), measureData);
                    break;
                case 9:
                    LogUtils.e(TAG, "fail : CODE_USER_CANCEL");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.userCancel(), measureData);
                    break;
                case 10:
                    LogUtils.e(TAG, "fail : CODE_DETECTION_CONFLICT");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.detectionConflict(isCoughSuccess()), measureData);
                    break;
                case 14:
                    LogUtils.e(TAG, "fail : CODE_SMART_DEVICE_NOT_INSTALL_APP");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.smartDeviceNotInstallApp(), measureData);
                    break;
                case 15:
                    LogUtils.e(TAG, "fail : CODE_SMART_DEVICE_NOT_SIGN_AGREEMENT");
                    MeasureErrorActivity.show(this, MeasureErrorHelper.smartDeviceNotSignAgreement(), measureData);
                    break;
                default:
                    DataSnapshot.clear();
                    MeasureErrorActivity.show(this, MeasureErrorHelper.badData(), measureData);
                    break;
            }
        });
    }

    /**
     * Reports whether a usable cough result exists and saves it as a snapshot; it is only true
     * when flag is 1 or the binder state is 2. For example, flag 2 with binder state 0 returns
     * false without reading anything.
     */
    private boolean isCoughSuccess() {
        LogUtils.e(TAG, "flag == " + flag);
        boolean cough = false;
        boolean isNewAlg = flag == 1
                || binder.getState() == 2;
        if (isNewAlg) {
            if (flag == 1) {
                // With flag 1 the cough result comes from the snapshot, which is then saved again
                // unchanged; it counts as present when it is not null.
                RespCoughResOutputBean coughResOutputBean = DataSnapshot.recoverCoughSnapshot();
                LogUtils.e(TAG, "isCoughSuccess.TYPE_NEW_PHYSIOLOGICAL -> cough == null ? " + (coughResOutputBean == null));
                DataSnapshot.saveCoughSnapshot(coughResOutputBean);
                cough = coughResOutputBean != null;
            } else {
                // Otherwise the service result is parsed and saved; a null bean or a nonzero error
                // code leaves the result false.
                String result = binder.getResult();
                AlgOutputRstBean bean = GsonUtils.getSpecialGson()
                        .fromJson(result, AlgOutputRstBean.class);
                if (bean != null && bean.getErrorCode() == 0) {
                    RespCoughResOutputBean coughResOutputBean = parse(bean);
                    DataSnapshot.saveCoughSnapshot(coughResOutputBean);
                    cough = true;
                }
            }
        }
        return cough;
    }

    @Override
    public void onBackPressed() {
        // Same stop command as onBackClick, sent after the default back handling.
        super.onBackPressed();
        WatchPingHelper.stopActive(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "用户点击back发送关闭指令成功");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "用户点击bar发送关闭指令失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from initData.
        DeviceHelper.getInstance().unregisterReceiver(receiver);
        // The running check skips the unbind when arithmeticFinish has already unbound and stopped
        // the service.
        if (mServiceConnection != null && BreatheAlgService.isServiceRunning()) {
            unbindService(mServiceConnection);
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // Cancels a running animation before clearing it, then turns keep-screen-on off again.
        if (mBinding.animationProgress.isAnimating()) {
            mBinding.animationProgress.cancelAnimation();
        }
        mBinding.animationProgress.clearAnimation();
        BaseCompat.setKeepScreenOn(this, false);
    }

    @Override
    public void detectionCancel() {
    }

    /**
     * These hooks do nothing here; setup happens in initData.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
    }

    /**
     * Set from measureData in initData and passed to the connect fragment.
     */
    private String deviceName;
    private MeasureData measureData;
    private List<String> knowledgeList;
    /**
     * Assigned in onServiceConnected and read for the cough result and state; null until the
     * service connects.
     */
    private BreatheAlgService.BreatheAlgBinder binder;
    private ServiceConnection mServiceConnection;
    /**
     * Copy of the restart_type extra: 0 marks a new breathe for smart devices, 1 makes
     * isCoughSuccess use the saved snapshot, 2 is a plain start.
     */
    private int flag;
    private Stack<String> tipStack;
    /**
     * Seconds left on screen: 3 during preparation, then 60 during detection; every change happens
     * under a lock on the activity.
     */
    private int mMaxSecond = 3;
    private boolean isSmartDevice = false;
    private SmartDeviceConnectFragment fragment;
    private SecureRandom random;
    /**
     * On a device disconnect it cancels the presenter, clears the snapshot, shows the disconnect
     * error and closes this screen, all in a task posted to the work handler; connect success and
     * failure are ignored.
     */
    private DeviceStateReceiver receiver = new DeviceStateReceiver() {
        @Override
        public void connectSuccess(Device device) {

        }

        @Override
        public void disconnect(Device device) {
            LogUtils.e(PhysiologicalDataDetectionActivity.this.TAG, "DeviceStateReceiver.disconnect");
            HandlerUtils.getInstance().work(null).post(() -> {
                if (mPresenter != null) {
                    mPresenter.cancel();
                }
                DataSnapshot.clear();
                MeasureErrorActivity.show(PhysiologicalDataDetectionActivity.this,
                        MeasureErrorHelper.disconnect(), measureData);
                PhysiologicalDataDetectionActivity.this.finish();
            });
        }

        @Override
        public void connectFail(Device device) {

        }
    };
    /**
     * App-specific external files directory; initData builds the log printer path under it.
     */
    private String base = App.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    private String test = base + "/demo/active/input/";
}
