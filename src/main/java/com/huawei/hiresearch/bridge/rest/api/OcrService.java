package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Declares two medical-report endpoints: a GET for the OCR configuration, and a POST that sends
 * RawInfo for calibration and returns a PhysicalExaminationIndex.
 */
public interface OcrService {
    @GET("bridgeservice/v1/medicalreports/config")
    Observable<MedicalReportOcrConfig> getOcrConfig();

    @POST("bridgeservice/v1/medicalreports/calibration")
    Observable<PhysicalExaminationIndex> calibrateMedicalReport(@Body  RawInfo rawInfo);
}
