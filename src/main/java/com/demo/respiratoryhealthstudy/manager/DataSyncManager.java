/*
 * Works out, for each health data type, the time window still to be pulled from the wearable and
 * asks the wear kit sync manager to fetch it. Each sync method reads the newest stored record of
 * its type asynchronously. Its callback returns early without a user session. Otherwise it starts
 * from the user info time (0 when absent) or just after the last record, ends at the current time,
 * and passes a fixed type code to beginSync. syncData checks platform support and starts only the
 * respiratory rate sync; the other types have their own public entry points. The class holds no
 * state beyond its lazy singleton.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.AppVersionUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.wearlink.HiWearKitSyncManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据同步管理类
 */
public class DataSyncManager {

    /**
     * Resolves to "DataSyncManager" and tags every log line of this class.
     */
    private final String TAG = getClass().getSimpleName();

    public static DataSyncManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class SingleInstanceHolder {
        private static final DataSyncManager INSTANCE = new DataSyncManager();
    }

    /**
     * 同步入口
     */
    public void syncData() {
        // When the platform check fails, an EventBusBean with code 20 is posted for subscribers
        // and no sync starts.
        if (!AppVersionUtils.isSportHealthSupport()) {
            LogUtils.i(TAG, "运动健康的版本不支持");
            EventBus.getDefault().post(new EventBusBean(20));
            return;
        }
        syncRespRate();
    }

    /**
     * 根据dataType同步不同的数据
     *
     * @param dataType
     */
    private void beginSync(int dataType, long startTime, long endTimestamp) {
        // Fire-and-forget: nothing comes back, so this class never learns whether the fetch
        // succeeded. endTimestamp is always System.currentTimeMillis() taken in a callback.
        HiWearKitSyncManager.getInstance().startHealthSyncData(dataType, startTime, endTimestamp);
    }

    /**
     * 同步呼吸率数据
     */
    private void syncRespRate() {
        // The lookup is asynchronous, so the window is computed when the newest record arrives,
        // not when syncRespRate is called; the callback treats a null record as no stored history.
        RespRateDataDB.getInstance().asyncGetLastData(new IDataCallback<RespRateData>() {
            @Override
            public void onSuccess(RespRateData data) {
                // The end is taken at callback time, before the session check.
                long endTime = System.currentTimeMillis();
                // Without a user session nothing is requested and no retry is scheduled here.
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "syncRespRate：get UserSessionInfo failure");
                    return;
                }
                // Start defaults to 0, or to the user info time, which the log below labels as the
                // project join time.
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                LogUtils.i(TAG, "加入项目的时间：" + TimeUtils.formatTime(localStartTime));
                if (data != null) {
                    // Resume one minute after the last stored record's start: a last record at
                    // 1,000,000 ms gives a start of 1,060,000 ms, so the window begins after that
                    // record.
                    localStartTime = data.getStartTimeStamp() + 60 * 1000L;
                }
                LogUtils.i(TAG, "开始同步呼吸率,时间：" + TimeUtils.formatMyTime(localStartTime) + "-" + TimeUtils.formatMyTime(endTime));
                // There is no check that start precedes end; a last record within the past minute
                // gives a start later than endTime, and the request is still sent.
                beginSync(600001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are only logged, and no sync request is made.
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步血氧数据
     */
    public void syncSpo2Data() {
        //把最近的一次数据取出来
        Spo2DataBeanDB.getInstance().asyncGetLastData(new IDataCallback<Spo2DataBean>() {
            @Override
            public void onSuccess(Spo2DataBean data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                // The fallback order matches syncRespRate: 0, then the user info time, then the
                // stored record.
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                // Same one-minute step as respiratory rate: start equals the last record's start
                // timestamp plus 60,000 ms.
                if (data != null) {
                    localStartTime = data.getStartTimeStamp() + 60 * 1000L;
                }
                LogUtils.i(TAG, "开始同步血氧,时间：" + TimeUtils.formatMyTime(localStartTime) + "-" + TimeUtils.formatMyTime(endTime));
                // Type code 800001 goes to the shared beginSync.
                beginSync(800001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步RRI数据
     */
    public void syncRriData() {
        //把最近的一次数据取出来
        RriDataBeanDB.getInstance().asyncGetLastData(new IDataCallback<RriDataBean>() {
            @Override
            public void onSuccess(RriDataBean data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                // Same minute-stepped rule as blood oxygen, with type code 700001.
                if (data != null) {
                    localStartTime = data.getStartTimeStamp() + 60 * 1000L;
                }
                LogUtils.i(TAG, "开始同步rri,时间：" + TimeUtils.formatMyTime(localStartTime) + "-" + TimeUtils.formatMyTime(endTime));
                beginSync(700001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步体温数据
     */
    public void syncTempData() {
        //查询最近的一条数据
        TempDataBeanDB.getInstance().asyncGetLastData(new IDataCallback<TempDataBean>() {
            @Override
            public void onSuccess(TempDataBean data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }

                // Same minute-stepped rule again, here with type code 900001.
                if (data != null) {
                    localStartTime = data.getStartTimeStamp() + 60 * 1000L;
                }
                LogUtils.i(TAG, "开始同步体温,时间：" + TimeUtils.formatMyTime(localStartTime) + "-" + TimeUtils.formatMyTime(endTime));
                beginSync(900001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步睡眠数据
     */
    public void syncSleepData() {
        //查询最近的一条数据
        SleepDataDB.getInstance().asyncGetLastData(new IDataCallback<SleepData>() {
            @Override
            public void onSuccess(SleepData data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }

                if (data != null) {
                    // Sleep resumes from the last record's end time, not its start: a record
                    // ending at 5,000,000 ms gives a start of 5,060,000 ms, so the whole stored
                    // record lies before the new window.
                    localStartTime = data.getEndTime() + 60 * 1000L;
                }
                LogUtils.i(TAG, "开始同步睡眠,时间：" + TimeUtils.formatMyTime(localStartTime) + "-" + TimeUtils.formatMyTime(endTime));
                beginSync(1200001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }


    /**
     * 同步智能表的主动结果（测试主动结果的同步）
     */
    public void syncSmartMeter() {
        // Active test results step by 1 ms from the stored timestamp rather than by a minute.
        InitiativeTestResultDB.getInstance().asyncGetLastData(new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                if (data != null) {
                    // A last timestamp of 2,000,000 gives a start of 2,000,001, so a result
                    // stamped in the very next millisecond still falls inside the window.
                    localStartTime = data.getTimestamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表主动结果的开始结束时间：" + TimeUtils.formatMyTime(localStartTime) + "->" + TimeUtils.formatMyTime(endTime));
                beginSync(2000001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步算法结果
     */
    public void syncAlgResult() {
        AlgorithmResultDB.getInstance().asyncGetLastData(new IDataCallback<AlgorithmResult>() {
            @Override
            public void onSuccess(AlgorithmResult data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                if (data != null) {
                    // Algorithm results resume 1 ms after the last stored end timestamp, so the
                    // window starts just past the last covered period.
                    localStartTime = data.getEndTimestamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表周期结果的开始结束时间：" + TimeUtils.formatMyTime(localStartTime) + "->" + TimeUtils.formatMyTime(endTime));
                beginSync(2100001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 同步算法特征
     */
    public void syncAlgFeather() {
        AlgorithmFeatureDB.getInstance().asyncGetLastData(new IDataCallback<AlgorithmFeature>() {
            @Override
            public void onSuccess(AlgorithmFeature data) {
                long endTime = System.currentTimeMillis();
                if (HiResearchUtils.getInstance().getUserSessionInfo() == null) {
                    LogUtils.e(TAG, "get UserSessionInfo failure");
                    return;
                }
                long localStartTime = 0;
                if (UserInfoManager.getInstance().getUserInfoBean() != null) {
                    localStartTime = UserInfoManager.getInstance().getUserInfoBean().getTime();
                }
                if (data != null) {
                    // Features resume 1 ms after the last stored start timestamp, unlike algorithm
                    // results, which use the end timestamp.
                    localStartTime = data.getStartTimeStamp() + 1;
                }
                LogUtils.i(TAG, "同步智能表周期特征的开始结束时间：" + TimeUtils.formatMyTime(localStartTime) + "->" + TimeUtils.formatMyTime(endTime));
                // 2200001 is the type code this method sends.
                beginSync(2200001, localStartTime, endTime);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        });
    }
}
