/*
 * Carries the insense analysis result back together with an error code so a caller gets status and
 * data in one object. Both are plain fields set by the constructor or setters, and nothing checks
 * the result for null.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 算法模块输出
 */

public class AlgInsenseOutputBean {
    private int errorCode;
    private RespAppOutputInsenseBean appOutputInsense;

    public AlgInsenseOutputBean(int errorCode, RespAppOutputInsenseBean appOutputInsense) {
        this.errorCode = errorCode;
        this.appOutputInsense = appOutputInsense;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public RespAppOutputInsenseBean getAppOutputInsense() {
        return appOutputInsense;
    }

    public void setAppOutputInsense(RespAppOutputInsenseBean appOutputInsense) {
        this.appOutputInsense = appOutputInsense;
    }
}
