/*
 * Pairs the error code returned by the algorithm with the intermediate result of one run, which is
 * an AlgPneuCoughRst.
 */
package com.ixderel.createpneucoughalg.bean;

/**
 * 算法结果bean
 */
public class AlgOutputRstBean {
    // 算法返回错误码
    private int errorCode;

    /**
     * Stored as given, by reference; no null check is made.
     */
    private AlgPneuCoughRst mAlgPneuCoughRst;

    public AlgOutputRstBean(int errorCode, AlgPneuCoughRst algPneuCoughRst) {
        this.errorCode = errorCode;
        this.mAlgPneuCoughRst = algPneuCoughRst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AlgPneuCoughRst getAlgPneuCoughRst() {
        return mAlgPneuCoughRst;
    }

    public void setAlgPneuCoughRst(AlgPneuCoughRst algPneuCoughRst) {
        mAlgPneuCoughRst = algPneuCoughRst;
    }

}
