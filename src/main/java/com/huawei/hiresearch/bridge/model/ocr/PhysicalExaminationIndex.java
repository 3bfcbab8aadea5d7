/*
 * Top-level container grouping a LiverFunction, a BloodLipids and a BloodRoutine section; each
 * section is an independent reference that may be null, and toString nests the sections' own
 * toString output into one string.
 */
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 体检数据
 *
 */
public class PhysicalExaminationIndex {

    /**
     * 肝功能
     */
    private LiverFunction liverFunction;

    /**
     * 血脂
     */
    private BloodLipids bloodLipids;

    /**
     * 血常规
     */
    private BloodRoutine bloodRoutine;

    public LiverFunction getLiverFunction() {
        return liverFunction;
    }

    public BloodLipids getBloodLipids() {
        return bloodLipids;
    }

    public BloodRoutine getBloodRoutine() {
        return bloodRoutine;
    }

    public void setLiverFunction(LiverFunction liverFunction) {
        this.liverFunction = liverFunction;
    }

    public void setBloodLipids(BloodLipids bloodLipids) {
        this.bloodLipids = bloodLipids;
    }

    public void setBloodRoutine(BloodRoutine bloodRoutine) {
        this.bloodRoutine = bloodRoutine;
    }

    @Override
    public String toString() {
        // With only bloodRoutine set this yields PhysicalExaminationIndex{liverFunction=null,
        // bloodLipids=null, bloodRoutine=BloodRoutine{...}}.
        return "PhysicalExaminationIndex{" +
                "liverFunction=" + liverFunction +
                ", bloodLipids=" + bloodLipids +
                ", bloodRoutine=" + bloodRoutine +
                '}';
    }
}
