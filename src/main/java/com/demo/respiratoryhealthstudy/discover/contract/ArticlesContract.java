package com.demo.respiratoryhealthstudy.discover.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.misanix.common.http.ErrorMsg;

import java.util.List;

/**
 * Contract between the article list screen and its presenter; the view is generic in the item type
 * it shows.
 */
public interface ArticlesContract {
    interface IArticleView<T> extends IView {
        /**
         * Article prepared(模板方法触发子类)
         *
         * @param articles
         * @param empty
         */
        void onArticlesPrepared(List<T> articles, boolean empty);

        /**
         * Load articles failed(模板方法触发子类)
         *
         * @param errorMsg 错误信息
         */
        void onLoadArticlesFailed(ErrorMsg errorMsg);

        /**
         * 显示网络错误
         */
        void showNetError();
    }

    /**
     * Typed against the raw IArticleView, so the item type is not checked here.
     */
    abstract class IArticlePresenter extends BasePresenter<IArticleView> {

        /**
         * Gets cache data from local.
         *
         * @param type 文章类型
         * @param pageNum  页码
         */
        public abstract void getCacheData(int type, int pageNum);

        /**
         * Gets articles from server
         *
         * @param type       文章类型
         */
        public abstract void getArticles(int type, int pageNum);
    }
}
