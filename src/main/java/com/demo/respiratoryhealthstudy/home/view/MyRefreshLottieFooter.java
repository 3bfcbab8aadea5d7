/*
 * Provides a SmartRefreshLayout footer that shows a Lottie loading animation. It inflates the
 * loading layout into itself and loads the "loading.json" animation with images from the
 * "images/0/" asset folder. The layout calls onStartAnimator to play it and onFinish to cancel it,
 * and the other callbacks do nothing.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 加载动画底部控件
 */
public class MyRefreshLottieFooter extends LinearLayout implements RefreshFooter {

    private static final String ASSERT_NAME = "loading.json";
    private static final String IMAGE_NAME = "images/0/";

    private LottieAnimationView mAnimationView;

    public MyRefreshLottieFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this footer is passed as root, the layout is attached to it and the lookup below
        // searches the footer itself.
        View view = inflater.inflate(R.layout.loading_lottie, this);
        mAnimationView = view.findViewById(R.id.loading_lottie);
        mAnimationView.setImageAssetsFolder(IMAGE_NAME);
        mAnimationView.setAnimation(ASSERT_NAME);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reporting false tells the refresh layout that this footer does not react to horizontal
        // drags, so onHorizontalDrag stays empty.
        return false;
    }

    /**
     * @return 跟随模式，当前View随内容部分一起移动
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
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
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 开始动画
        mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // 结束关闭动画
        mAnimationView.cancelAnimation();
        // The return value is how many ms the refresh layout waits before closing the footer; 0
        // closes it right after the animation is cancelled.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // False reports that this footer has no separate display for the no-more-data state.
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout adds this object directly.
        return this;
    }

}
