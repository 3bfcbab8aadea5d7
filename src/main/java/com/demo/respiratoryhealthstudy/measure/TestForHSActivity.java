/*
 * Measures how long a 15-second progress animation really takes on the device. A button click
 * starts an animator over the binding's seek view, and the animator's listener records the
 * wall-clock time at start and at end. The end callback shows both times and the elapsed whole
 * seconds, and the button stays disabled while a run is in progress.
 */
package com.demo.respiratoryhealthstudy.measure;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityTest4HsBinding;
import com.misanix.common.log.LogUtils;

/**
 * 类功能介绍：以 15 秒的进度条动画测试手机计时，结束后显示开始、结束时间及耗时（秒）
 */

public class TestForHSActivity extends ToolbarDataBindingActivity<ActivityTest4HsBinding> {

    @Override
    public void initData(Intent intext) {

    }

    @Override
    public void initView() {
        // Animating "progress" from 0 to 15000 over 15000 ms with a linear interpolator moves the
        // bar one unit per millisecond.
        ObjectAnimator startAnima = ObjectAnimator.ofInt(mBinding.seek, "progress",0,15000);
        startAnima.setDuration(15000);
        startAnima.setInterpolator(new LinearInterpolator());
        startAnima.addListener(new Animator.AnimatorListener() {

            // One listener instance serves every run, so each start overwrites the times from the
            // previous run.
            private long startTime ;
            private  long endTime;
            @Override
            public void onAnimationStart(Animator animation) {
                startTime = System.currentTimeMillis();
                LogUtils.e(TAG,"onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endTime = System.currentTimeMillis();
                LogUtils.e(TAG,"onAnimationEnd");
                mBinding.start.setEnabled(true);
                // The cast applies to the difference before the division, so the seconds are
                // truncated: a run measured at 15020 ms shows 15.
                mBinding.result.setText(String.format("开始时间：%d\n结束时间：%d\n计时：%d",startTime,endTime,(int)(endTime - startTime)/1000));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mBinding.start.setOnClickListener(v -> {
            // Disabling the button first keeps a second click from restarting the animator
            // mid-run; onAnimationEnd turns it back on.
            mBinding.start.setEnabled(false);
            startAnima.start();
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_test_4_hs;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return "黑鲨手机测试";
    }
}
