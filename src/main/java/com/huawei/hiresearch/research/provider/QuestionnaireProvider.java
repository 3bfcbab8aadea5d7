/*
 * Fetches published and unfilled questionnaires and uploads questionnaire answers for one project.
 * Uploads follow a fixed pipeline. The results are serialized to JSON with
 * QuestionResultListAdapter and wrapped as one file in an Archive. The BridgeDataProvider then
 * compresses the archive to a zip and sends it with a resumable upload. The two public upload
 * methods differ only in the metadata name recorded on the archived file.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.huawei.hiresearch.research.adapter.QuestionResultListAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 调研问卷业务
 *
 */
public class QuestionnaireProvider extends SignatureVerify {
    /**
     * Log tag used when compression reports a failure.
     */
    public static final String TAG = "QuestionnaireProvider";

    private final BridgeService bridgeService;

    private final BridgeManager bridgeManager;
    private final String projectCode;

    /**
     * 创建 QuestionnaireProvider 实例
     *
     * @param context     上下文
     * @param projectCode 项目code
     */
    public QuestionnaireProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        bridgeManager = BridgeManager2.getInstance(projectCode);
        bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 请求已发布的调研问卷
     *
     * @return Observable QuestionnaireInfosResp
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        return bridgeService.getQuestionnaires();
    }

    /**
     * 拉取未填写的问卷
     *
     * @return Observable QuestionnaireInfosResp
     */
    @SignatureTrace
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        return bridgeService.getUnfilledQuestionnaires();
    }

    /**
     * 上传问卷结果
     *
     * @param questionResults 问卷结果
     * @return DataUploadResultResp
     */
    @Deprecated
    public Observable<DataUploadResultResp> putQuestionnaireResults(List<QuestionResult> questionResults) {
        // Uses the metadata name questionnaire_answer, while putQuestionnaireStandardResults uses
        // QuestionnaireAnswer instead.
        return putQuestionnaireResults("questionnaire_answer", questionResults);
    }

    /**
     * 上传问卷答案
     *
     * @param questionResults 问卷结果
     * @return DataUploadResultResp
     */
    public Observable<DataUploadResultResp> putQuestionnaireStandardResults(List<QuestionResult> questionResults) {
        return putQuestionnaireResults("QuestionnaireAnswer", questionResults);
    }

    /**
     * 上传问卷结果
     *
     * @param questionResults 问卷结果
     * @return DataUploadResultResp
     */
    @SignatureTrace
    private Observable<DataUploadResultResp> putQuestionnaireResults(String metadataName,
                                                                     List<QuestionResult> questionResults) {
        // The archive's project code is taken from the manager's BridgeConfig, not from the
        // projectCode field.
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        TypeAdapter<List<QuestionResult>> questionnaireAdapter =
                new QuestionResultListAdapter();
        // The list adapter is registered against ArrayList.class. Gson's toJson(Object) picks the
        // adapter by the runtime class, so the results are copied into an ArrayList first, and a
        // null list serializes as the text "null".
        Gson gson = GsonUtils.createGSON(ArrayList.class, questionnaireAdapter);
        String jsonAnswers = gson.toJson(questionResults == null ? null : new ArrayList<>(questionResults));
        final Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime localDateTime = DateTime.now();
        // The file is named questionResults.json. It is tagged with the current local time, the
        // metadata name, the string "1" and the label questionnaire, and it is the only file added
        // to this archive.
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile("questionResults.json",
                metadataName, "1",
                localDateTime, jsonAnswers, "questionnaire");
        archive.add(jsonArchiveFile);

        BridgeDataProvider bridgeDataProvider = bridgeManager.getBridgeDataProvider();

        // The upload starts only after the compression response arrives, and its result becomes
        // the emitted value.
        return bridgeDataProvider.compressionAnsewer2Zip(archive).flatMap(resp -> {
            // When compression reports a failure, no upload is attempted. Its status code, code
            // and message are copied into a DataUploadResultResp whose success flag is false, so
            // callers receive the failure as a normal emission rather than as an error.
            if (!resp.getSuccess()) {
                Logger.d(TAG, "putQuestionnaireResults", resp.getMessage());
                return Observable.just(new DataUploadResultResp(resp.getStatusCode(), resp.getCode(), resp.getMessage(),
                        false)).cache();
            }
            // The compressed data carried in the successful response is what gets uploaded.
            return bridgeDataProvider.resumableUpload(resp.getData(), null);
        }).compose(new DefaultTransformer<DataUploadResultResp>());
    }
}
