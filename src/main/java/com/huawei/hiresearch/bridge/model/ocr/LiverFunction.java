/*
 * Mutable holder for four SubPhysicalExaminationIndex values under gpt, got, alp and ggt, exposed
 * through getters, setters and a toString; there are no derived values or checks, so any of the
 * four may be null.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 肝功能
 *
 */
public class LiverFunction {

    /**
     * 谷丙转氨酶
     */
    private SubPhysicalExaminationIndex gpt;

    /**
     * 谷草转氨酶
     */
    private SubPhysicalExaminationIndex got;

    /**
     * 碱性磷酸酶ALP
     */
    private SubPhysicalExaminationIndex alp;
    /**
     * 谷氨酰氨基转移酶
     */
    private SubPhysicalExaminationIndex ggt;

    public SubPhysicalExaminationIndex getGpt() {
        return gpt;
    }

    public SubPhysicalExaminationIndex getGot() {
        return got;
    }

    public SubPhysicalExaminationIndex getAlp() {
        return alp;
    }

    public SubPhysicalExaminationIndex getGgt() {
        return ggt;
    }

    public void setGpt(SubPhysicalExaminationIndex gpt) {
        this.gpt = gpt;
    }

    public void setGot(SubPhysicalExaminationIndex got) {
        this.got = got;
    }

    public void setAlp(SubPhysicalExaminationIndex alp) {
        this.alp = alp;
    }

    public void setGgt(SubPhysicalExaminationIndex ggt) {
        this.ggt = ggt;
    }

    @Override
    public String toString() {
        // Concatenation renders an unset field as "null" rather than throwing, so a partly filled
        // instance still prints in full; keys appear in the order gpt, got, alp, ggt, which
        // follows the field declarations.
        return "LiverFunction{" +
                "gpt=" + gpt +
                ", got=" + got +
                ", alp=" + alp +
                ", ggt=" + ggt +
                '}';
    }
}
