/*
 * A tab item that inflates a layout holding a label text view and an indicator bar below it. Every
 * constructor calls initView, so both child views are looked up before any setter can use them.
 * setChecked keeps the label's selected state and the bar's visibility in step, while the other
 * setters adjust the label's size, weight, text and the bar's width.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;

/**
 * 类介绍：自定义TAB选项
 */
public class CustomTabView extends LinearLayout {

    private Context mContext;
    private TextView mTvText;//选项文本
    private TextView mTvIndictor;//选项底部指示条
    private boolean mIsChecked;//选项选中状态

    public CustomTabView(Context context) {
        super(context);
        initView(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Attaching to this view makes the inflated children direct members of this LinearLayout,
        // which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, this, true);
        mTvText = (TextView) findViewById(R.id.tv_tab_text);
        mTvIndictor = (TextView) findViewById(R.id.tv_tab_indictor);
    }

    /**
     * 设置可用状态
     *
     * @param enabled true 可用，false 不可用
     */
    @Override
    public void setEnabled(boolean enabled) {
        // A parent's enabled flag does not pass down to its children, so the label is set on its
        // own to let its enabled or disabled styling show.
        mTvText.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 设置是否选中
     *
     * @param isChecked true 选中， false 未选中
     */
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
        mTvText.setSelected(isChecked);
        if (isChecked) {
            mTvIndictor.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the bar's space, so the label does not shift when
            // the tab is toggled.
            mTvIndictor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置字体大小（单位，sp）
     *
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize) {
        // SP units make the size follow the user's system font scale; for example, 16 becomes
        // 16sp.
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 设置字体是否加粗
     *
     * @param bold 是否加粗
     */
    public void setTextBold(boolean bold) {
        if (bold) {
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else {
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 设置选项文本
     *
     * @param text 选项文本
     */
    public void setText(String text) {
        mTvText.setText(text);
    }

    /**
     * 设置底部条bar长度（单位，dp）
     *
     * @param width 底部条bar长度
     */
    public void setBottomLineWidth(int width) {
        // The cast holds only while the indicator's parent in custom_tab_layout is a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvIndictor.getLayoutParams();
        // The Javadoc gives the width in dp, and dip2Px converts it, since layout params hold
        // pixels.
        layoutParams.width = DensityUtils.dip2Px(width);
        // Setting the params again asks the view to lay itself out with the new width.
        mTvIndictor.setLayoutParams(layoutParams);
    }

}
