/*
 * Shows a swipeable full-screen gallery of images whose sources arrive in the launching intent.
 * initData must run before initView: it reads the list and the image to open first from a "bundle"
 * extra. initView sizes the pager adapter from that list and jumps to the first entry equal to the
 * chosen one. Each page is a zoomable PhotoView filled by Glide on demand.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.view.PhotoViewPager;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Function: 查看大图
 */
public class PhotoViewActivity extends ToolbarActivity {
    public static String KEY_CURRENT_IMG = "key_current_img";

    public static String KEY_IMGS = "key_imgs";

    private List<String> mImgs;
    private String mCurrentImg;

    @BindView(R.id.vp_img)
    PhotoViewPager mVpImg;

    private PagerAdapter mPagerAdapter;

    @Override
    public void initData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The list is read as a Serializable, so the caller must store a serializable List
                // such as an ArrayList; a missing key leaves mImgs null.
                mImgs = (List<String>) bundle.getSerializable(KEY_IMGS);
                mCurrentImg = bundle.getString(KEY_CURRENT_IMG);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The page count is fixed here from the list size; later changes to mImgs do not change
        // how many pages the pager reports.
        mPagerAdapter = new ViewPagerAdapter(mImgs.size());
        mVpImg.setAdapter(mPagerAdapter);
        // Linear search for the first match: with list [a, b, a] and current image a, the pager
        // opens on page 0; with no match it stays on page 0.
        for (int i = 0; i < mImgs.size(); i++) {
            if (mImgs.get(i).equals(mCurrentImg)) {
                mVpImg.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.diagnosis_result);
    }


    /**
     * 图片ViewPager适配器
     */
    class ViewPagerAdapter extends PagerAdapter {
        private int mSize;

        ViewPagerAdapter(int size) {
            super();
            this.mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            // A null list or an out-of-range position still yields an empty PhotoView, so the
            // pager always gets a view to add.
            if (mImgs != null && position < mImgs.size() && position >= 0) {
                String imgUrl = mImgs.get(position);
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Memory and disk caching are both skipped, so each time a page is
                    // instantiated its image is loaded again from the source.
                    Glide.with(PhotoViewActivity.this).load(imgUrl).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
                }
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
