/*
 * Holds one process-wide buffer of parsed SpO2, RRI and respiration frames, the latest temperature
 * frame and a measuring-state value. Frames are appended through the set methods. The getResp
 * methods fold each buffer into a sync bean, dropping any frame whose timestamp equals the one
 * kept just before it. The getters read without clearing, so frames accumulate until initDetect
 * empties them. State changes only through startMeasure and stopMeasure and is read by isMeasuring
 * and isPhoneMeasure.
 */
package com.study.wearlink.model.dataparse;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.List;

public class MeasureManager {
    private static final String TAG = "MeasureManager";
    /**
     * Starts at 0, which equals STATE_INIT, so a fresh instance reports that it is not measuring.
     */
    private int mState;

    public static final int STATE_INIT = 0;
    public static final int STATE_MEASURING_WEAR = 1;
    public static final int STATE_MEASURING_PHONE = 2;
    public static final int STATE_MEASURING_ONLY_RECORD = 3;
    public static final int STATE_COLLECT_WEAR = 4;

    /**
     * Frames are kept in arrival order; only the getters' adjacent-timestamp check skips
     * duplicates, and nothing here bounds the list size.
     */
    private List<Spo2FrameData> mSpo2FrameDataList = new ArrayList<>();
    private List<RriFrameData> mRriFrameDataList = new ArrayList<>();
    private List<RespFrameData> mRespFrameDataList = new ArrayList<>();
    /**
     * Only the most recent temperature frame is kept; setmTempFrameData replaces it rather than
     * buffering.
     */
    private TempFrameData mTempFrameData = new TempFrameData();

    /**
     * Copies the six fields of the current temperature frame; after initDetect these are a fresh
     * TempFrameData's defaults. A null passed to setmTempFrameData makes this throw
     * NullPointerException.
     */
    public TemperatureBean getRespTemperatureBufferBean() {
        int bodyTemp = mTempFrameData.getBodyTemp();
        int skinTemp = mTempFrameData.getSkinTemp();
        int ambTemp = mTempFrameData.getAmbTemp();
        int confidence = mTempFrameData.getConfidence();
        long timestamp = mTempFrameData.getTimestamp();
        int dataType = mTempFrameData.getDataType();
        return new TemperatureBean(bodyTemp, skinTemp, ambTemp, confidence, timestamp, dataType);
    }

    /**
     * Duplicates are checked only against the previous kept frame: timestamps 1000, 1000, 2000,
     * 1000 keep 1000, 2000, 1000 and return length 3. Because oldTime starts at 0, a first frame
     * stamped 0 is also treated as a repeat. A non-empty buffer returns the first buffered frame's
     * timestamp; an empty one yields length 0, empty lists and timestamp 0.
     */
    public RespRateBean getRespRespRateBufferBean() {
        int respRespRateLen = 0;
        List<Integer> confidenceList = new ArrayList<>();
        List<Float> respRateList = new ArrayList<>();
        long timestamp = 0L;
        long oldTime = 0;
        int rriDataSize = mRespFrameDataList.size();
        if (rriDataSize > 0) {
            timestamp = mRespFrameDataList.get(0).getTimestamp();
            // Starts from every buffered frame; each dropped repeat is subtracted below.
            respRespRateLen = mRespFrameDataList.size();
            for (RespFrameData respData : mRespFrameDataList) {
                if (respData.getTimestamp() != oldTime) {
                    confidenceList.add(respData.getConfidence());
                    respRateList.add(respData.getRespRate());
                    oldTime = respData.getTimestamp();
                } else {
                    LogUtils.i(TAG, "resp data repeat,remove");
                    respRespRateLen--;
                }
            }
        }
        return new RespRateBean(respRespRateLen, confidenceList, respRateList, timestamp);
    }

    /**
     * Concatenates the RRI and SQI lists of kept frames in buffer order. For example, two kept
     * frames with rriLen 3 and 5 give a length of 8.
     */
    public RriDataBean getRespRriDataBufferBean() {
        int respRriLen = 0;
        List<Integer> sqiResultList = new ArrayList<>();
        List<Integer> rriResultList = new ArrayList<>();
        long timestamp = 0L;
        long oldTime = 0;
        int rriDataSize = mRriFrameDataList.size();
        if (rriDataSize > 0) {
            timestamp = mRriFrameDataList.get(0).getTimestamp();
            for (RriFrameData rriData : mRriFrameDataList) {
                if (rriData.getTimestamp() != oldTime) {
                    // Like the SpO2 and respiration counts, this covers kept frames only, summing
                    // rriLen. rriLen is the reported count and can exceed the values actually
                    // parsed.
                    respRriLen += rriData.getRriLen();
                    sqiResultList.addAll(rriData.getSqiResult());
                    rriResultList.addAll(rriData.getRriResult());
                    oldTime = rriData.getTimestamp();
                } else {
                    LogUtils.i(TAG, "rri data repeat,remove");
                }
            }
        }
        return new RriDataBean(respRriLen, sqiResultList, rriResultList, timestamp);
    }

    /**
     * Same adjacent-timestamp filter as respiration; each kept frame adds one confidence and one
     * SpO2 value, so the length equals the size of both lists.
     */
    public Spo2DataBean getRespSpo2DataBufferBean() {
        int respSpo2Len = 0;
        List<Integer> spo2ConfidenceList = new ArrayList<>();
        List<Integer> SPO2List = new ArrayList<>();
        long timestamp = 0L;
        long oldTime = 0;
        int spo2DataSize = mSpo2FrameDataList.size();
        if (spo2DataSize > 0) {
            timestamp = mSpo2FrameDataList.get(0).getTimestamp();
            // Starts from the frame count less dropped repeats, as for respiration.
            respSpo2Len = mSpo2FrameDataList.size();
            for (Spo2FrameData spo2Data : mSpo2FrameDataList) {
                if (spo2Data.getTimestamp() != oldTime) {
                    spo2ConfidenceList.add(spo2Data.getConfidence());
                    SPO2List.add(spo2Data.getSpo2());
                    oldTime = spo2Data.getTimestamp();
                } else {
                    LogUtils.i(TAG, "spo2 data repeat,remove");
                    respSpo2Len--;
                }
            }
        }
        return new Spo2DataBean(respSpo2Len, spo2ConfidenceList, SPO2List, timestamp);
    }

    /**
     * Clears the three lists in place and swaps in a new temperature frame; the measuring state is
     * left unchanged.
     */
    public void initDetect() {
        mSpo2FrameDataList.clear();
        mRriFrameDataList.clear();
        mRespFrameDataList.clear();
        mTempFrameData = new TempFrameData();
    }

    public void setRriData(RriFrameData rriData) {
        mRriFrameDataList.add(rriData);
    }

    public void setSpo2Data(Spo2FrameData spo2Data) {
        mSpo2FrameDataList.add(spo2Data);
    }

    public void setRespData(RespFrameData respData) {
        mRespFrameDataList.add(respData);
    }

    public void setmTempFrameData(TempFrameData mTempFrameData) {
        this.mTempFrameData = mTempFrameData;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, creating the single instance
     * exactly once.
     */
    private static class SingleInstanceHolder {
        private final static MeasureManager INSTANCE = new MeasureManager();
    }

    public static synchronized MeasureManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Any int is stored unchecked; passing STATE_INIT has the same effect as stopMeasure.
     */
    public void startMeasure(int state) {
        mState = state;
    }

    public void stopMeasure() {
        mState = STATE_INIT;
    }

    /**
     * True for every nonzero state, including values outside the declared constants.
     */
    public boolean isMeasuring() {
        return mState != STATE_INIT;
    }

    public boolean isPhoneMeasure() {
        return mState == STATE_MEASURING_PHONE;
    }

    /**
     * Prints every buffered frame, so the output grows with the number of frames held.
     */
    @Override
    public String toString() {
        return "MeasureManager{" +
                "mSpo2FrameDataList=" + mSpo2FrameDataList +
                ", mRriFrameDataList=" + mRriFrameDataList +
                ", mRespFrameDataList=" + mRespFrameDataList +
                ", mTempFrameData=" + mTempFrameData +
                '}';
    }
}
