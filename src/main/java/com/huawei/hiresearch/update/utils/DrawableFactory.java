/*
 * Builds button backgrounds: createButtonBackground darkens the given colour for the pressed state
 * and puts both colours into a StateListDrawable of rounded GradientDrawables. A third drawable
 * with a fixed radius and colour covers every other state.
 */
package com.huawei.hiresearch.update.utils;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 图片工具类
 */
public final class DrawableFactory {

    /**
     * 构造渐变色图片
     *
     * @param radius 圆角半径
     * @param color  背景颜色
     * @return 渐变色图片
     */
    private static GradientDrawable createGradientDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    /**
     * 新生成stateListDrawable对象
     *
     * @param radius    圆角半径
     * @param pressed   按下时的颜色
     * @param common    普通状态的颜色
     * @return StateListDrawable对象
     */
    private static StateListDrawable createStateListDrawable(int radius, int pressed, int common) {
        // 新建一个渐变色对象-按下状态
        GradientDrawable pressedDrawable = createGradientDrawable(radius, pressed);

        // 新建一个渐变色对象-默认状态
        GradientDrawable commonDrawable = createGradientDrawable(radius, common);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the pressed entry must come
        // before enabled alone, or pressing would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, commonDrawable);
        // This entry ignores the caller's radius and colour and uses a fixed radius of 10 and a
        // fixed colour.
        GradientDrawable negativeDrawable = createGradientDrawable(10, -7829368);
        // An empty state set matches any state, so as the last entry it serves as the fallback,
        // such as for a disabled button.
        stateListDrawable.addState(new int[]{}, negativeDrawable);
        return stateListDrawable;
    }

    /**
     * 创建按钮背景图
     *
     * @param radius 圆角半径
     * @param color  背景颜色
     * @return 对象
     */
    public static StateListDrawable createButtonBackground(int radius, int color) {
        // For example, a colour with red 100 gets a pressed red of 80.
        return createStateListDrawable(radius, ColorUtils.darken(color), color);
    }
}
