/*
 * Loads paged article lists of one of three types for the view and keeps the last good response of
 * each type as JSON in SPUtil, so it can be shown again offline. The constructor makes sure
 * ResearchManager2 has the project registered and then takes its article provider. getArticles
 * sends a successful response to getData, and getCacheData sends a cached one there too. Both
 * paths end in onArticlesPrepared with a has-more flag, and both key their data by type2Key.
 */
package com.demo.respiratoryhealthstudy.discover.presenter;

import com.demo.respiratoryhealthstudy.discover.contract.ArticlesContract;
import com.demo.respiratoryhealthstudy.model.NetErrorMsg;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;

public class ArticlePresenter extends ArticlesContract.IArticlePresenter {
    private final static int PAGE_SIZE = 7;

    private ArticleProvider articleProvider;

    public ArticlePresenter() {
        initResearchManager(URLS.PROJECT_CODE);

        // initResearchManager runs first so that this lookup finds the project; if it still
        // returns null, articleProvider stays null.
        ResearchManager mResearchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if (mResearchManager != null) {
            articleProvider = mResearchManager.getArticleProvider();
        }
    }

    /**
     * 获取文章
     */
    @Override
    public void getArticles(int type, int page) {
        // Stops before any request when no view is attached.
        if (null == mView) {
            return;
        }

        // Each page holds 7 articles; page is passed to the server unchanged and is also used in
        // getData to work out hasMore.
        PageInfo pageInfo = new PageInfo(PAGE_SIZE, page);
        String typeKey = type2Key(type);

        addSubscribe(articleProvider.getArticleList(pageInfo, typeKey)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        // 缓存数据
                        SPUtil.putData(typeKey, new Gson().toJson(resp));
                        getData(page, resp);
                    } else {
                        LogUtils.i(mTag, "code:" + resp.getCode() + "---message:" + resp.getMessage());
                        // A server-side failure passes false, true and the parsed code; a thrown
                        // error passes them the other way round, with the error's hashCode as the
                        // number.
                        mView.onLoadArticlesFailed(new NetErrorMsg(false, true, parseCode(resp), resp.getMessage()));
                    }
                }, error -> {
                    LogUtils.i(mTag, "getArticles error message:" + error.getMessage());
                    mView.onLoadArticlesFailed(new NetErrorMsg(true, false, error.hashCode(), error.getMessage()));
                }));

    }

    /**
     * 将文章数据交给视图
     *
     * @param resp {@link ArticleInfoResp}
     */
    private void getData(int page, ArticleInfoResp resp) {
        if (mView == null) {
            return;
        }

        ArticleInfos articleInfos = resp.getData();
        // hasMore is true while the total is larger than page times 7: with a total of 20, page 2
        // gives 14 and true, and page 3 gives 21 and false.
        boolean hasMore = resp.getData().getTotal() > page * PAGE_SIZE;
        mView.onArticlesPrepared(articleInfos.getArticleList(), hasMore);
    }

    @Override
    public void getCacheData(int type, int page) {
        if (null == mView) {
            return;
        }
        // The TypeToken gives Gson the full response type, so the cached JSON is rebuilt as an
        // ArticleInfoResp.
        Type resultType = new TypeToken<ArticleInfoResp>() {
        }.getType();

        String cacheData = SPUtil.getData(type2Key(type), "");
        LogUtils.i(mTag, "cacheData:" + cacheData);

        // The empty default means nothing was cached for this type. The cached data is then
        // treated as the page the caller passed, not the page it was saved from.
        if (!cacheData.isEmpty()) {
            getData(page, new Gson().fromJson(cacheData, resultType));
        } else {
            mView.showNetError();
        }
    }

    /**
     * The server's code; one that is not a number falls back to the HTTP status, never to -1, which
     * ends the session.
     */
    private int parseCode(ArticleInfoResp resp) {
        try {
            // A numeric code string is used as it is; any other string, such as one with letters,
            // falls back to the response's status code.
            return Integer.parseInt(resp.getCode());
        } catch (NumberFormatException e) {
            return resp.getStatusCode();
        }
    }

    /**
     * Types 1 to 3 each map to one of two keys, chosen by URLS.isRelease(); any other type gives
     * null. The same key picks the server list and names the cache entry.
     */
    private String type2Key(int type) {
        String typeKey = null;
        switch (type) {
            case 1:
                typeKey = URLS.isRelease() ? "Nyc0B7yX" : "a7APnFiV";
                break;
            case 2:
                typeKey = URLS.isRelease() ? "RapsdhCC" : "cJBKCA5c";
                break;
            case 3:
                typeKey = URLS.isRelease() ? "66FjlUYD" : "KO5lP97A";
                break;
        }
        return typeKey;
    }

    /**
     * 初始化ResearchManager
     */
    private void initResearchManager(final String projectCode) {
        // The manager is set up only when there is no singleton yet or the project is not
        // registered with it, so an existing setup is kept.
        if (ResearchManager2.getInstance() == null || ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }
}
