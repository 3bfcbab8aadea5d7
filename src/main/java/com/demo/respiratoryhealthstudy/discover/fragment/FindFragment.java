/*
 * Drives the discovery screen: an auto-scrolling banner carousel above tabs of article lists.
 * initData creates and initialises the presenter and maps tab positions to article types. loadData
 * asks for banners from the server when online or from cache otherwise, and the presenter replies
 * through onBannerPrepared or an error callback. The error callbacks hide the app bar and tabs
 * behind a reload view whose callback runs doReload. The carousel imitates an endless loop by
 * reporting maxBannerCount pages and mapping each page to a banner by position modulo the list
 * size. AutoHandler advances one page per TIME_INTERVAL, and banner URLs fetched online are kept
 * in mBannerImg for reuse.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.LazyLoadFragment;
import com.demo.respiratoryhealthstudy.discover.contract.DiscoveryContract;
import com.demo.respiratoryhealthstudy.discover.presenter.DiscoveryPresenter;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.GlideUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.network.NetworkView;
import com.misanix.common.network.NetworkViewManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends LazyLoadFragment implements DiscoveryContract.View {

    /**
     * Repetition factor per banner: three banners give 3 * 5000 = 15000 carousel pages.
     */
    private static final int BANNER_COUNT = 5000;

    @BindView(R.id.banner_viewpager)
    ViewPager bannerViewpager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.al_bar)
    AppBarLayout alBar;

    private NetworkView mNetworkView;

    private DiscoveryContract.Presenter mPresenter;

    /**
     * Tab labels from resources; their count sets how many article tabs ArticlePagerAdapter
     * reports.
     */
    private String[] titles;

    /**
     * Page requested for banners; nothing in this class changes it from 1.
     */
    private int mPage = 1;

    /**
     * Latest banner list; its size is the modulus for mapping pages to banners, and
     * startAutoScroll refuses to run while it is null or has at most one item.
     */
    private List<ArticleInfo> mBanner;

    private BannerPagerAdapter mBannerAdapter;

    /**
     * Static, so it is shared by every FindFragment instance. It is set from the banner size on
     * each onBannerPrepared.
     */
    private static int maxBannerCount = BANNER_COUNT;

    /**
     * The only message code AutoHandler acts on; other codes are ignored.
     */
    private static final int WHAT_AUTO_SCROLL = 1;

    /**
     * AutoHandler keeps only a weak reference, so a pending tick does not hold the fragment in
     * memory.
     */
    private Handler mHandler = new AutoHandler(this);

    // 自动轮播定时器
    private static final int TIME_INTERVAL = 4000;

    /**
     * Carousel page index, written both by manual scrolling (onPageScrolled) and by AutoHandler.
     */
    private int mCurrPage;

    /**
     * Banner index of the current page, e.g. page 7501 with 3 banners gives 7501 % 3 = 1.
     */
    private int mRealPage = 0;

    /**
     * 发现页分类
     */
    private Map<Integer, Integer> typeMap;

    // 存放轮播图的缓存
    private Map<String, String> mBannerImg = new HashMap<>();


    @Override
    public void initData(Bundle bundle) {
        mPresenter = new DiscoveryPresenter();
        setPresenter(mPresenter);
        mPresenter.init();
        titles = mActivity.getResources().getStringArray(R.array.discovery_tabs);
        typeMap = new HashMap<>();
        // Tab position 0..3 maps to article type 1..4, and position2Type looks positions up here.
        typeMap.put(0, 1);
        typeMap.put(1, 2);
        typeMap.put(2, 3);
        typeMap.put(3, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel only while visible; startAutoScroll returns early itself when the
        // banner list is missing or has one item.
        if (getUserVisibleHint()) {
            startAutoScroll();
        }
    }

    @Override
    public void initListener(View view) {
        // Uses the child fragment manager so the per-tab ArticlesFragments belong to this
        // fragment.
        viewPager.setAdapter(new ArticlePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isAvailable()) {
            LogUtils.i(tag, "loadData->加载数据");
            mPresenter.getBannerList(mPage);
        } else {
            mPresenter.getCache();
        }
    }

    /**
     * 重新加载数据
     */
    private void doReload() {
        // Undoes each step of showErrorView before loading again.
        alBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        mNetworkView.hide();
        loadData();
    }

    private static class AutoHandler extends Handler {

        private WeakReference<FindFragment> mWeakFragment;

        AutoHandler(FindFragment fragment) {
            mWeakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_AUTO_SCROLL:
                    FindFragment fragment = mWeakFragment.get();
                    if (fragment != null) {
                        handleAutoScroll(fragment);
                    }
                    break;
                default:
            }
        }

        /**
         * Advances one page; from the last page it jumps without animation to the middle. With 3
         * banners (15000 pages), page 14999 (banner 2) goes to 7500 (banner 0), so the banner
         * order continues unbroken. No new message is posted here; startAutoScroll, called by the
         * pager listener on idle, schedules the next tick.
         */
        private void handleAutoScroll(FindFragment fragment) {
            boolean isSmooth = true;
            int currPage = fragment.getCurrPage();
            int nextPage;
            if (currPage == maxBannerCount - 1) {
                nextPage = maxBannerCount / 2;
                isSmooth = false;
            } else {
                nextPage = currPage + 1;
            }
            fragment.setCurrPage(nextPage);
            // bannerViewpager becomes null once the view binding is unbound, so a late tick only
            // updates mCurrPage.
            if (null != fragment.bannerViewpager) {
                fragment.bannerViewpager.setCurrentItem(nextPage, isSmooth);
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The error view is inflated from a ViewStub, and its reload button runs doReload.
        mNetworkView = NetworkViewManager.newInstance(mActivity)
                .init((ViewStub) view.findViewById(R.id.net_error))
                .setOnReloadCallback(this::doReload);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    private void showErrorView() {
        alBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        mNetworkView.show();
    }

    @Override
    public void onLoadDiscoveriesFail(BannerResp resp) {
        // The error view is shown only when checkSessionStatus returns true for the response code.
        if (InvalidSessionUtils.checkSessionStatus(getActivity(), resp.getCode())) {
            showErrorView();
        }
    }

    @Override
    public void onLoadDiscoveriesError(String errorMsg) {
        LogUtils.e(tag, "onLoadDiscoveriesError" + errorMsg);
        showErrorView();
    }

    @Override
    public void onBannerPrepared(List<ArticleInfo> banner) {
        mBanner = banner;
        // Setup runs once. Later lists replace the adapter data and reset the pager, and
        // maxBannerCount follows the size of the latest list.
        int size = banner.size();
        // E.g. 3 banners give 3 * 5000 = 15000 pages; the static value is what getCount reports.
        maxBannerCount = size * BANNER_COUNT;
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerPagerAdapter(banner);
            // Listener setup happens only the first time, so later lists don't add duplicate
            // listeners.
            bannerViewpager.setAdapter(mBannerAdapter);
            bannerViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // Keeps mCurrPage in step with manual swipes so the next automatic tick
                    // continues from where the user left off.
                    setCurrPage(position);
                    int realPage = position % mBanner.size();
                    if (realPage != mRealPage) {
                        mRealPage = realPage;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Each return to idle restarts the 4000 ms countdown; dragging cancels
                            // any pending tick so auto-scroll does not fight the user's finger.
                            startAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopAutoScroll();
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        default:
                    }
                }
            });

            // A single banner never auto-scrolls or jumps to the middle.
            if (size > 1) {
                delayAutoScroll(size);
            }
        } else {
            mBannerAdapter.mData = banner;
            // Setting the same adapter again makes the pager re-read getCount and rebuild its
            // pages for the new list.
            bannerViewpager.setAdapter(mBannerAdapter);
            if (size > 1) {
                delayAutoScroll(size);
            }
        }
        // Runs after every list so the banner height is recomputed.
        adapterBanner();
    }

    private void delayAutoScroll(final int size) {
        bannerViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With 3 banners this is page 7500, i.e. half of maxBannerCount, leaving room to
                // swipe either way; 7500 % 3 = 0 starts on the first banner.
                bannerViewpager.setCurrentItem(BANNER_COUNT * size / 2, false);
                startAutoScroll();
            }
        }, 400);
    }

    private void stopAutoScroll() {
        // A null token removes every pending message and callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 自动轮播
     */
    private void startAutoScroll() {
        if (null == mBanner || mBanner.size() <= 1) {
            return;
        }
        // Clearing first keeps at most one tick pending, so repeated idle events do not speed up
        // the carousel.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, TIME_INTERVAL);
    }

    @Override
    public void showNetError() {
        LogUtils.d(tag, "showNetError  弹框");
        showErrorView();
        NetworkUtils.showDialogFragment(mActivity);
    }

    private int getCurrPage() {
        return mCurrPage;
    }

    public void setCurrPage(int currPage) {
        mCurrPage = currPage;
    }

    private int position2Type(int position) {
        return typeMap.get(position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        /**
         * Item data for the pages; page-to-index mapping uses mBanner's size, and onBannerPrepared
         * sets both fields to the same list.
         */
        private List<ArticleInfo> mData;

        private CommonProvider commonProvider;

        {
            commonProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();
        }

        public BannerPagerAdapter(List<ArticleInfo> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            // Returns the shared static count rather than the data size; this is what makes the
            // carousel appear endless.
            return maxBannerCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_discovery_banner, container, false);
            ImageView ivBannerCover = rootView.findViewById(R.id.banner_viewpager);
            // Reduces the huge page index to a banner index; the bounds check guards against mData
            // being shorter than mBanner.
            int realPosition = position % mBanner.size();
            if (realPosition < mData.size()) {
                String articleID = mData.get((position) % mBanner.size()).getArticleId();
                // A URL fetched earlier for this article is reused, skipping a new presign
                // request.
                if (mBannerImg.size() > 0 && mBannerImg.keySet().contains(articleID)) {
                    // 如果本地有这张图片的缓存(第二次进入页面)，就直接从本地加载,并url显示缓存的图片
                    String url = mBannerImg.get(articleID);
                    loadImgFromUrl(url, ivBannerCover, articleID);
                } else {
                    if (NetworkUtils.isAvailable()) {
                        // 如果网络已连接，就获取链接
                        getImg(articleID, ivBannerCover);
                    } else {
                        // 如果网络未连接，就只获取缓存
                        loadImgFromUrl(mBanner.get(position % mBanner.size()).getUrl(),
                                ivBannerCover, articleID);
                    }
                }
            }

            ivBannerCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputes the banner index at click time from the position captured at
                    // creation, then bounds-checks it against mData.
                    int pos = position % mBanner.size();
                    if (mData == null || pos >= mData.size() || pos < 0) {
                        return;
                    }
                    CustomWebViewActivity.start(getContext(), mData.get(pos).getTitle(),
                            mData.get(pos).getUrl(), 1);
                }
            });

            container.addView(rootView);
            return rootView;
        }

        // 使用Glide的图片加载工具类从url中加载图片
        private void loadImgFromUrl(String url, ImageView view, String cacheKey) {
            // Loads with ic_banner as placeholder and banner_error on failure, keyed by the bare
            // article id.
            GlideUtils.showHiImg(mActivity, url, R.drawable.ic_banner, R.drawable.banner_error, cacheKey)
                    .into(view);
        }

        // 从华为Cdc获取图片链接
        private void getImg(String articleID, ImageView view) {
            // Requests a presigned URL for the article's banner object; a failed response, a
            // missing payload and a thrown error all show banner_error.
            commonProvider.getPresignConstrainedObjectURL(articleID, "banner"
            ).subscribe(presignConstrainedUrlInfoResp -> {
                        if (presignConstrainedUrlInfoResp.getSuccess()) {
                            PresignConstrainedUrlInfo urlInfo = presignConstrainedUrlInfoResp.getData();
                            if (urlInfo != null) {
                                String url = urlInfo.getUrl();
                                loadImgFromUrl(url, view, articleID);
                                // The URL is remembered after loading starts, so pages created
                                // later for the same article skip the request.
                                mBannerImg.put(articleID, url);
                            } else {
                                view.setImageResource(R.drawable.banner_error);
                            }
                        } else {
                            view.setImageResource(R.drawable.banner_error);
                        }
                    },
                    throwable -> view.setImageResource(R.drawable.banner_error));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is its root view, matching isViewFromObject, so removing it is all
            // the cleanup needed.
            container.removeView((View) object);
        }
    }

    private class ArticlePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The array length is read from titles at construction, so titles must already be loaded
         * by initData.
         */
        private Fragment[] mFragments = new Fragment[titles.length];

        ArticlePagerAdapter(@NonNull FragmentManager fm) {
            // Only the selected tab's fragment is resumed; the others stay at most started.
            this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        ArticlePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each tab's fragment is created once and reused on later getItem calls.
            if (mFragments[position] == null) {
                mFragments[position] = ArticlesFragment.newInstance(position2Type(position));
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    // 动态宽高比
    private void adapterBanner() {
        // Posted so the pager's width is known after layout.
        bannerViewpager.post(() -> {
            ViewGroup.LayoutParams layoutParams = bannerViewpager.getLayoutParams();
            // Keeps a 936:405 ratio on the width minus 48 dp; if dip2Px(48) gives 144 px on a 1080
            // px pager, height = 936 * 405 / 936 = 405.
            layoutParams.height = (int) ((bannerViewpager.getWidth() - DensityUtils.dip2Px(48)) * 405.0 / 936.0);
            bannerViewpager.setLayoutParams(layoutParams);
        });
    }

}
