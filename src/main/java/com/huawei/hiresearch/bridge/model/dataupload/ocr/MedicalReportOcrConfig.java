/*
 * Gson data holder pairing a storage section and an OCR section under the JSON keys "storageInfo"
 * and "ocrInfo"; both fields stay null unless set through the two-argument constructor or the
 * setters.
 */
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.annotations.SerializedName;

public class MedicalReportOcrConfig {

    @SerializedName("storageInfo")
    private StorageInfo storageInfo;

    @SerializedName("ocrInfo")
    private OcrInfo ocrInfo;

    public MedicalReportOcrConfig() {
    }

    /**
     * Stores both references exactly as passed, with no null check, so either section may still be
     * null afterwards.
     */
    public MedicalReportOcrConfig(StorageInfo storageInfo, OcrInfo ocrInfo) {
        this.storageInfo = storageInfo;
        this.ocrInfo = ocrInfo;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public OcrInfo getOcrInfo() {
        return ocrInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void setOcrInfo(OcrInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
    }
}
