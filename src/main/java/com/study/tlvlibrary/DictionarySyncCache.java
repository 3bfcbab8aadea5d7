/*
 * Mutable holder for the state of one dictionary sync step: message type, dictionary ID, start and
 * end time, retry count and a reply flag. Each field has a plain getter and setter with no checks,
 * so a field keeps its Java default, zero or false, until it is set.
 */
package com.study.tlvlibrary;

/**
 * 字典同步时缓存数据类
 *
 */
public class DictionarySyncCache {
    /**
     * 透传消息类型
     */
    private int mMsgType;

    /**
     * 当前字典ID
     */
    private int mDigitTypeId;

    /**
     * 开始时间
     */
    private long mStartTime;

    /**
     * 结束时间
     */
    private long mEndTime;

    /**
     * 重试次数
     */
    private int mRetryCount;

    /**
     * 是否回复
     */
    private boolean mIsReply;

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(final int msgType) {
        mMsgType = msgType;
    }

    public int getDigitTypeId() {
        return mDigitTypeId;
    }

    public void setDigitTypeId(final int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(final long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(final long endTime) {
        mEndTime = endTime;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * Any value is accepted here, and a limit such as DEFAULT_COUNT_MAX must be checked by the
     * caller.
     */
    public void setRetryCount(final int retryCount) {
        mRetryCount = retryCount;
    }

    /**
     * Reads false until setIsReply(true) is called.
     */
    public boolean isReply() {
        return mIsReply;
    }

    public void setIsReply(final boolean reply) {
        mIsReply = reply;
    }
}
