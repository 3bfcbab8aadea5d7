/*
 * Carries the details of a failed step as one Serializable value: a numeric code, an image
 * resource id, text on what happened, advice text, and the Activity class to open next. Fields are
 * set and read only through plain accessors with no validation, so any of them may be left null or
 * zero.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import java.io.Serializable;

public class ErrorPackage implements Serializable {

    /**
     * 错误码
     */
    private int code;

    /**
     * 错误图片
     */
    private int bannerImage;

    /**
     * 发生了什么
     */
    private String whatHappened;

    /**
     * 建议信息
     */
    private String message;

    /**
     * 下一步目标界面
     */
    private Class targetActivity;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(int bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getWhatHappened() {
        return whatHappened;
    }

    public void setWhatHappened(String whatHappened) {
        this.whatHappened = whatHappened;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * Quotes the two text fields, prints targetActivity through Class.toString, and prints "null"
     * for any field that was never set.
     */
    @Override
    public String toString() {
        return "ErrorPackage{" +
                "code=" + code +
                ", bannerImage=" + bannerImage +
                ", whatHappened='" + whatHappened + '\'' +
                ", message='" + message + '\'' +
                ", targetActivity=" + targetActivity +
                '}';
    }
}
