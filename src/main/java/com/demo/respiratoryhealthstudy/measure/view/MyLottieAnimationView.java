/*
 * Extends the Lottie animation view and reimplements its play and visibility handling by reading
 * and calling the parent's private members through reflection. Each override falls back to the
 * parent's own method when a reflective lookup or access fails.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyLottieAnimationView extends LottieAnimationView {
    public MyLottieAnimationView(Context context) {
        super(context);
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void playAnimation() {
        // getSuperclass is taken from the runtime class, so the private members are found only for
        // an instance of exactly this class; in a further subclass the lookups fail and the
        // parent's method runs instead.
        Class<?> superClazz = getClass().getSuperclass();
        LottieDrawable lottieDrawable;
        try {
            Field lottieDrawableField = superClazz.getDeclaredField("lottieDrawable");
            lottieDrawableField.setAccessible(true);
            lottieDrawable = (LottieDrawable) lottieDrawableField.get(this);

            Method method = superClazz.getDeclaredMethod("enableOrDisableHardwareLayer");
            method.setAccessible(true);

            // Starts the drawable first and then runs the parent's hardware-layer update. If that
            // update throws, the catch also runs the parent's playAnimation after the drawable has
            // already started.
            lottieDrawable.playAnimation();
            method.invoke(this);
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            super.playAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Class<?> superClazz = getClass().getSuperclass();

        // All three flags are read before isInitialized is checked, so a missing field sends even
        // an uninitialised view to the parent's handler.
        try {
            Field AnimationView = superClazz.getDeclaredField("isInitialized");
            AnimationView.setAccessible(true);
            boolean isInitialized = AnimationView.getBoolean(this);

            Field AnimationWasWhenNotShown = superClazz.getDeclaredField("wasAnimatingWhenNotShown");
            AnimationWasWhenNotShown.setAccessible(true);
            boolean wasAnimatingWhenNotShown = AnimationWasWhenNotShown.getBoolean(this);

            Field PlayAnimationWhenShown = superClazz.getDeclaredField("playAnimationWhenShown");
            PlayAnimationWhenShown.setAccessible(true);
            boolean playAnimationWhenShown = PlayAnimationWhenShown.getBoolean(this);

            if (!isInitialized) {
                return;
            }

            // Acts only while the view is shown: a paused animation resumes, or else a pending
            // play starts through the override above. Both flags are then cleared so neither one
            // fires twice, and hiding the view changes nothing here.
            if (isShown()) {
                if (wasAnimatingWhenNotShown) {
                    resumeAnimation();
                } else if (playAnimationWhenShown) {
                    playAnimation();
                }
                AnimationWasWhenNotShown.setBoolean(this, false);
                PlayAnimationWhenShown.setBoolean(this, false);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            super.onVisibilityChanged(changedView, visibility);
        }
    }
}
