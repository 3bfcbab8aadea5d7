/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a Lottie
 * animation and a percentage text view into itself. The refresh layout drives it through the
 * RefreshHeader callbacks: onStartAnimator starts the looping animation and onFinish cancels it,
 * while most other callbacks are left empty. The header returns itself as its view and asks to be
 * translated with the content. Callers can push a percentage through setRefreshProgress, which
 * only moves the shown number upward unless it is reset to 0.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    private LottieAnimationView lottieAnimationView;
    private TextView refreshProgress;
    /**
     * Asset folder and animation file, both read once in initView when the view is built.
     */
    private static final String IMAGE_NAME = "images/1/";
    private static final String ASSERT_NAME = "home_loading.json";

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_loading_lottie, this);
        lottieAnimationView = view.findViewById(R.id.loading_lottie);
        refreshProgress = view.findViewById(R.id.refresh_progress);
        // The image folder is set before the animation is loaded so the image layers of the
        // animation are looked up under this folder.
        lottieAnimationView.setImageAssetsFolder(IMAGE_NAME);
        lottieAnimationView.setAnimation(ASSERT_NAME);
    }


    /**
     * Parses the number before the trailing "%" of the current text and replaces it only when the
     * new value is larger, or when progress is exactly 0. For example, with "40%" shown, 35.7
     * keeps "40%", 62.3 shows "62%" and 0 shows "0%". An empty text counts as 0.
     */
    public void setRefreshProgress(float progress) {
        String tempProgress = ((int) progress) + "%";
        String oldProgress = refreshProgress.getText().toString();
        int oldValue = 0;
        if (!TextUtils.isEmpty(oldProgress)) {
            oldValue = Integer.parseInt(oldProgress.substring(0,
                    oldProgress.length() - 1));
        }
        if (oldValue < progress) {
            refreshProgress.setText(tempProgress);
        }
        if (progress == 0) {
            refreshProgress.setText(tempProgress);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        //开始动画
        lottieAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        lottieAnimationView.cancelAnimation();
        // The returned 0 asks the refresh layout for no extra delay before it closes the header
        // after finishing.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false keeps horizontal drag off, so onHorizontalDrag below is not expected to
        // receive events.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
