/*
 * Holds one measured entry for display: level, head text, timestamp and a preformatted time
 * string, plus flags for showing the head and for being active. The constructor sets only the four
 * values it takes, so both flags start false until a setter changes them. No setter validates its
 * input.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * 已测量数据
 * */
public class MeasuredData {
    private int level;
    private String head;
    private long timeStamp;
    private boolean isShowHead;
    private String showTime;
    private boolean isActive;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * isShowHead and isActive are not set here and start false.
     */
    public MeasuredData(int level, String head, long timeStamp, String showTime) {
        this.level = level;
        this.head = head;
        this.timeStamp = timeStamp;
        this.showTime = showTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead() {
        return head;
    }

    public int getLevel() {
        return level;
    }

    public boolean isShowHead() {
        return isShowHead;
    }
}
