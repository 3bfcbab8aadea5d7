/*
 * Sizes the image list for treatment results, allowing three pictures of 70 dp each. Each slot is
 * 80 x 86 dp. Its right margin is worked out from the screen width, so that three slots fill the
 * row between 32 dp side paddings.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.utils.DensityUtils;

/**
 * 治疗结果
 */
public class TreatResultImageFragment extends AbsSelectImageListFragment {
  private static final int IMAGE_SIZE = 70;
  private static final int MARGIN_WIDTH = 10;
  private static final int MARGIN_HEIGHT = 16;
  private static final int MAX_SIZE = 3;

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void initListener(View view) {

  }

  @Override
  public void loadData() {

  }

  @Override
  protected void setAddIconParams() {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
    layoutParams.height = DensityUtils.dip2Px(IMAGE_SIZE);
    layoutParams.width = DensityUtils.dip2Px(IMAGE_SIZE);
    // The add icon uses 20 dp vertical margins. This method does not change its visibility, so it
    // keeps whatever the base class sets.
    layoutParams.setMargins(0, DensityUtils.dip2Px(20), 0, DensityUtils.dip2Px(20));
    mIvAdd.setLayoutParams(layoutParams);
  }

  @Override
  protected void setImageParams(ImageView picture) {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
    layoutParams.height = DensityUtils.dip2Px(IMAGE_SIZE);
    layoutParams.width = DensityUtils.dip2Px(IMAGE_SIZE);
    picture.setLayoutParams(layoutParams);
  }

  @Override
  protected LinearLayout.LayoutParams getImageLayoutParams() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2Px(IMAGE_SIZE + 10),
        DensityUtils.dip2Px(IMAGE_SIZE + 16));
    WindowManager wm = getActivity().getWindowManager();
    DisplayMetrics metric = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metric);
    int width = metric.widthPixels;
    // The width left after three slots and two 32 dp paddings is split between the two gaps. For
    // example, on a 1080 px screen where 80 dp is 240 px and 32 dp is 96 px, the gap is (1080 -
    // 720 - 192) / 2 = 84 px. getMaxSize must stay above 1, or this divides by zero.
    int marginWidth = (width - this.getMaxSize() * DensityUtils.dip2Px(IMAGE_SIZE + 10) -
        DensityUtils.dip2Px(32) * 2) / (this.getMaxSize() - 1);
    params.setMargins(0, DensityUtils.dip2Px(12), marginWidth, DensityUtils.dip2Px(12));
    return params;
  }

  @Override
  public int getMaxSize() {
    return MAX_SIZE;
  }
}
