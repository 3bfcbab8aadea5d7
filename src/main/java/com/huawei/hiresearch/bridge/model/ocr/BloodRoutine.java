/*
 * Mutable holder for four SubPhysicalExaminationIndex values (wbc, rbc, plt, hgb) with plain
 * getters, setters and a readable dump; nothing is computed or validated, so any field may be null
 * and callers must check before use.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 血常规
 *
 */
public class BloodRoutine {

    private SubPhysicalExaminationIndex wbc;

    private SubPhysicalExaminationIndex rbc;

    private SubPhysicalExaminationIndex plt;

    private SubPhysicalExaminationIndex hgb;

    public SubPhysicalExaminationIndex getWbc() {
        return wbc;
    }

    public SubPhysicalExaminationIndex getRbc() {
        return rbc;
    }

    public SubPhysicalExaminationIndex getPlt() {
        return plt;
    }

    public SubPhysicalExaminationIndex getHgb() {
        return hgb;
    }

    public void setWbc(SubPhysicalExaminationIndex wbc) {
        this.wbc = wbc;
    }

    public void setRbc(SubPhysicalExaminationIndex rbc) {
        this.rbc = rbc;
    }

    public void setPlt(SubPhysicalExaminationIndex plt) {
        this.plt = plt;
    }

    public void setHgb(SubPhysicalExaminationIndex hgb) {
        this.hgb = hgb;
    }

    @Override
    public String toString() {
        // Each field goes through string concatenation, so an unset field prints as "null" and a
        // set one prints through SubPhysicalExaminationIndex's own toString, e.g.
        // BloodRoutine{wbc=null, rbc=..., plt=..., hgb=...}.
        return "BloodRoutine{"
                + "wbc=" + wbc
                + ", rbc=" + rbc
                + ", plt=" + plt
                + ", hgb=" + hgb
                + '}';
    }
}
