/*
 * Requests schedule strategies and per-item resource details for one project through the
 * BridgeService of that project's BridgeManager. The service is fetched from the manager on every
 * call rather than kept in a field.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 调研计划业务
 *
 */
public class ScheduleProvider extends SignatureVerify {

    private final String projectCode;
    private final BridgeManager bridgeManager;

    /**
     * 创建新的实例
     *
     * @param context     上下文
     * @param projectCode projectCode
     */
    public ScheduleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        bridgeManager = BridgeManager2.getInstance(projectCode);
    }

    /**
     * 请求已发布的调研计划详细、任务信息
     *
     * @return Observable ScheduleStrategyResp
     */
    @SignatureTrace
    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        BridgeService bridgeService = bridgeManager.getBridgeService();
        return bridgeService.getScheduleStrategyInfos();
    }


    /**
     * 请求资源、问卷、课程详细信息
     *
     * @param resType 资源类别
     * @param id      问题或课程Id
     * @return Observable HttpMessageDataResponse
     */
    @SignatureTrace
    public Observable<HttpMessageDataResponse> getResByTypeAndId(String resType, String id) {
        // Only a non-null pair whose type is "0" reaches the service. For example, ("0", "q1")
        // calls getQuestionnaireById. Any other type, or a null argument, falls through and
        // returns null instead of an Observable, so callers must check for null before
        // subscribing.
        if (resType != null && id != null) {
            BridgeService bridgeService = bridgeManager.getBridgeService();
            if ("0".equalsIgnoreCase(resType)) {
                // The type string is forwarded to the service together with the id.
                return bridgeService.getQuestionnaireById(resType, id);
            }
        }
        return null;
    }
}
