/*
 * Declares the participant-facing endpoints: questionnaires, schedule strategies, articles,
 * personal info, upload metadata, and, under the authservice prefix, joining, binding, quitting,
 * informed consent and device token. Most methods return an Observable, while upload metadata and
 * answers metadata also have Call forms for direct execution. The interface holds no state, and
 * each method is an independent HTTP request whose JSON body and reply go through the Retrofit
 * converters.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UnfilledQuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.device.DeviceTokenInfoReq;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BridgeService2 {

    @GET("bridgeservice/v1/questionnaires/fullinfo")
    Observable<QuestionnaireInfos> getQuestionnaireFullInfos();

    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getUploadMeta(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType);

    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getUploadMetaCall(@Query("dataType") String dataType, @Query("version") String version);

    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getUploadMetaTypedCall(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType);

    /**
     * systemMeta is a primitive boolean, so it is always sent, as "true" or "false", and cannot be
     * left out the way a null string can.
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getUploadMetaWithSystemCall(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType, @Query("systemMeta") boolean systemMeta);

    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getUploadMetaWithSystem(@Query("dataType") String dataType, @Query("version") String version, @Query("metaType") String metaType, @Query("systemMeta") boolean systemMeta);

    @GET("bridgeservice/v1/questionnaires/allUnfilled")
    Observable<UnfilledQuestionnaireInfos> getUnfilledQuestionnaires();

    @GET("bridgeservice/v1/schedulestrategy/specificresource")
    Observable<QuestionnaireInfos> getScheduleStrategyResource(@Query("restype") String resType, @Query("resourceid") String resourceId);

    /**
     * id fills the {id} path segment and is URL-encoded by Retrofit, so a slash inside it stays in
     * that one segment.
     */
    @GET("bridgeservice/v1/articles/{id}/images/downloadurl")
    Observable<PresignConstrainedUrlInfo> getArticleImageDownloadUrl(@Path("id") String id, @Query("type") String type);

    @GET("bridgeservice/v1/articles/banners")
    Observable<ArticleInfos> getArticleBanners();

    /**
     * currPage and pageSize are primitive ints, so both are always sent. For example,
     * getArticles(1, 20, null) requests articles?currPage=1&pageSize=20 with articleType left out.
     */
    @GET("bridgeservice/v1/articles")
    Observable<ArticleInfos> getArticles(@Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("articleType") String articleType);

    @GET("bridgeservice/v1/articles/dialogs")
    Observable<ArticleInfo> getArticleDialogs();

    /**
     * GET and POST share this path: the GET reads the record and the POST sends a whole
     * PersonalInfo as the body.
     */
    @GET("bridgeservice/v1/user/info")
    Observable<PersonalInfo> getPersonalInfo();

    @POST("bridgeservice/v1/user/info")
    Observable<MessageResponse> updatePersonalInfo(@Body PersonalInfo personalInfo);

    @GET("bridgeservice/v1/user/avatar/uploadurl")
    Observable<Avatar> getAvatarUploadUrl();

    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Observable<TopicInfo> getAnswersMeta();

    /**
     * Call form of getAnswersMeta, with the same path and no parameters.
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Call<TopicInfo> getAnswersMetaCall();

    @GET("bridgeservice/v1/sdk/schedulestrategy")
    Observable<ScheduleStrategyInfos> getSdkScheduleStrategy();

    /**
     * These paths carry the authservice prefix even though they are declared here, and they
     * resolve against the same base URL as the bridgeservice ones.
     */
    @POST("authservice/v1/study/bindHwAccount")
    Observable<MessageResponse> bindHwAccount(@Body BindHwAccountInfo bindHwAccountInfo);

    /**
     * Differs from joinByHwAccount below in both path and body type (HWJoinInfo versus
     * HWMobileJoinIn), and both reply with a JoinInfo.
     */
    @POST("authservice/v1/study/joinByHwAccountWithoutVerificationCode")
    Observable<JoinInfo> joinByHwAccountWithoutCode(@Body HWJoinInfo hwJoinInfo);

    @POST("authservice/v1/study/bindMobile")
    Observable<MessageResponse> bindMobile(@Body MobileBindInfo mobileBindInfo);

    @POST("authservice/v1/study/joinByMobile")
    Observable<JoinInfo> joinByMobile(@Body MobileJoinInfo mobileJoinInfo);

    @POST("authservice/v1/study/joinByHwAccount")
    Observable<JoinInfo> joinByHwAccount(@Body HWMobileJoinIn hwMobileJoinIn);

    /**
     * A DELETE that takes no arguments, so the request has no body or query.
     */
    @DELETE("authservice/v1/study/quit")
    Observable<MessageResponse> quitStudy();

    @GET("authservice/v1/users/informedConsents/latest")
    Observable<InformedConsentsRet> getLatestInformedConsents();

    /**
     * Consents are posted as one list in a single request; the latest versions are read through
     * the GET above.
     */
    @POST("authservice/v1/users/informedConsents")
    Observable<MessageResponse> submitInformedConsents(@Body UserInformedConsentReqList userInformedConsentReqList);

    @POST("authservice/v1/users/devicetoken")
    Observable<MessageResponse> uploadDeviceToken(@Body DeviceTokenInfoReq deviceTokenInfoReq);
}
