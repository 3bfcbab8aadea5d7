/*
 * Provides the two medical-report recognition requests: reading the recognition config and
 * calibrating raw report text. Each method calls MedicalReportsService and returns its Observable
 * without changing it. Unlike the other providers, these methods carry no @SignatureTrace.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.ocr.RawInfo;
import com.huawei.hiresearch.bridge.model.response.ocr.MedicalReportOcrConfigResp;
import com.huawei.hiresearch.bridge.model.response.ocr.PhysicalExaminationIndexResp;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 体检报告识别相关接口提供者
 *
 */
public class MedicalReportsProvider extends SignatureVerify {
    // 体检报告识别相关请求服务
    private final MedicalReportsService medicalReportsService;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param medicalReportsService 体检报告识别服务
     */
    public MedicalReportsProvider(Context context, MedicalReportsService medicalReportsService) {
        super(context);
        this.medicalReportsService = medicalReportsService;
    }

    /**
     * 查询体检报告的识别配置
     */
    public Observable<MedicalReportOcrConfigResp> queryMedicalReportConfig() {
        // Takes no arguments, so whatever config the service returns is passed straight to the
        // caller.
        return medicalReportsService.queryMedicalReportConfig();
    }

    /**
     * 校准体检报告
     *
     * @param rawText 体检单文本
     */
    public Observable<PhysicalExaminationIndexResp> calibrateMedicalReport(String rawText) {
        // The plain text is wrapped in a RawInfo before the call, so callers never build the
        // request model themselves. No check is made on null or empty text.
        RawInfo rawInfo = new RawInfo(rawText);
        return medicalReportsService.calibrateMedicalReport(rawInfo);
    }
}
