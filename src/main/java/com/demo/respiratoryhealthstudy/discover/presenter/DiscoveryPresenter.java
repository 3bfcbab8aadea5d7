/*
 * Loads the banner article list for the discovery view and keeps the last successful response as
 * JSON under "request_banner" in SPUtil, for offline display. init must run before any other call,
 * because it takes the article and common providers and creates the lists that getData fills. A
 * successful network response and a cached one both end in getData. Failures go to noData, and
 * thrown errors go to onError.
 */
package com.demo.respiratoryhealthstudy.discover.presenter;

import com.demo.respiratoryhealthstudy.discover.contract.DiscoveryContract;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiscoveryPresenter extends DiscoveryContract.Presenter {
    private final static int PAGE_SIZE = 20;

    private List<ArticleInfo> newHotList; // 热点
    private List<ArticleInfo> dietList; // 饮食
    private List<ArticleInfo> commonSenseList; // 常识
    private List<ArticleInfo> bannerList; // banner
    private List<ArticleInfo> recoveryList;

    private CommonProvider commonProvider;
    private ArticleProvider articleProvider;

    @Override
    public void init() {
        // Registers the project first, if needed, so that ResearchManager2.getInstance finds it.
        initResearchManager(URLS.PROJECT_CODE);

        ResearchManager mResearchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if (mResearchManager != null) {
            articleProvider = mResearchManager.getArticleProvider();
        }

        commonProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();
        // The lists start empty rather than null, so getData can clear and fill bannerList on the
        // first load.
        newHotList = new ArrayList<>(0);
        dietList = new ArrayList<>(0);
        commonSenseList = new ArrayList<>(0);
        bannerList = new ArrayList<>(0);
        recoveryList = new ArrayList<>(0);
    }

    /**
     * Repacks the failure fields into a BannerResp, so the view gets a failed response in the same
     * shape as a banner result.
     */
    private void noData(int statusCode, String code, String message, Boolean isSuccess) {
        if (mView == null) {
            return;
        }

        LogUtils.i(mTag, "noData code:" + code + "---message:" + message);

        mView.onLoadDiscoveriesFail(new BannerResp(statusCode, String.valueOf(code), message, isSuccess));
    }

    /**
     * 获取Banner文章列表
     */
    @Override
    public void getBannerList(int page) {
        addSubscribe(articleProvider.getBannerList2()
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        // The response is cached before it is shown, so getCache can replay the
                        // most recent success.
                        SPUtil.putData("request_banner", new Gson().toJson(resp));
                        getData(resp);
                    } else {
                        noData(resp.getStatusCode(), resp.getCode(), resp.getMessage(), resp.getSuccess());
                    }
                }, this::onError));
    }

    /**
     * 将Banner数据交给视图
     *
     * @param resp {@link BannerResp}
     */
    private void getData(BannerResp resp) {
        if (mView == null) {
            return;
        }

        ArticleInfos articleInfos = resp.getData();

        // Each load, from the network or from the cache, replaces the banners held.
        bannerList.clear();
        // The view is given bannerList itself, so a later load changes the same list object the
        // view holds.
        bannerList.addAll(articleInfos.getArticleList());
        mView.onBannerPrepared(bannerList);
    }

    @Override
    public void getCache() {
        // The TypeToken lets Gson rebuild the cached JSON as a full BannerResp.
        Type resultType = new TypeToken<BannerResp>() {
        }.getType();

        String cacheData = SPUtil.getData("request_banner", "");
        LogUtils.i(mTag, "cacheData:" + cacheData);
        // The empty default means no banner has been cached yet; in that case the view is told
        // there is a network error.
        if (!cacheData.isEmpty()) {
            getData(new Gson().fromJson(cacheData, resultType));
        } else {
            if (mView == null) {
                return;
            }
            mView.showNetError();
        }
    }

    /**
     * Only the throwable's message reaches the view, so the view gets no code for these errors.
     */
    private void onError(Throwable e) {
        if (mView == null) {
            return;
        }

        mView.onLoadDiscoveriesError(e.getMessage());
    }

    /**
     * 初始化ResearchManager
     */
    private void initResearchManager(final String projectCode) {
        // Sets up ResearchManager2 only when there is no instance or the project is missing from
        // it.
        if (ResearchManager2.getInstance() == null || ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }
}
