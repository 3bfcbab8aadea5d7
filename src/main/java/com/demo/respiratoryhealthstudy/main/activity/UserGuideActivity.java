/*
 * Three-page introduction in a ViewPager, with a row of dot indicators and a begin button.
 * initData builds the page list. initView creates one dot per page and an adapter that inflates
 * each page from that list. The page-change listener in initListener moves the selected dot and
 * shows the begin button only on the last page. The begin button opens contract signing and closes
 * the guide, and each page links to the supported-device list.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用引导页
 */
public class UserGuideActivity extends BaseActivity {

    /**
     * Side length of each indicator dot in dp; initIndicators converts it to pixels for a square
     * dot.
     */
    private static final int POINT_WIDTH = 9;
    private static final int POINT_WIDTH_SELECT = 9;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_guide_indicators)
    LinearLayout llGuideIndicators;
    @BindView(R.id.tv_guide_begin)
    TextView tvGuideBegin;
    private List<Guide> mGuides;

    /**
     * Index of the page whose dot is selected; it starts at 0 to match the first page the pager
     * shows.
     */
    private int mPos = 0;


    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void initData(Intent intent) {
        mGuides = buildData();
    }

    /**
     * Each entry pairs a title string, a description string and an image. The page count and the
     * dot count both come from this list's size, so adding an entry adds both a page and a dot.
     */
    private static List<Guide> buildData() {
        List<Guide> list = new ArrayList<>(3);
        list.add(new Guide(R.string.guide_title_1, R.string.guide_description_1, R.mipmap.bg_guide_01));
        list.add(new Guide(R.string.guide_title_2, R.string.guide_description_2, R.mipmap.bg_guide_02));
        list.add(new Guide(R.string.guide_title_3, R.string.guide_description_3, R.mipmap.bg_guide_03));

        return list;
    }

    @Override
    public void initView() {
        // initIndicators reads mGuides, so initData must run before initView, or mGuides.size()
        // throws.
        initIndicators();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mGuides.size();
            }


            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view is inflated without attaching, so it is added to the container only
                // once it is filled in; an out-of-range position gets the bare view without adding
                // it.
                View v = LayoutInflater.from(getViewContext()).inflate(R.layout.item_guide,container,false);
                if (mGuides == null || position >= mGuides.size() || position < 0) {
                    return v;
                }
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_guide_title);
                TextView tvDescription = (TextView) v.findViewById(R.id.tv_guide_description);
                ImageView ivGuideImg = (ImageView) v.findViewById(R.id.iv_guide);
                TextView tvSupprot = (TextView) v.findViewById(R.id.tv_support_list);

                String title = getViewContext().getString(mGuides.get(position).getTitle());
                String description = getViewContext().getString(mGuides.get(position).getDescription());

                tvTitle.setText(title);
                tvDescription.setText(description);
                ivGuideImg.setImageResource(mGuides.get(position).getGuideImg());

                tvSupprot.setOnClickListener((view1) -> {
                    ActivityUtils.switchTo(UserGuideActivity.this, SupportDeviceListActivity.class);
                });

                container.addView(v);

                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Marks dot 0 for the first page, because the listener below only moves the mark when the
        // page changes.
        llGuideIndicators.getChildAt(mPos).setSelected(true);
    }

    @Override
    public void loadData() {
    }

    private void initIndicators() {
        int realSize = DensityUtils.dip2Px(POINT_WIDTH);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realSize, realSize);
        params.gravity = Gravity.CENTER;

        for (int i = 0; i < mGuides.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_guide_point);
            llGuideIndicators.addView(view, params);
        }
    }

    @Override
    public void initListener() {
        tvGuideBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here takes the guide off the back stack, so pressing back from
                // contract signing does not return to it.
                ActivityUtils.switchTo(UserGuideActivity.this, SignContractActivity.class);
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 0 to page 1 clears dot 0, selects dot 1 and stores 1;
                // reselecting the same page skips this block.
                if (mPos != position) {
                    llGuideIndicators.getChildAt(mPos).setSelected(false);
                    llGuideIndicators.getChildAt(position).setSelected(true);
                    mPos = position;
                }
                // With three guides, only position 2 shows the button; INVISIBLE keeps its space,
                // so the layout does not shift between pages.
                if (position == mGuides.size() - 1) {
                    tvGuideBegin.setVisibility(View.VISIBLE);
                } else {
                    tvGuideBegin.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Left empty so the back key does nothing; the user leaves the guide through the begin button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Holds the three resource ids of one page: title text, description text and image.
     */
    private static class Guide {
        private int title;
        private int description;
        private int guideImg;

        Guide(int title, int description, int guideImg) {
            this.title = title;
            this.description = description;
            this.guideImg = guideImg;
        }

        public int getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }

        public int getGuideImg() {
            return guideImg;
        }
    }
}
