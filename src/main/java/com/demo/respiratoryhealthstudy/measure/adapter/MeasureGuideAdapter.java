/*
 * Feeds a ViewPager2 with two guide pages. Each page is a MeasureGuideFragment built from the
 * title, message and image at the same index. Titles and messages come from string resources when
 * the adapter is created. Each fragment is built once and then returned from the pages array.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.fragment.MeasureGuideFragment;

public class MeasureGuideAdapter extends FragmentStateAdapter {

    private String[] titles;
    private String[] messages;
    private int[] guideImgPaths;

    private Fragment[] pages = new Fragment[2];

    public MeasureGuideAdapter(@NonNull FragmentActivity fragmentActivity, int[] guideImgPaths) {
        super(fragmentActivity);

        titles = new String[]{
                fragmentActivity.getString(R.string.measure_guide_tip_page_step_1),
                fragmentActivity.getString(R.string.measure_guide_tip_page_step_2)
        };
        messages = new String[]{
                fragmentActivity.getString(R.string.measure_guide_tip_page_1),
                fragmentActivity.getString(R.string.measure_guide_tip_page_2)
        };
        // The caller's image ids are used only when exactly two are given; null, one or three ids
        // all fall back to the two built-in step images.
        if (guideImgPaths == null || guideImgPaths.length != 2) {
            this.guideImgPaths = new int[]{
                    R.mipmap.img_guide_step1, R.mipmap.img_guide_step2
            };
        } else {
            this.guideImgPaths = guideImgPaths;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Builds each page's fragment on first request and returns the same instance afterwards.
        // Positions can only be 0 or 1, matching the two-entry arrays and getItemCount.
        if (pages[position] == null) {
            pages[position] = MeasureGuideFragment.create(guideImgPaths[position], titles[position], messages[position]);
        }
        return pages[position];
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
