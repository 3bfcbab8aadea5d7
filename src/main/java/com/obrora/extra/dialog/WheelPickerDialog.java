/*
 * Shows a single non-cyclic wheel picker built from a Builder's list and reports the chosen item
 * when confirm is pressed. create() resolves the starting index, taking it from currContent when
 * that is set. onViewCreated sets the title and adds the picker to contentLayout, and the wheel
 * listener keeps mPosition in step with the selection. onConfirm reads mPosition and hands the
 * original list element, not the suffixed label, to the OnPickerListener.
 */
package com.obrora.extra.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.interfaces.OnPickerListener;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends BaseDialog {
    private WheelPickerDialog.Builder mBuilder;
    /**
     * Index of the selected item; starts at 0 and is set from the starting position or by the
     * wheel listener.
     */
    private int mPosition;

    public WheelPickerDialog(WheelPickerDialog.Builder builder) {
        mBuilder = builder;
    }

    /**
     * Used by the system when it recreates the dialog; the builder content is not restored.
     */
    public WheelPickerDialog() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.ww_dialog_wheel_picker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Not shown as a dialog, so onActivityCreated does not use the dialog dismiss() drops.
            setShowsDialog(false);
            dismiss();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        initTitle();
        inflatePickerViews();
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(mBuilder.title))
            tvTitle.setText(mBuilder.title);
    }

    private void inflatePickerViews() {
        // Width 0 with weight 1 lets the picker take the free width of its LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        WheelPicker pickerView = new WheelPicker(mBuilder.context);
        initPickerView(pickerView);
        pickerView.setDataList(buildDatas());
        contentLayout.addView(pickerView, layoutParams);
        // A negative currPos, such as -1 from indexOf when currContent is not in the list, leaves
        // the picker at its default and mPosition at 0.
        if (mBuilder.currPos >= 0)
            pickerView.setCurrentPosition(mPosition = mBuilder.currPos);
        pickerView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Object>() {
            @Override
            public void onWheelSelected(Object item, int position) {
                mPosition = position;
            }
        });
    }

    /**
     * 初始化选择器属性
     *
     * @param picker the picker
     */
    private void initPickerView(WheelPicker picker) {
        if (picker == null)
            return;
        // Non-cyclic, so the wheel stops at the first and last items instead of wrapping.
        picker.setCyclic(false);
    }

    /**
     * 添加后缀
     */
    private List buildDatas() {
        List data = new ArrayList();
        List datas = mBuilder.datas;
        // With a suffix, each item's string form gets it appended, e.g. 5 and "kg" give "5kg";
        // without one, the builder's list itself is returned. Needs datas to be non-null when a
        // suffix is set.
        if (!TextUtils.isEmpty(mBuilder.suffix)) {
            for (int i = 0, size = datas.size(); i < size; i++)
                data.add(datas.get(i) + mBuilder.suffix);
        } else {
            data = datas;
        }
        return data;
    }

    @Override
    protected void onConfirm(View v) {
        // The bounds check skips the listener when mPosition is outside the list; otherwise the
        // listener receives the raw element from datas (e.g. 5 rather than "5kg") and its index.
        if (mBuilder.pickerListener != null && mBuilder.datas != null && mPosition < mBuilder.datas.size() && mPosition >= 0)
            mBuilder.pickerListener.onFinishPick(this, mBuilder.datas.get(mPosition), mPosition);
        // With clickDismiss false the base confirm handling is skipped, so only the listener
        // reacts to the click.
        if (mBuilder.clickDismiss)
            super.onConfirm(v);
    }

    /**
     * Unlike the other builders, it keeps its own context instead of extending BaseBuilder.
     */
    public static class Builder<T> {

        /**
         * Starting index, default 0; create() overwrites it when currContent is set.
         */
        private int currPos = 0;
        private String title;
        private String suffix;
        private List<T> datas;
        private T currContent;
        private boolean clickDismiss = true;
        private Context context;
        private OnPickerListener pickerListener;

        public Builder(Context context) {
            this.context = context;
        }


        public WheelPickerDialog.Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        public WheelPickerDialog.Builder setTitle(int id) {
            this.title = context.getString(id);
            return this;
        }

        public WheelPickerDialog.Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public WheelPickerDialog.Builder setData(List<T> list) {
            this.datas = list;
            return this;
        }


        public WheelPickerDialog.Builder setCurrPos(int currentPos) {
            this.currPos = currentPos;
            return this;
        }

        public WheelPickerDialog.Builder setCurrContent(T content) {
            this.currContent = content;
            return this;
        }

        public WheelPickerDialog.Builder setPickerListener(OnPickerListener pickerListener) {
            this.pickerListener = pickerListener;
            return this;
        }


        public WheelPickerDialog.Builder setClickDismiss(boolean click) {
            this.clickDismiss = click;
            return this;
        }


        public WheelPickerDialog create() {
            // Finds currContent with equals-based indexOf, e.g. [10, 20, 30] and 20 give 1;
            // setData must have been called first.
            if (currContent != null)
                currPos = datas.indexOf(currContent);
            return new WheelPickerDialog(this);
        }
    }
}
