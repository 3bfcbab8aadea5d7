/*
 * Turns hex strings from active measurements into frame beans for SpO2, RRI with SQI, respiration
 * and temperatures. Each parse method slices fixed byte offsets, at two hex characters per byte.
 * It reorders multi-byte fields with doByteReverse so the most significant byte comes first, then
 * converts them through ByteUtil. The leading four-byte field of every frame is seconds, scaled by
 * 1000 to milliseconds. The methods share no state; each catches any Exception, logs it and still
 * returns its bean.
 */
package com.study.wearlink.model.dataparse;

import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.dataparse.bean.AmbTempFrameData;
import com.study.wearlink.model.dataparse.bean.BodyTempFrameData;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.SkinTempFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;
import com.study.wearlink.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析主动测量上报的十六进制数据帧（多字节字段为小端序）
 */
public class ActiveDataParser {
    private static final String TAG = "ActiveDataParser";
    /**
     * Hex characters per byte, so byte offset n starts at string index n * ONE_BYTE_LENGTH; for
     * example, bytes 4-5 are characters 8 to 11.
     */
    private static final int ONE_BYTE_LENGTH = 2;

    /**
     * Reads a 7-byte frame: seconds in bytes 0-3, SpO2 in bytes 4-5 and confidence in byte 6. The
     * setters run only after every field has parsed, so on a null or too-short string the bean
     * keeps its default field values.
     */
    public static Spo2FrameData parseSpo2(String data) {
        Spo2FrameData spo2FrameData = new Spo2FrameData();
        try {
            // For example, "78563412" is reordered to "12345678" and that count of seconds is
            // multiplied by 1000; the 1000L operand keeps the product in long arithmetic.
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            int spo2Int = ByteUtil.hexStr2Int(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 6 * ONE_BYTE_LENGTH)));
            // A single byte has no order to fix, so confidence skips doByteReverse.
            int confidence = ByteUtil.hexStr2Int(data.substring(6 * ONE_BYTE_LENGTH, 7 * ONE_BYTE_LENGTH));
            spo2FrameData.setTimestamp(timeLong);
            spo2FrameData.setSpo2(spo2Int);
            spo2FrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseSpo2->" + timeLong + ";spo2=" + spo2Int + ";confidence=" + confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseSpo2->" + Log.getStackTraceString(exception));
        }
        return spo2FrameData;
    }

    /**
     * Layout: bytes 0-3 seconds, 4-7 algorithm seconds, 8-9 RRI count, then a fixed 28-byte block
     * of fourteen two-byte RRI values, then one-byte SQI values. Failures here are logged and leave
     * both lists empty.
     */
    public static RriFrameData parseRri(String data) {
        RriFrameData rriFrameData = new RriFrameData();
        rriFrameData.setRriResult(new ArrayList<>());
        rriFrameData.setSqiResult(new ArrayList<>());
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            long algTimeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 8 * ONE_BYTE_LENGTH))) * 1000L;
            int rriLen = ByteUtil.hexStr2Int(doByteReverse(data.substring(8 * ONE_BYTE_LENGTH, 10 * ONE_BYTE_LENGTH)));
            // Header fields are stored before the RRI and SQI loops, so they survive a failure in
            // those later steps.
            rriFrameData.setTimestamp(timeLong);
            rriFrameData.setAlgTimestamp(algTimeLong);
            rriFrameData.setRriLen(rriLen);

            int start = 0;
            int end;
            List<Integer> rriList = new ArrayList<>();
            // Exactly 56 characters (28 bytes) are cut after the 10-byte header whatever rriLen
            // says; data shorter than 76 characters throws here and is caught below.
            String rriStr = data.substring(10 * ONE_BYTE_LENGTH, 10 * ONE_BYTE_LENGTH + 56);
            // Stops at rriLen values or at the end of the block, so at most 14 values are read;
            // for example, rriLen 3 reads characters 0-11 and leaves the rest of the block unread.
            while (start < rriStr.length() && rriList.size() < rriLen) {
                // Each RRI value is 4 hex characters (2 bytes), reordered before conversion.
                end = start + 2 * 2;
                String rriValue = rriStr.substring(start, end);
                rriList.add(ByteUtil.hexStr2Int(doByteReverse(rriValue)));
                start = end;
            }

            start = 0;
            List<Integer> sqiList = new ArrayList<>();
            // SQI bytes begin at character 76, right after the fixed block, however many RRI slots
            // were used.
            String sqiStr = data.substring(10 * ONE_BYTE_LENGTH + 56);
            // Capped both by rriLen and by the characters remaining; any trailing bytes beyond
            // rriLen are ignored.
            while (start < sqiStr.length() && sqiList.size() < rriLen) {
                end = start + 2;
                String sqiValue = sqiStr.substring(start, end);
                sqiList.add(ByteUtil.hexStr2Int(sqiValue));
                start = end;
            }

            rriFrameData.setRriResult(rriList);
            rriFrameData.setSqiResult(sqiList);

            System.out.println("parseRri->" + timeLong + ";rriList=" + rriList + ";sqiList=" + sqiList);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseRri->" + Log.getStackTraceString(exception));
        }
        return rriFrameData;
    }

    /**
     * Reads a 10-byte frame: seconds in bytes 0-3, a 4-byte respiration rate, then a two-byte
     * little-endian confidence. This confidence is wider than the one-byte confidence in the SpO2
     * and single-temperature frames.
     */
    public static RespFrameData parseResp(String data) {
        RespFrameData respFrameData = new RespFrameData();
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            // The four rate bytes are put most significant first before hexStr2Float reads them.
            float respFloat = ByteUtil.hexStr2Float(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 8 * ONE_BYTE_LENGTH)));
            int confidence = ByteUtil.hexStr2Int(doByteReverse(data.substring(8 * ONE_BYTE_LENGTH, 10 * ONE_BYTE_LENGTH)));
            respFrameData.setTimestamp(timeLong);
            respFrameData.setRespRate(respFloat);
            respFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseResp->" + timeLong + ";resp=" + respFloat + ";confidence=" + confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseResp->" + Log.getStackTraceString(exception));
        }
        return respFrameData;
    }

    /**
     * Reads an 11-byte frame carrying all three temperatures: body in bytes 4-5, skin in 6-7 and
     * ambient in 8-9, each two-byte little-endian, then one confidence byte at 10. It builds the
     * same TempFrameData type that MeasureManager stores as its latest temperature.
     */
    public static TempFrameData parseTotalTemp(String data) {
        TempFrameData tempItfBean = new TempFrameData();
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            int bodyTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 6 * ONE_BYTE_LENGTH)));
            int skinTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(6 * ONE_BYTE_LENGTH, 8 * ONE_BYTE_LENGTH)));
            int ambTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(8 * ONE_BYTE_LENGTH, 10 * ONE_BYTE_LENGTH)));
            int confidence = ByteUtil.hexStr2Int(data.substring(10 * ONE_BYTE_LENGTH, 11 * ONE_BYTE_LENGTH));
            tempItfBean.setTimestamp(timeLong);
            tempItfBean.setBodyTemp(bodyTemp);
            tempItfBean.setSkinTemp(skinTemp);
            tempItfBean.setAmbTemp(ambTemp);
            tempItfBean.setConfidence(confidence);
            LogUtils.i(TAG, "TempFrameData->" + timeLong + ";bodyTemp=" + bodyTemp + ";skinTemp=" + skinTemp + ";ambTemp=" + ambTemp + ";confidence=" + confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "TempFrameData->" + Log.getStackTraceString(exception));
        }
        return tempItfBean;
    }

    /**
     * Same 7-byte layout as parseSpo2, with body temperature in bytes 4-5; as there, the setters
     * run only after all fields parse.
     */
    public static BodyTempFrameData parseBodyTemp(String data) {
        BodyTempFrameData bodyTempFrameData = new BodyTempFrameData();
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            int bodyTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 6 * ONE_BYTE_LENGTH)));
            int confidence = ByteUtil.hexStr2Int(data.substring(6 * ONE_BYTE_LENGTH, 7 * ONE_BYTE_LENGTH));
            bodyTempFrameData.setTimestamp(timeLong);
            bodyTempFrameData.setBodyTemp(bodyTemp);
            bodyTempFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseBodyTemp->" + timeLong + ";bodyTemp=" + bodyTemp + ";confidence=" + confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseBodyTemp->" + Log.getStackTraceString(exception));
        }
        return bodyTempFrameData;
    }

    /**
     * Same 7-byte layout, with skin temperature in bytes 4-5.
     */
    public static SkinTempFrameData parseSkinTemp(String data) {
        SkinTempFrameData skinTempFrameData = new SkinTempFrameData();
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            int skinTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 6 * ONE_BYTE_LENGTH)));
            int confidence = ByteUtil.hexStr2Int(data.substring(6 * ONE_BYTE_LENGTH, 7 * ONE_BYTE_LENGTH));
            skinTempFrameData.setTimestamp(timeLong);
            skinTempFrameData.setSkinTemp(skinTemp);
            skinTempFrameData.setConfidence(confidence);
            LogUtils.i(TAG, "parseSkinTemp->" + timeLong + ";skinTemp=" + skinTemp + ";confidence=" + confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseSkinTemp->" + Log.getStackTraceString(exception));
        }
        return skinTempFrameData;
    }

    /**
     * Same 7-byte layout, with ambient temperature in bytes 4-5.
     */
    public static AmbTempFrameData parseAmbTemp(String data) {
        AmbTempFrameData ambTempFrameData = new AmbTempFrameData();
        try {
            long timeLong = ByteUtil.hexStr2decimal(doByteReverse(data.substring(0, 4 * ONE_BYTE_LENGTH))) * 1000L;
            int ambTemp = ByteUtil.hexStr2Int(doByteReverse(data.substring(4 * ONE_BYTE_LENGTH, 6 * ONE_BYTE_LENGTH)));
            int confidence = ByteUtil.hexStr2Int(data.substring(6 * ONE_BYTE_LENGTH, 7 * ONE_BYTE_LENGTH));
            ambTempFrameData.setTimestamp(timeLong);
            ambTempFrameData.setAmbTemp(ambTemp);
            ambTempFrameData.setConfidence(confidence);
        } catch (Exception exception) {
            LogUtils.e(TAG, "parseAmbTemp->" + Log.getStackTraceString(exception));
        }
        return ambTempFrameData;
    }

    /**
     * Reverses byte order by copying two-character pairs from the end: "78563412" yields pairs 12,
     * 34, 56, 78 and returns "12345678". An empty input returns an empty string; every caller
     * passes an even length cut at byte-aligned offsets.
     */
    private static String doByteReverse(String input) {
        StringBuilder reversed = new StringBuilder();
        for (int i = input.length() - 2; i >= 0; i -= 2) {
            reversed.append(input.substring(i, i + 2));
        }
        return reversed.toString();
    }
}
