/*
 * Builds the byte frames sent to the watch and unpacks the frames it returns; every member is
 * static and no state is kept. Outgoing data is either a type-length-value hex string converted to
 * bytes or a fixed ten-byte switch frame. Incoming data is cut down to type plus value, or decoded
 * field by field into an ActiveResultBean.
 */
package com.study.wearlink;

import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.util.ByteUtil;

public class HiWearParams {
    /**
     * Used as the cmd of getSendData, it yields the prefix 0000000301010102, which
     * BaseHiWearManager matches as the active-measurement switch.
     */
    public static final byte TYPE_LINK_SWITCH = 0x01;

    /**
     * 设置周期特性开关
     */
    public static final byte TYPE_PERIOD_SWITCH = 0x03;

    /**
     * 智能表的版本
     */
    public static final byte TYPE_GET_SMART_VERSION = (byte) 0x9A;

    /**
     * -94
     * 透传一次性采集指令
     */
    public static final byte TYPE_START_COLLECT = (byte) 0xA2;

    /**
     * -98
     * 调试用的，每30秒的计数
     * hex:0x9E
     */
    public static final byte TYPE_SMART_TICK_DEBUG = (byte) 0x9E;

    /**
     * -114
     * 穿戴设置个人信息。16进制:0x8E;
     */
    public static final byte TYPE_USER_INFO = (byte) 0x8E;

    /**
     * 激活指令。16进制：0xA1; -95
     */
    public static final byte TYPE_ACTIVE_SMART = (byte) 0xA1;

    /**
     * 传输激活结果.16进制: 0x8F; -113
     */
    public static final byte TYPE_SMART_ACTIVE_RESULT = (byte) 0x8F;

    public static final byte OPEN = 0x01;
    public static final byte CLOSE = 0x00;

    /**
     * The frame getSendData builds is HEAD three times, then FEAT_ID, FLAG01, LENGTH, the command,
     * FLAG02, FLAG01 and the value; getSendData(TYPE_ACTIVE_SMART, OPEN) gives 00 00 00 03 01 01
     * A1 02 01 01.
     */
    private static final byte HEAD = 0x00;
    private static final byte LENGTH = 0x01;
    private static final byte FEAT_ID = 0x03;
    private static final byte FLAG01 = 0x01;
    private static final byte FLAG02 = 0x02;
    private static final int dataLength = 10;

    /**
     * 清除文件
     */
    public static final byte TYPE_CLEAR_FILE = 0x04;

    /**
     * 测试错误码
     */
    public static final byte TYPE_TEST_ERROR_CODE = 0x02;

    /**
     * 反馈错误码
     */
    public static final byte TYPE_RETURN_ERROR_CODE = 0x7F;

    public static final byte TYPE_SYNC_PROFILE = 0x11;



    /**
     * Joins the hex values, counts their bytes as half the joined characters, and puts the hex of
     * type and of that count in front. Example: values "0102" and "03" join to "010203", six
     * characters, so the count is 3. Passing no values gives an empty array, not a frame with
     * count zero.
     */
    public static byte[] getTlvSendData(int type, String ...hexValues) {
        if (hexValues.length == 0) {
            return new byte[]{};
        }
        StringBuilder values = new StringBuilder();
        for (String s : hexValues) {
            values.append(s);
        }
        int valueLength = values.length() / 2;
        String tlvHex = HEXUtils.intToHex(type) + HEXUtils.intToHex(valueLength) + values;
        return HEXUtils.hexToBytes(tlvHex);

    }


    /**
     * 拆分收到的TLV数据,返回type加value
     *  data[1] 是value的长度
     * @param data
     * @return
     */
    public static byte[] splitReceiveData(byte[] data) {

        // The type sits at index 0 and the value length at index 1, so at least two bytes are
        // needed.
        if (data == null || 1 >= data.length){
            return null;
        }

        //实际长度,去掉一个字节长度
        int valueLength = data[1] & 0xFF;
        byte[] receiveData = new byte[valueLength+1];
        // Total size must be exactly length plus two, so both short input and trailing bytes give
        // null. Example: {0x8F, 0x02, 0xAA, 0xBB} has length 2 and size 4, and returns {0x8F,
        // 0xAA, 0xBB}.
        if (data.length != valueLength+2) {
            return null;
        }
        receiveData[0] = data[0];
        System.arraycopy(data, 2, receiveData, 1, valueLength);
        return receiveData;
    }

    /**
     * Skips the first byte and lets ByteUtil.formatHex2Int read the rest, which fits the output of
     * splitReceiveData; an empty array gives a negative copy size and throws.
     */
    public static int getValueByHex(byte[] data) {
        byte[] valueData = new byte[data.length - 1];
        System.arraycopy(data, 1, valueData, 0, data.length - 1);
        return ByteUtil.formatHex2Int(valueData);

    }


    /**
     * 自定义前8个字节TVL数据
     * @param data
     * @return
     */
    public static byte[] getSendData(byte cmd, byte data) {
//        tag 0000000301010102
//        00 00 00 03 01 01 01 02
//        00 03:
//        01 01: 开关指令的长度，描述length
//        02: 常值表示开关指令，描述value
//        0100:实际下发的值,描述value
        return new byte[]{HiWearParams.HEAD, HiWearParams.HEAD, HiWearParams.HEAD,
                HiWearParams.FEAT_ID, HiWearParams.FLAG01, LENGTH, cmd,
                HiWearParams.FLAG02, HiWearParams.FLAG01, data};
    }


    /**
     * 解析激活的返回
     */
    public static ActiveResultBean parseActiveResult(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Offsets below count hex characters, two per byte; byte 0 is skipped and byte 1 is the
        // length that picks the layout.
        String originData = HEXUtils.byteToHex(data);
        ActiveResultBean bean = new ActiveResultBean();
        try {
            int length = ByteUtil.hexStr2Int(originData.substring(2, 4));
            String errorCode = originData.substring(4, 8);
            String timestamp = originData.substring(8, 24);
            String respRiskLevel = originData.substring(24, 28);
            String showRespRiskLevel = originData.substring(28, 32);
            String temperature = originData.substring(32, 40);
            String respRate = originData.substring(40, 48);

            String adviceNumber = "";
            String fusionInfectProb = "";
            String fusionURTIProb = "";
            String fusionPenuProb = "";
            String fusionDecisionThreshold = "";
            // Length 0x1a means the advice number runs to the end and the fusion fields stay
            // empty; any other length expects four-byte groups, with the threshold running to the
            // end.
            if (length == 0x1a) {
                adviceNumber = originData.substring(48);
            } else {
                adviceNumber = originData.substring(48, 56);
                fusionInfectProb = originData.substring(56, 64);
                fusionURTIProb = originData.substring(64, 72);
                fusionPenuProb = originData.substring(72, 80);
                fusionDecisionThreshold = originData.substring(80);
            }

            //解析
            int mErrorCode = ByteUtil.hexStr2Int(errorCode);
            long mRespRiskLevel = ByteUtil.hexStr2decimal(timestamp);
            int mUnshowRespRiskLevel = ByteUtil.hexStr2Int(respRiskLevel);
            int mShowRespRiskLevel = ByteUtil.hexStr2Int(showRespRiskLevel);
            float mTemperature = ByteUtil.hexStr2Float(temperature);
            float mTimestamp = ByteUtil.hexStr2Float(respRate);
            int mAdviceNumber = ByteUtil.hexStr2Int(adviceNumber);
            float mFusionInfectProb = ByteUtil.hexStr2Float(fusionInfectProb);
            float mFusionURTIProb = ByteUtil.hexStr2Float(fusionURTIProb);
            float mFusionPenuProb = ByteUtil.hexStr2Float(fusionPenuProb);
            float mFusionDecisionThreshold = ByteUtil.hexStr2Float(fusionDecisionThreshold);

            // Setters run only after every conversion has succeeded, so a failure caught below
            // leaves the bean at its defaults, and that bean is still returned rather than null.
            bean.setErrorCode(mErrorCode);
            bean.setTimestamp(mRespRiskLevel);
            bean.setRespRiskLevel(mUnshowRespRiskLevel);
            bean.setShowRespRiskLevel(mShowRespRiskLevel);
            bean.setTemperature(mTemperature);
            bean.setRespRate(mTimestamp);
            bean.setAdviceNumber(mAdviceNumber);
            bean.setFusionInfectProb(mFusionInfectProb);
            bean.setFusionURTIProb(mFusionURTIProb);
            bean.setFusionPenuProb(mFusionPenuProb);
            bean.setFusionDecisionThreshold(mFusionDecisionThreshold);
        } catch (Exception e) {
            LogUtils.e("parseActiveResult", Log.getStackTraceString(e));
        }
        return bean;
    }


}
