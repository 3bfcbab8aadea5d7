/*
 * Shows one category of articles as a scrolling list. newInstance stores the category type in the
 * arguments, and initData reads it from the bundle it is given, then builds the presenter and the
 * adapter over the base class's mDatas. loadData asks the presenter for page mPage from the server
 * when the network is up, or from cache when it is not. Results return through onArticlesPrepared
 * or onLoadArticlesFailed, which hand off to the ListFragment helpers. Each row's thumbnail is
 * fetched through a presigned URL per article, and a view tag keeps late replies off recycled
 * rows.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ListFragment;
import com.demo.respiratoryhealthstudy.discover.contract.ArticlesContract;
import com.demo.respiratoryhealthstudy.discover.presenter.ArticlePresenter;
import com.demo.respiratoryhealthstudy.discover.view.ListItemDecoration;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.utils.GlideUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.misanix.common.http.ErrorMsg;

import java.util.List;
import java.util.Objects;

/**
 * 文章列表
 */
public class ArticlesFragment extends ListFragment<ArticleInfo> implements ArticlesContract.IArticleView<ArticleInfo> {
    /**
     * Bundle key written by newInstance and read back in initData, so the two must stay identical.
     */
    private static final String KEY_TYPE = "type";

    private ArticlesContract.IArticlePresenter mPresenter;

    /**
     * Category sent to the presenter with every request; stays 0 when initData gets a null bundle
     * or the key is absent.
     */
    private int mType;

    /**
     * FindFragment calls this per tab, e.g. tab position 0 maps to type 1 through its typeMap.
     */
    public static ArticlesFragment newInstance(int type) {
        ArticlesFragment fragment = new ArticlesFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands mPresenter to the base class before the base view is built; the field itself is
        // assigned in initData.
        setPresenter(mPresenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            mType = bundle.getInt(KEY_TYPE, 0);
        }
        mPresenter = new ArticlePresenter();
        // The adapter wraps the very list in mDatas, so clearing mDatas in loadData empties the
        // rows the adapter shows.
        mAdapter = new TestAdapter(R.layout.item_healthy_news, mDatas);
    }


    @Override
    public void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable divider = getActivity().getDrawable(R.drawable.divider_article_list);
        mRecyclerView.addItemDecoration(new ListItemDecoration(getActivity(), divider));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // Only loadData clears existing rows before requesting; doLoad requests without clearing.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        if (NetworkUtils.isAvailable()) {
            mPresenter.getArticles(mType, mPage);
        } else {
            // Offline, loadData falls back to cached articles, whereas doLoad shows the error
            // views instead.
            mPresenter.getCacheData(mType, mPage);
        }
    }

    @Override
    protected void doLoad() {
        if (NetworkUtils.isAvailable()) {
            mPresenter.getArticles(mType, mPage);
        } else {
            // Same three steps as showNetError: stop the spinner, show the error views, then open
            // the network dialog.
            dismissLoading();
            showErrorViews();
            NetworkUtils.showDialogFragment(getActivity());
        }
    }

    @Override
    protected void handleItemClick(ArticleInfo articleInfo, int position) {
        super.handleItemClick(articleInfo, position);
        CustomWebViewActivity.start(getContext(), articleInfo.getTitle(), articleInfo.getUrl(), 1);
    }

    @Override
    public void onArticlesPrepared(List<ArticleInfo> articles, boolean empty) {
        // Both presenter callbacks dismiss the loading indicator before handing the result to the
        // base class.
        dismissLoading();
        handleLoadSuccess(articles, empty);
    }

    @Override
    public void onLoadArticlesFailed(ErrorMsg errorMsg) {
        dismissLoading();
        handleLoadError(errorMsg);
    }

    @Override
    public void showNetError() {
        dismissLoading();
        showErrorViews();
        NetworkUtils.showDialogFragment(getActivity());
    }

    private class TestAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {
        private CommonProvider commonProvider;

        {
            // Instance initializer, so each adapter fetches the common provider once rather than
            // per row.
            commonProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();
        }

        TestAdapter(int id, List<ArticleInfo> datas) {
            super(id, datas);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ArticleInfo articleInfo) {
            baseViewHolder.setText(R.id.tv_news_title, articleInfo.getTitle());
            RoundedImageView ivCover = baseViewHolder.getView(R.id.iv_news_cover);
            String articleId = articleInfo.getArticleId();
            // The article id is stored as a tag on the cover so that async replies can tell
            // whether this view now shows another row.
            ivCover.setTag(R.id.iv_news_cover, articleId);
            if (NetworkUtils.isAvailable()) {
                // 如果网络已连接，就获取链接
                getImg(articleId, ivCover);
            } else {
                // 如果网络未连接，就只获取缓存
                String cacheKey = articleId + "thumbnail";
                // Builds the same key form as getImg, e.g. article id 42 gives 42thumbnail, and
                // passes the article's own URL with it.
                String imgUrl = articleInfo.getUrl();
                loadImgFromUrl(imgUrl, ivCover, cacheKey);
            }
        }

        // 从华为Cdc获取图片链接
        private void getImg(String articleId, ImageView view) {
            // Requests a presigned URL for the article's thumbnail object; the first lambda
            // handles a response, the second a thrown error.
            commonProvider.getPresignConstrainedObjectURL(articleId, "thumbnail")
                    .subscribe(presignConstrainedUrlInfoResp -> {
                                // Drops stale replies: if the view was rebound from article A to B
                                // before A's URL arrived, the tag reads B and nothing is loaded.
                                if (!Objects.equals(articleId, view.getTag(R.id.iv_news_cover))) {
                                    return;
                                }
                                if(presignConstrainedUrlInfoResp.getSuccess()){
                                    String cacheKey = articleId + "thumbnail";
                                    String url = presignConstrainedUrlInfoResp.getData().getUrl();
                                    loadImgFromUrl(url, view, cacheKey);
                                }else{
                                    // A reply that reports no success shows the error image, still
                                    // only after the tag check above has passed.
                                    view.setImageResource(R.drawable.articl_error);
                                }
                            },
                            throwable -> {
                                // Errors also respect the tag, so a failure for an old article
                                // never overwrites a rebound row.
                                if (Objects.equals(articleId, view.getTag(R.id.iv_news_cover))) {
                                    view.setImageResource(R.drawable.articl_error);
                                }
                            });
        }

        // 使用Glide的图片加载工具类从url中加载图片
        private void loadImgFromUrl(String url, ImageView view, String cacheKey) {
            // Loads with ic_banner_small as placeholder and articl_error on failure, using the
            // id+thumbnail key.
            GlideUtils.showHiImg(mActivity, url, R.drawable.ic_banner_small, R.drawable.articl_error, cacheKey)
                    .into(view);
        }
    }

}
