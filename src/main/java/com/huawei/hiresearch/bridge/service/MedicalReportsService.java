/*
 * Calls the OcrService API to fetch the medical report OCR configuration and to calibrate raw
 * report data into examination indexes. Both methods wrap the payload in a typed response, log
 * every failure, and turn a BridgeServiceException into a failed response while other errors
 * propagate. Unlike DataUploadService, no scheduler transformer is applied, so the subscriber
 * decides threading.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.OcrService;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

/**
 * 体检报告服务类
 */
public class MedicalReportsService {

    private static final String TAG = "MedicalReportsService";

    private final OcrService medicalReportsApi;

    private final BridgeConfig bridgeConfig;

    private final ApiClient apiClientProvider;

    public MedicalReportsService(ApiClient apiClientProvider,BridgeConfig bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
        this.apiClientProvider = apiClientProvider;
        // apiClientProvider is dereferenced right away, so a null ApiClient fails at construction
        // instead of on the first call.
        medicalReportsApi = this.apiClientProvider.getClientWithInterceptors(OcrService.class);
    }

    /**
     * 获取体检报告OCR配置
     * @return 查询配置结果Observable
     */
    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        return medicalReportsApi.getOcrConfig().flatMap(config -> {
            return Observable.just(new MedicalReportOcrConfigResp().setData(config)).cache();
        }).onErrorResumeNext(throwable -> {
            // Every error is logged, including those that are rethrown below as Observable.error.
            Logger.e(TAG, "queryMedicalReportConfig", "query medical report config failed.", throwable);
            if(throwable instanceof BridgeServiceException) {
                BridgeServiceException exception = (BridgeServiceException) throwable;
                return Observable.just(new MedicalReportOcrConfigResp(exception.getStatusCode(),exception.getCode(),exception.getMessage(),false)).cache();
            }
            return Observable.error(throwable);
        });
    }

    /**
     * 临床体检报告校准
     * @param rawInfo 校准数据
     * @return 体征指标结果Observable
     */
    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(RawInfo rawInfo) {
        // The raw OCR data is sent as-is, and the server's calibrated index becomes the data of a
        // PhysicalExaminationIndexResp.
        return medicalReportsApi.calibrateMedicalReport(rawInfo).flatMap(index -> {
            return Observable.just(new PhysicalExaminationIndexResp().setData(index)).cache();
        }).onErrorResumeNext(throwable -> {
            // Logging happens before the BridgeServiceException check, so failures that are passed
            // on unchanged are also recorded.
            Logger.e(TAG, "calibrateMedicalReport", "calibrate medical report failed.", throwable);
            if(throwable instanceof BridgeServiceException) {
                BridgeServiceException exception = (BridgeServiceException) throwable;
                return Observable.just(new PhysicalExaminationIndexResp(exception.getStatusCode(),exception.getCode(),exception.getMessage(),false)).cache();
            }
            return Observable.error(throwable);
        });
    }
}
