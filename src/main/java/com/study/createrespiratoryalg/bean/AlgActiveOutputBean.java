/*
 * Pairs an error code with the active-measurement result so both come back as one object. The
 * fields are plain state, set in the constructor or by the setters, with no validation.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 输出结果
 */
public class AlgActiveOutputBean {
    private int errorCode;
    private RespAppOutputActive appOutputActive;

    public AlgActiveOutputBean(int errorCode, RespAppOutputActive appOutputActive) {
        this.errorCode = errorCode;
        this.appOutputActive = appOutputActive;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public RespAppOutputActive getAppOutputActive() {
        return appOutputActive;
    }

    public void setAppOutputActive(RespAppOutputActive appOutputActive) {
        this.appOutputActive = appOutputActive;
    }
}
