/*
 * Builds fixed command byte arrays with HiWearParams.getSendData and sends them through
 * HiWearKitManager.pingTOsend. Each send is stamped with the current time in milliseconds as its
 * token, which is returned so callers can pair the listener's result with the request. TokenPlug
 * wraps most of these sends and also records each token against a caller-chosen int tag in a
 * static map, so getToken can later turn a token back into its tag.
 */
package com.demo.respiratoryhealthstudy.devices.util;

import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.dataparse.MeasureManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WatchPingHelper {

    public static long startActive(HiWearKitManager.OnSendMsgListener listener) {
        byte[] dataArray = HiWearParams.getSendData((byte) 1, (byte) 1);
        //构建TOKEN
        long token = System.currentTimeMillis();
        // The token is created before the send, so the same value travels with the request and is
        // returned to the caller.
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        //清除测量管理器（实例）的一些状态变量值 言外之意，下次再开始一次新的测量
        MeasureManager.getInstance().initDetect();
        return token;
    }

    public static long stopActive(HiWearKitManager.OnSendMsgListener listener) {
        byte[] dataArray = HiWearParams.getSendData((byte) 1, (byte) 0);
        long token = System.currentTimeMillis();
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    /**
     * Sends the same (3, 1) pair that WatchDetailsPresenter builds when its switch is on;
     * closeCapacity sends (3, 0).
     */
    public static long openCapacity(HiWearKitManager.OnSendMsgListener listener) {
        byte[] dataArray = HiWearParams.getSendData((byte) 3, (byte) 1);
        long token = System.currentTimeMillis();
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    public static long closeCapacity(HiWearKitManager.OnSendMsgListener listener) {
        byte[] dataArray = HiWearParams.getSendData((byte) 3, (byte) 0);
        long token = System.currentTimeMillis();
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    /**
     * Sends the caller's bytes unchanged; every other method here builds its own payload.
     */
    public static long notyDevice(byte[] dataArray, HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    public static long closeSmartWatch(HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        byte[] dataArray = HiWearParams.getSendData((byte) 0xA1, (byte) 0x00);
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    public static long clear(HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        byte[] dataArray = HiWearParams.getSendData((byte) 0x04, (byte) 0x01);
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    public static long stopCollectVoice(HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        byte[] dataArray = HiWearParams.getSendData((byte) 0xA2, (byte) 0x01);
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    /**
     * Builds the same (0xA2, 0x01) payload as stopCollectVoice, so the watch receives identical
     * bytes from both.
     */
    public static long cancelCollect(HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        byte[] dataArray = HiWearParams.getSendData((byte) 0xA2, (byte) 0x01);
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    /**
     * tryWakeup has no TokenPlug counterpart, so its token is never recorded in pingTokens.
     */
    public static long tryWakeup(HiWearKitManager.OnSendMsgListener listener) {
        long token = System.currentTimeMillis();
        byte[] dataArray = HiWearParams.getSendData((byte) 0x9E, (byte) 0x01);
        HiWearKitManager.getInstance().pingTOsend(dataArray, token, listener);
        return token;
    }

    /**
     * Each wrapper delegates to the outer method of the same name and then stores token to tag.
     * The send has already been issued when the mapping is written.
     */
    public static class TokenPlug {

        /**
         * Static, so tags persist for the life of the process, and this class only adds entries.
         * Two sends in the same millisecond share a token, and the later put replaces the earlier
         * tag.
         */
        private static Map<Long, Integer> pingTokens = new HashMap<>();

        public static long startActive(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.startActive(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long stopActive(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.stopActive(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long openCapacity(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.openCapacity(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long closeCapacity(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.closeCapacity(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long notyDevice(int tag, byte[] dataArray, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.notyDevice(dataArray, listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long closeSmartWatch(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.closeSmartWatch(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long clear(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.clear(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long stopCollectVoice(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.stopCollectVoice(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static long cancelCollect(int tag, HiWearKitManager.OnSendMsgListener listener) {
            long token = WatchPingHelper.cancelCollect(listener);
            pingTokens.put(token, tag);
            return token;
        }

        public static int getToken(long token) {
            // Returns -1 for a token never recorded, such as one from tryWakeup or from the
            // untagged outer methods. Example: if startActive(7, l) returned token t, getToken(t)
            // is 7.
            Integer tag = pingTokens.get(token);
            return tag == null ? -1 : tag;
        }
    }

}
