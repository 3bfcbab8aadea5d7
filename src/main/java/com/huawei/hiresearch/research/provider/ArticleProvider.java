/*
 * Exposes article, banner and dialog-article requests for one project by forwarding each call to
 * the BridgeService of that project's BridgeManager. The constructor resolves the manager from the
 * project code once and keeps its service. Each method is then a thin pass-through that returns
 * the service's Observable unchanged, with no scheduler or transformer added here.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.model.response.bridge.SingleArticleInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.PageInfo;

import io.reactivex.Observable;

/**
 * 文章业务
 *
 */
public class ArticleProvider extends SignatureVerify {
    private final String projectCode;

    private final BridgeService bridgeService;
    private final BridgeManager bridgeManager;

    /**
     * @param context     上下文
     * @param projectCode 项目code 背景标识
     */
    public ArticleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        // The manager is looked up by project code, so providers built with the same code use
        // whatever instance BridgeManager2 returns for that code.
        bridgeManager = BridgeManager2.getInstance(projectCode);
        bridgeService = bridgeManager.getBridgeService();
    }

    /**
     * 拉取文章列表
     *
     * @param info 分页信息
     * @return 文章列表信息
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info) {
        // The one-argument form sends a null article type. info must be non-null, because both
        // page fields are read from it.
        return bridgeService.getArticleList(info.getPageSize(), info.getCurrentPage(), null);
    }

    /**
     * 拉取文章列表
     *
     * @param info        分页信息
     * @param articleType String
     * @return 文章列表信息
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getArticleList(PageInfo info, String articleType) {
        // For example, a page size of 10 and a current page of 2 are passed straight through as
        // the first two arguments, with no validation or conversion.
        return bridgeService.getArticleList(info.getPageSize(), info.getCurrentPage(), articleType);
    }

    /**
     * 拉取BannerList
     *
     * @return Banner图列表
     */
    @SignatureTrace
    public Observable<ArticleInfoResp> getBannerList() {
        return bridgeService.getBannerList();
    }

    /**
     * 拉取BannerList2
     *
     * @return Observable BannerResp
     */
    @SignatureTrace
    public Observable<BannerResp> getBannerList2() {
        return bridgeService.getBannerList2();
    }

    /**
     * 获取弹窗会话资源信息
     *
     * @return Observable SingleArticleInfoResp
     */
    @SignatureTrace
    public Observable<SingleArticleInfoResp> getDialogArticle() {
        return bridgeService.getDialogArticle();
    }
}
