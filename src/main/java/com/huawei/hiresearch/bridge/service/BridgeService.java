/*
 * Wraps the BridgeService2 remote API used to join a study, bind accounts, read topics,
 * questionnaires, articles, consents and personal data, and report device tokens. Most
 * asynchronous methods follow one pipeline. flatMap wraps the API payload in a success response
 * object. onErrorResumeNext turns a BridgeServiceException into a failed response carrying its
 * status code, code and message, and passes any other throwable on after logging.
 * DefaultTransformer is composed last. A few methods also change shared state on success: the
 * session held by the ApiClient's UserSessionInfoManager (health code, bound flags) or the
 * AccountStorage, which is cleared on quit. Questionnaire results are stamped with the configured
 * project code and the session's health code, and the synchronous variants run a call on the
 * caller's thread and return the raw body.
 */
package com.huawei.hiresearch.bridge.service;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.account.AccountStorage;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleReq;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.BridgeService2;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * 数据服务类
 *
 *
 */
public class BridgeService {
    private static final String TAG = "BridgeService";

    /**
     * Source of the project code that the questionnaire methods and getArticleList read on every
     * call.
     */
    private final BridgeConfig bridgeConfig;

    private final int MAXQUERYDAY = 5;

    /**
     * Main API client, built with interceptors. Every remote method in this class goes through it,
     * so it must be set before any of them is called.
     */
    private BridgeService2 bridgeServiceApi = null;
    /**
     * Variant of the API client obtained from the same provider with interceptors but without a
     * response converter.
     */
    private BridgeService2 bridgeServiceApiNoConvertor = null;
    /**
     * Kept so that session state can be read and updated through its UserSessionInfoManager after
     * a request succeeds. It stays null when the constructor receives no provider.
     */
    private ApiClient apiClientProvider = null;

    /**
     * Local account store. quit clears its session and sign-in only after the server accepts the
     * exit.
     */
    private final AccountStorage accountDAO;

    /**
     * The two API clients and the provider are assigned only when apiClientProvider is non-null.
     * Otherwise they stay null and the first remote method called dereferences a null client, so a
     * real provider is a precondition for use. The config and account store are stored as given,
     * without checks.
     */
    public BridgeService(ApiClient apiClientProvider, BridgeConfig bridgeConfig, AccountStorage accountDAO) {
        if (apiClientProvider != null) {
            bridgeServiceApi = apiClientProvider.getClientWithInterceptors(BridgeService2.class);
            bridgeServiceApiNoConvertor = apiClientProvider.getClientWithInterceptorsNoConvertor(BridgeService2.class);

            this.apiClientProvider = apiClientProvider;
        }

        this.bridgeConfig = bridgeConfig;
        this.accountDAO = accountDAO;
    }

    /**
     * 手机号注册
     *
     * @param joinInfo JoinInfo
     * @return 注册引导流程信息查询返回对象
     */
    public Observable<JoinInfoResp> joinByMobile(MobileJoinInfo joinInfo) {
        // On success the returned JoinInfo is wrapped in a fresh JoinInfoResp. A
        // BridgeServiceException becomes a JoinInfoResp with success false and the server's status
        // code, code and message, so subscribers get a value instead of onError. Any other
        // throwable, such as a transport failure, is logged and still reaches onError.
        // Observable.just(...).cache() replays its single value to each subscriber.
        return bridgeServiceApi.joinByMobile(joinInfo)
                .flatMap(joinInfo1 -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfo1)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in mobile failed.", throwable);

                    // Only server-reported failures are mapped into a response object; this check
                    // decides between a value and an error for the subscriber.
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 华为账号注册
     *
     * @param joinInfo HWJoinInfo
     * @return 注册引导流程信息查询返回对象
     */
    public Observable<JoinInfoResp> joinByHwAccount(HWJoinInfo joinInfo) {
        // Unlike the HWJoinInfo branch of join, this path copies a non-null health code from the
        // reply into the shared session before emitting. Later requests and the questionnaire
        // builders read that session, so they see the new code. A null health code leaves the
        // session untouched.
        return bridgeServiceApi.joinByHwAccountWithoutCode(joinInfo)
                .flatMap(joinInfo1 -> {
                    // the session of an account that had not joined carries no health code yet
                    if (joinInfo1.getHealthCode() != null) {
                        // Goes through apiClientProvider, so it relies on the constructor having
                        // received a non-null provider.
                        apiClientProvider.getUserSessionInfoProvider().setSessionHealthCode(joinInfo1.getHealthCode());
                    }
                    return Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfo1)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in hwaccount failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 华为手机号注册
     *
     * @param hwMobileInfo HWMobileJoinIn
     * @return 注册引导流程信息查询返回对象
     */
    public Observable<JoinInfoResp> joinByHwMobileAccount(HWMobileJoinIn hwMobileInfo) {
        // Calls the endpoint that takes an HWMobileJoinIn. The success and error mapping match
        // joinByMobile, and no session state is changed.
        return bridgeServiceApi.joinByHwAccount(hwMobileInfo)
                .flatMap(joinInfo -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join in hwmobile account failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 注册
     *
     * @param joinInfo JoinReq
     * @return 注册引导流程信息查询返回对象
     */
    public Observable<JoinInfoResp> join(JoinReq joinInfo) {
        // Picks the endpoint from the request's runtime type, tested in order: MobileJoinInfo,
        // then HWJoinInfo, then HWMobileJoinIn. The HWJoinInfo branch here does not store the
        // health code in the session, unlike joinByHwAccount.
        Observable<JoinInfo> joinInfoObservable;

        if (joinInfo instanceof MobileJoinInfo) {
            joinInfoObservable = bridgeServiceApi.joinByMobile((MobileJoinInfo) joinInfo);
        } else if (joinInfo instanceof HWJoinInfo) {
            joinInfoObservable = bridgeServiceApi.joinByHwAccountWithoutCode((HWJoinInfo) joinInfo);
        } else if (joinInfo instanceof HWMobileJoinIn) {
            joinInfoObservable = bridgeServiceApi.joinByHwAccount((HWMobileJoinIn) joinInfo);
        } else {
            // Any other JoinReq subtype, or a null request, yields null instead of an Observable,
            // so callers must check before subscribing.
            return null;
        }

        // One mapping serves all three branches. Success wraps the JoinInfo in a JoinInfoResp, and
        // a BridgeServiceException becomes a failed JoinInfoResp.
        return joinInfoObservable
                .flatMap(joinInfo1 -> Observable.<JoinInfoResp>just(new JoinInfoResp().setData(joinInfo1)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "joinByMobile", "join failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<JoinInfoResp>just(new JoinInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 绑定华为账号
     *
     * @param bindHwAccountInfo BindHwAccountInfo
     * @return 绑定结果
     */
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindHwAccountInfo) {
        // On success the current session is marked as having a bound Huawei account and written
        // back through the session manager. Only then is the success response emitted, built from
        // the reply's code and message with the success flag true.
        return bridgeServiceApi.bindHwAccount(bindHwAccountInfo)
                .flatMap(response -> {
                    UserSessionInfoManager userSessionInfoProvider = apiClientProvider.getUserSessionInfoProvider();
                    if (userSessionInfoProvider != null) {
                        // getSession may return null. The bound flag is set only when a session
                        // exists, but setSession is still called with whatever was read, null
                        // included.
                        UserSessionInfo session = userSessionInfoProvider.getSession();
                        if (session != null) {
                            session.setHwAccountBinded(true);
                        }
                        userSessionInfoProvider.setSession(session);
                    }
                    // A success response carries no status code, only the reply's code and
                    // message. Failure responses below add the exception's HTTP status code.
                    return Observable.<HttpMessageResponse>just(
                            new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "bindHwAccount", "bind hw account failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(
                                new HttpMessageResponse(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 绑定手机号
     *
     * @param mobileBindInfo MobileBindInfo
     * @return 绑定结果
     */
    private Observable<HttpMessageResponse> bindMobileInfo(MobileBindInfo mobileBindInfo) {
        // Same flow as bindHwAccount, except that the mobile-bound flag is set on the session.
        // Failures are mapped in the same way.
        return bridgeServiceApi.bindMobile(mobileBindInfo)
                .flatMap(response -> {
                    UserSessionInfoManager userSessionInfoProvider = apiClientProvider.getUserSessionInfoProvider();
                    if (userSessionInfoProvider != null) {
                        UserSessionInfo session = userSessionInfoProvider.getSession();
                        if (session != null) {
                            session.setMobileBinded(true);
                        }
                        userSessionInfoProvider.setSession(session);
                    }
                    return Observable.<HttpMessageResponse>just(
                            new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "bindMobileInfo", "bind mobile failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(
                                new HttpMessageResponse(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取数据任务和数据需求
     *
     * @return 获取任务Tasks
     */
    public TopicInfo getTopicInfoSync(String currPage, String pageSize) throws IOException {
        // Blocks the calling thread in execute(). A transport failure surfaces as IOException.
        // Retrofit's body() is null when the HTTP status is not successful, so callers must handle
        // a null TopicInfo.
        Response<TopicInfo> response = bridgeServiceApi.getUploadMetaCall(currPage, pageSize).execute();
        return response.body();
    }

    /**
     * 获取数据任务和数据需求
     *
     * @return 获取任务Tasks
     */
    public Observable<TopicInfoResp> getTopicInfo(String type, String currPage, String pageSize, boolean isSubtopics) {
        // A null or empty pageSize selects the system endpoint, which also receives isSubtopics. A
        // non-empty pageSize uses the plain endpoint, where isSubtopics is not sent. Example:
        // pageSize "" calls getUploadMetaWithSystem(type, currPage, "", isSubtopics), while
        // pageSize "20" calls getUploadMeta(type, currPage, "20").
        Observable<TopicInfo> observable = TextUtils.isEmpty(pageSize)
                ? bridgeServiceApi.getUploadMetaWithSystem(type, currPage, pageSize, isSubtopics)
                : bridgeServiceApi.getUploadMeta(type, currPage, pageSize);
        // Whichever endpoint was chosen, the result gets the same wrapping into TopicInfoResp and
        // the same error mapping.
        return observable.flatMap(topicInfo -> Observable.<TopicInfoResp>just(new TopicInfoResp().setData(topicInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getTopicInfo", "get topic info failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<TopicInfoResp>just(new TopicInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取数据任务和数据需求
     *
     * @return 获取任务Tasks
     */
    public TopicInfo getTopicInfoCall(String type, String currPage, String pageSize, boolean isSubtopics) throws IOException {
        // Synchronous twin of getTopicInfo with the same pageSize rule. The non-empty branch uses
        // the typed call endpoint, and either branch returns null when the HTTP status is not
        // successful.
        if (TextUtils.isEmpty(pageSize)) {
            Response<TopicInfo> response = bridgeServiceApi.getUploadMetaWithSystemCall(type, currPage, pageSize, isSubtopics).execute();
            return response.body();
        } else {
            Response<TopicInfo> response = bridgeServiceApi.getUploadMetaTypedCall(type, currPage, pageSize).execute();
            return response.body();
        }
    }

    /**
     * 获取数据任务和数据需求
     *
     * @return 获取任务Tasks
     */
    public Observable<TopicInfoResp> getAnswerTopicInfo() {
        // Fetches answer metadata as a TopicInfo. It takes no paging arguments and uses the same
        // success and error mapping as getTopicInfo.
        return bridgeServiceApi.getAnswersMeta()
                .flatMap(topicInfo -> Observable.<TopicInfoResp>just(new TopicInfoResp().setData(topicInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getAnswerTopicInfo", "get answer topic info failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<TopicInfoResp>just(new TopicInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

     /**
     * 获取数据任务和数据需求
     *
     * @return 获取任务Tasks
     */
    public TopicInfo getAnswerTopicInfoSync() throws IOException {
        // Blocking counterpart of getAnswerTopicInfo. It throws IOException on transport failure
        // and returns null for an unsuccessful HTTP status.
        Response<TopicInfo> response = bridgeServiceApi.getAnswersMetaCall().execute();
        return response.body();
    }

    /**
     * 获取问卷列表
     *
     * @return 问卷列表
     */
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        // buildQuesions filters and stamps the full list before it is wrapped, so subscribers see
        // a new container rather than the server's raw list.
        return bridgeServiceApi.getQuestionnaireFullInfos()
                .flatMap(scheduleInfos -> {
                    // Runs inside flatMap, so the session's health code is read when the reply
                    // arrives, not when the Observable is built.
                    QuestionnaireInfos questionnaireInfos = buildQuesions(scheduleInfos);
                    return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp()
                            .setData(questionnaireInfos)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getQuestionnaires", "get questionaires failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<QuestionnaireInfosResp>just(
                                new QuestionnaireInfosResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Returns a new QuestionnaireInfos holding only the entries whose status is 1. Each kept entry
     * receives the configured project code and the current session's health code, and it is the
     * server's own object, changed in place. Example: entries with statuses 1, 0, 1 yield the
     * first and third, in their original order. A null input or a null list yields an empty
     * container, not null.
     */
    private QuestionnaireInfos buildQuesions(QuestionnaireInfos questionnaireInfos) {
        QuestionnaireInfos newQuestionnaireInfos = new QuestionnaireInfos();
        // Stays null when the provider, its session manager or the session is missing, and the
        // kept questionnaires are then stamped with a null health code.
        String healthCode = null;

        if ((apiClientProvider != null) && (apiClientProvider.getUserSessionInfoProvider() != null) &&
                (apiClientProvider.getUserSessionInfoProvider().getSession() != null)) {
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }

        if ((questionnaireInfos != null) && (questionnaireInfos.getQuestionnaires() != null)) {
            for (QuestionnaireInfo questionnaireInfo : questionnaireInfos.getQuestionnaires()) {
                // only questionnaires with status 1 are kept
                if (questionnaireInfo.getStatus() == 1) {
                    // Read once per kept entry. The same value goes into the project id field and
                    // into setQuestionnaireInfo, together with the entry's own creation time.
                    String projectId = bridgeConfig.getProjectCode();
                    questionnaireInfo.setProjectId(projectId);
                    questionnaireInfo.setQuestionnaireInfo(healthCode, projectId, questionnaireInfo.getCreateTime());

                    newQuestionnaireInfos.addQuestionnaireInfo(questionnaireInfo);
                }
            }
        }

        return newQuestionnaireInfos;
    }

    /**
     * Unlike buildQuesions, no status filter is applied: every unfilled entry is converted and
     * added, in order. The health-code lookup and the empty result for null input follow the same
     * rules.
     */
    private QuestionnaireInfos buildUnfilledQuesions(UnfilledQuestionnaireInfos unfilledQuestionnaireInfos) {
        QuestionnaireInfos newQuestionnaireInfos = new QuestionnaireInfos();
        String healthCode = null;

        if ((apiClientProvider != null) && (apiClientProvider.getUserSessionInfoProvider() != null) &&
                (apiClientProvider.getUserSessionInfoProvider().getSession() != null)) {
            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
        }

        if ((unfilledQuestionnaireInfos != null) && (unfilledQuestionnaireInfos.getQuestionnaires() != null)) {
            for (UnfilledQuestionnaireInfo unfilledQuestionnaireInfo : unfilledQuestionnaireInfos.getQuestionnaires()) {
                // Each entry is converted with the health code read once before the loop, so all
                // entries share the same value.
                QuestionnaireInfo questionnaireInfo = convertQuestionnaireInfo(unfilledQuestionnaireInfo, healthCode);
                newQuestionnaireInfos.addQuestionnaireInfo(questionnaireInfo);
            }
        }

        return newQuestionnaireInfos;
    }

    /**
     * Sets the project code on the source entry before calling convert. The unfilled object is
     * therefore changed, as well as being used to produce the returned QuestionnaireInfo.
     */
    private QuestionnaireInfo convertQuestionnaireInfo(UnfilledQuestionnaireInfo unfilledQuestionnaireInfo, String healthCode) {
        String projectId = bridgeConfig.getProjectCode();
        unfilledQuestionnaireInfo.setProjectId(projectId);

        return unfilledQuestionnaireInfo.convert(healthCode, projectId);
    }

    /**
     * 获取未填写的问卷
     */
    public Observable<QuestionnaireInfosResp> getUnfilledQuestionnaires() {
        // Converts unfilled entries through buildUnfilledQuesions, so every entry the server
        // returns is kept, whatever its status.
        return bridgeServiceApi.getUnfilledQuestionnaires()
                .flatMap(unfilledQuestionnaireInfos -> {
                    QuestionnaireInfos questionnaireInfos = buildUnfilledQuesions(unfilledQuestionnaireInfos);

                    return Observable.<QuestionnaireInfosResp>just(new QuestionnaireInfosResp()
                            .setData(questionnaireInfos)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getUnfilledQuestionnaires", "get questionaires failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<QuestionnaireInfosResp>just(
                                new QuestionnaireInfosResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取问卷内容
     *
     * @param appId
     * @param questionnaireId
     */
    public Observable<HttpMessageDataResponse> getQuestionnaireById(String appId, String questionnaireId) {
        // Stamps every returned questionnaire with the project code and health code, as
        // buildQuesions does, but keeps all statuses. It emits the server's own container instead
        // of a new one.
        return bridgeServiceApi.getScheduleStrategyResource(appId, questionnaireId)
                .flatMap(questionnaireInfos -> {
                    String healthCode = null;

                    // The session's health code is looked up only when the reply has a
                    // questionnaire list. With no list, the container is wrapped unchanged.
                    if ((questionnaireInfos != null) && (questionnaireInfos.getQuestionnaires() != null)) {
                        if ((apiClientProvider != null) && (apiClientProvider.getUserSessionInfoProvider() != null) &&
                                (apiClientProvider.getUserSessionInfoProvider().getSession() != null)) {
                            healthCode = apiClientProvider.getUserSessionInfoProvider().getSession().getHealthCode();
                        }

                        for (QuestionnaireInfo questionnaireInfo : questionnaireInfos.getQuestionnaires()) {
                            String projectId = bridgeConfig.getProjectCode();
                            questionnaireInfo.setProjectId(projectId);
                            questionnaireInfo.setQuestionnaireInfo(healthCode, projectId, questionnaireInfo.getCreateTime());
                        }
                    }

                    // The wrapper is a QuestionnaireInfosResp even though the method is declared
                    // with HttpMessageDataResponse, so callers get the same data shape as
                    // getQuestionnaires.
                    return Observable.<QuestionnaireInfosResp>just(
                            new QuestionnaireInfosResp()
                                    .setData(questionnaireInfos)
                    ).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getQuestionnaireById", "get questionaires by id failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<QuestionnaireInfosResp>just(
                                new QuestionnaireInfosResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 退出登录
     *
     * @return 结果
     */
    public Observable<HttpMessageResponse> quit() {
        // Local sign-out happens only after the server confirms. The stored session is cleared and
        // the sign-in set to null before the success response is emitted. If the request fails,
        // the account store is left as it was.
        return bridgeServiceApi.quitStudy()
                .flatMap(response -> {
                    // Session first, then sign-in: both are reset inside flatMap, so they run once
                    // per successful reply.
                    accountDAO.clearSession();
                    accountDAO.setSignIn((SignIn) null);

                    return Observable.<HttpMessageResponse>just(
                            new HttpMessageResponse(response.getCode(), response.getMessage(), true)).cache();
                })
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "quit", "quit failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 文章列表
     *
     * @param currPage
     * @param pageSize
     * @param articleType
     */
    public Observable<ArticleInfoResp> getArticleList(int currPage, int pageSize, String articleType) {
        // The ArticleReq constructor takes pageSize before currPage. Only the page, size and type
        // are read back from it to build the request.
        ArticleReq articleInfo = new ArticleReq(bridgeConfig.getProjectCode(), pageSize, currPage, articleType);
        // The int page values are passed through ArticleReq getters unchanged. The reply is
        // wrapped in ArticleInfoResp with the usual error mapping.
        return bridgeServiceApi.getArticles(articleInfo.getCurrPage(), articleInfo.getPageSize(), articleInfo.getArticleType())
                .flatMap(articleInfos ->
                        Observable.<ArticleInfoResp>just(
                                new ArticleInfoResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getArticleList", "getArticleList failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<ArticleInfoResp>just(
                                new ArticleInfoResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 文章推荐列表
     */
    public Observable<ArticleInfoResp> getBannerList() {
        // Reads the banner endpoint but wraps the result in ArticleInfoResp. getBannerList2 calls
        // the same endpoint and wraps the result in BannerResp instead.
        return bridgeServiceApi.getArticleBanners()
                .flatMap(articleInfos -> Observable.<ArticleInfoResp>just(new ArticleInfoResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getBannerList", "getBannerList failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<ArticleInfoResp>just(
                                new ArticleInfoResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 文章推荐列表
     */
    public Observable<BannerResp> getBannerList2() {
        // Same request as getBannerList. Only the response type, and the tag used in its log line,
        // differ.
        return bridgeServiceApi.getArticleBanners()
                .flatMap(articleInfos -> Observable.<BannerResp>just(new BannerResp().setData(articleInfos)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getBannerList2", "getBannerList2 failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<BannerResp>just(
                                new BannerResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 文章弹窗信息
     */
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        // Wraps the single article from the dialog endpoint in SingleArticleInfoResp. Server
        // errors become a failed SingleArticleInfoResp.
        return bridgeServiceApi.getArticleDialogs()
                .flatMap(dialogArticle -> Observable.<SingleArticleInfoResp>just(new SingleArticleInfoResp().setData(dialogArticle)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getDialogArticle", "getDialogArticle failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<SingleArticleInfoResp>just(
                                new SingleArticleInfoResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 查询图片下载预签名链接
     */
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String topicId, String keepHours) {
        // Passes topicId and keepHours to the image download URL endpoint unchanged, as strings.
        // The reply is wrapped in PresignConstrainedUrlInfoResp.
        return bridgeServiceApi.getArticleImageDownloadUrl(topicId, keepHours)
                .flatMap(presignObjectInfo -> Observable.<PresignConstrainedUrlInfoResp>just(
                        new PresignConstrainedUrlInfoResp().setData(presignObjectInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getPresignConstrainedObjectURL", "get object url failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<PresignConstrainedUrlInfoResp>just(
                                new PresignConstrainedUrlInfoResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 修改用户信息
     *
     * @param personalInfo PersonalInfo
     * @return 保存结果
     */
    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // Only the server's code and message are kept from the reply. Neither the session nor the
        // account store is updated with the saved personal info.
        return bridgeServiceApi.updatePersonalInfo(personalInfo)
                .flatMap(response -> Observable.<HttpMessageResponse>just(
                        new HttpMessageResponse(response.getCode(), response.getMessage(), true)
                ).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "saveUserInfo", "save userinfo failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(
                                new HttpMessageResponse(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * 查询用户信息
     */
    public Observable<PersonalInfoResp> getUserInfo() {
        return bridgeServiceApi.getPersonalInfo()
                .flatMap(personalInfo -> Observable.<PersonalInfoResp>just(new PersonalInfoResp().setData(personalInfo)).cache())
                .onErrorResumeNext(throwable -> {
                    // Only BridgeServiceException failures are logged here. Other throwables go to
                    // onError with no log line, unlike the other methods.
                    if (throwable instanceof BridgeServiceException) {
                        Logger.e(TAG, "getUserInfo", "get userinfo failed.", throwable);
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<PersonalInfoResp>just(
                                new PersonalInfoResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Same success and error mapping as the other methods, but the chain ends at
     * onErrorResumeNext, and DefaultTransformer is not composed here.
     */
    public Observable<AvatarResp> getAvatarUploadUrl() {
        return bridgeServiceApi.getAvatarUploadUrl()
                .flatMap(avatar -> Observable.<AvatarResp>just(new AvatarResp().setData(avatar)).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getAvatarUploadUrl", "get upload url failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<AvatarResp>just(
                                new AvatarResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                });
    }

    public Observable<ScheduleStrategyResp> getScheduleStrategyInfos() {
        // Wraps the schedule strategy list in ScheduleStrategyResp. A BridgeServiceException
        // becomes a failed ScheduleStrategyResp, and other errors propagate.
        return bridgeServiceApi.getSdkScheduleStrategy()
                .flatMap(scheduleStrategyInfos -> Observable.<ScheduleStrategyResp>just(
                        new ScheduleStrategyResp().setData(scheduleStrategyInfos)
                ).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getAvatarUploadUrl", "get schedule strategy infos url failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<ScheduleStrategyResp>just(
                                new ScheduleStrategyResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(), false))
                                .cache();
                    }
                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * The given consent list is placed as-is into a UserInformedConsentReqList request body. A
     * rejection reported by the server arrives as an HttpMessageResponse with success false.
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsents) {
        UserInformedConsentReqList req = new UserInformedConsentReqList();
        req.setInformedConsentList(informedConsents);

        return bridgeServiceApi.submitInformedConsents(req).flatMap(response -> Observable.<HttpMessageResponse>just(
                new HttpMessageResponse(response.getCode(), response.getMessage(), true))
                .cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "signInformedConsents", "signInformedConsents failed.", throwable);
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(
                                new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                                        exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    public Observable<InformedConsentResp> getInformedConsents() {
        // Emits only the consent list taken from the reply, not the reply object itself, so any
        // other fields of the reply are dropped.
        return bridgeServiceApi.getLatestInformedConsents()
                .flatMap(response -> Observable.<InformedConsentResp>just(
                        new InformedConsentResp().setData(response.getInformedConsentList())
                ).cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "getInformedConsents", "get informedConsent failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<InformedConsentResp>just(
                                new InformedConsentResp(exception.getStatusCode(), exception.getCode(),
                                        exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

    public Observable<HttpMessageResponse> uploadDeviceToken(String token) {
        // The token is placed as-is into a DeviceTokenInfoReq body. Success reports the server's
        // code and message; server errors become a failed HttpMessageResponse.
        DeviceTokenInfoReq req = new DeviceTokenInfoReq();
        req.setDeviceToken(token);

        return bridgeServiceApi.uploadDeviceToken(req).flatMap(response -> Observable.<HttpMessageResponse>just(
                new HttpMessageResponse(response.getCode(), response.getMessage(), true))
                .cache())
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "uploadDevicetoken", "uploadDevicetoken failed.", throwable);

                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.<HttpMessageResponse>just(
                                new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                                        exception.getMessage(), false)).cache();
                    }

                    return Observable.error(throwable);
                })
                .compose(new DefaultTransformer<>());
    }

}
