/*
 * Declares what the discovery screen and its presenter promise each other. The presenter loads the
 * banner list from the server (getBannerList) or from local storage (getCache). The view is told
 * the outcome through one of four callbacks: a prepared list, a failed response, an error message
 * or a network error. In this document FindFragment calls init once, right after setPresenter and
 * before either load.
 */
package com.demo.respiratoryhealthstudy.discover.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;

import java.util.List;

public interface DiscoveryContract {
    interface View extends IView {
        /**
         * Load banner fail
         *
         * @param resp BannerResp
         */
        void onLoadDiscoveriesFail(BannerResp resp);

        /**
         * Load banner error
         *
         * @param errorMsg 错误信息
         */
        void onLoadDiscoveriesError(String errorMsg);

        /**
         * Banner prepared
         *
         * @param banners List<ArticleInfo>
         */
        void onBannerPrepared(List<ArticleInfo> banners);

        /**
         * 显示网络错误提示信息
         */
        void showNetError();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Has no doc of its own; its only caller here, FindFragment.initData, runs it immediately
         * after registering the presenter.
         */
        public abstract void init();

        /**
         * 获取本地存储数据
         */
        public abstract void getCache();

        /**
         * 获取轮播图数据
         */
        public abstract void getBannerList(int pageNum);
    }
}
