/*
 * Date picker dialog built from three wheels for year, month and day, placed side by side in the
 * base layout's content area. Options are collected in a Builder, whose create() hands itself to
 * the dialog; onViewCreated reads them to label the buttons, fill the wheels and select the
 * starting date. Wheel listeners keep mYear, mMonth and mDay current, and a year or month change
 * recomputes the length of the day wheel for that month. Confirm passes the selected year, 1-based
 * month and day to the builder's listener.
 */
package com.obrora.extra.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.obrora.extra.R;
import com.obrora.extra.WheelPicker;
import com.obrora.extra.interfaces.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog extends BaseDialog {
    private static final int YEAR_START = 1900;
    private static final int MONTH_START = 1;
    private static final int DAY_START = 1;
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH);
    private static final int DAY_OF_MONTH = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);//默认的天
    private WheelPicker mYearPicker, mMonthPicker, mDayPicker;
    private int mYearEnd;
    /**
     * Starts at 31, so the day wheel lists 31 entries until mayUpdateDay recomputes it for a
     * chosen year and month.
     */
    private int mDayEnd = 31;

    private int mYear, mMonth, mDay;

    private Builder mBuilder;

    /**
     * Defaults to today, with Calendar.MONTH shifted from 0-based to 1-based, and the last listed
     * year set to the current year.
     */
    public DatePickerDialog(Builder builder) {
        Calendar now = Calendar.getInstance();
        mYearEnd = mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        mDay = now.get(Calendar.DAY_OF_MONTH);
        this.mBuilder = builder;
    }

    /**
     * Used by the system when it recreates the dialog; the builder content is not restored.
     */
    public DatePickerDialog() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.ww_dialog_wheel_picker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mBuilder is null only when the no-arg constructor was used, so there is nothing to show.
        if (mBuilder == null) {
            // Not shown as a dialog, so onActivityCreated does not use the dialog dismiss() drops.
            setShowsDialog(false);
            dismiss();
            return;
        }
        // The super call must come first so the title and button fields exist. initData must run
        // before loadData, since loadYears reads mYearEnd, and setDate runs last so its positions
        // index into filled lists.
        super.onViewCreated(view, savedInstanceState);
        init(view);
        initData();
        loadData();
        setListener();
        setDate();
    }

    private void initData() {
        // A negative yearEnd means unset; otherwise it also becomes the selected year unless
        // setDate overrides it with currYear.
        if (mBuilder.yearEnd >= 0) {
            mYear = mYearEnd = mBuilder.yearEnd;
        }
    }

    private void init(View view) {
        tvTitle.setText(mBuilder.title);
        if (mBuilder.confirmText != null) {
            tvConfirm.setText(mBuilder.confirmText);
        }
        if (mBuilder.cancelText != null) {
            tvCancel.setText(mBuilder.cancelText);
        }
        // Drops whatever the layout placed in the content area and adds three equal-width wheels
        // of 208 dp, which getChildAt then reads back in order.
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.removeAllViews();
        int pickerHeight = dp2px(208);
        WheelPicker wheel;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, pickerHeight);
        params.weight = 1;
        for (int x = 0; x < 3; x++) {
            wheel = new WheelPicker(getActivity());
            contentLayout.addView(wheel, params);
        }
        mYearPicker = (WheelPicker) contentLayout.getChildAt(0);
        mMonthPicker = (WheelPicker) contentLayout.getChildAt(1);
        mDayPicker = (WheelPicker) contentLayout.getChildAt(2);
    }

    private void loadData() {
        loadYears();
        loadMonths();
        loadDays();
    }

    private void loadYears() {
        List<String> yearList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        Log.i("DatePickerDialog", " loadYears mYearEnd " + mYearEnd);
        // One entry per year from 1900 to mYearEnd inclusive: mYearEnd 2024 gives 125 entries, and
        // a value below 1900 gives an empty list.
        for (int i = 0; i <= mYearEnd - YEAR_START; i++) {
            sb.append(YEAR_START + i);
            sb.append(mBuilder.showSuffix ? "年" : "");
            yearList.add(sb.toString());
            // The builder is cleared and reused for each entry.
            sb.delete(0, sb.length());
        }
        mYearPicker.setDataList(yearList);
    }

    private void loadMonths() {
        List<String> monthList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = MONTH_START; i <= 12; i++) {
            sb.append(i);
            sb.append(mBuilder.showSuffix ? "月" : "");
            monthList.add(sb.toString());
            sb.delete(0, sb.length());
        }
        mMonthPicker.setDataList(monthList);
    }

    private void loadDays() {
        List<String> dayList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = DAY_START; i <= mDayEnd; i++) {
            sb.append(i);
            sb.append(mBuilder.showSuffix ? "日" : "");
            dayList.add(sb.toString());
            sb.delete(0, sb.length());
        }
        mDayPicker.setDataList(dayList);
    }

    private void setListener() {
        mYearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Positions map straight to values: position 124 is 2024.
                mYear = position + YEAR_START;
                mayUpdateDay(mYear, mMonth);
            }
        });
        mMonthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mMonth = position + MONTH_START;
                // The year is read from the year wheel, not from mYear.
                int myear = mYearPicker.getCurrentPosition() + YEAR_START;
                mayUpdateDay(myear, mMonth);
            }
        });
        mDayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mDay = position + DAY_START;
            }
        });
    }

    private void setDate() {
        // Negative builder values keep today's date. Month and day are 1-based, so currMonth 2
        // selects position 1.
        if (mBuilder.currYear >= 0) {
            mYear = mBuilder.currYear;
        }
        mYearPicker.setCurrentPosition(mYear - YEAR_START);

        if (mBuilder.currMonth >= 0) {
            mMonth = mBuilder.currMonth;
        }
        mMonthPicker.setCurrentPosition(mMonth - MONTH_START);

        if (mBuilder.currDay >= 0) {
            mDay = mBuilder.currDay;
        }
        mDayPicker.setCurrentPosition(mDay - DAY_START);
    }

    private void mayUpdateDay(int y, int m) {
        //更新天数，并更新day的总数
        Calendar c = Calendar.getInstance();
        // Day 1 is set so the lenient calendar cannot roll over into the next month; 31 with
        // February would land in March and give March's length.
        c.set(y, m - 1, 1);
        int tempDayEnd = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayEnd = tempDayEnd;
        // The selected day is clamped to the new month length: for 2023 and month 2, mDayEnd is
        // 28, so a selected 31 becomes 28 at position 27.
        if (mDay > mDayEnd) {
            mDay = mDayEnd;
        }
        mDayPicker.setCurrentPosition(mDay - DAY_START);
        loadDays();
    }

    /**
     * 点击确定按钮
     */
    @Override
    protected void onConfirm(View v) {
        // mMonth is 1-based here. With clickDismiss false the dialog stays open after confirm,
        // while cancel still dismisses through the base class.
        if (mBuilder.listener != null) {
            mBuilder.listener.onDateSelected(mYear, mMonth, mDay);
        }
        if (mBuilder.clickDismiss) {
            super.onConfirm(v); // 触发消失方法
        }
    }

    public static class Builder {
        private Context context;
        private String confirmText;
        private String cancelText;
        private OnDateSelectedListener listener;
        private String title;

        /**
         * -1 marks the date and year-end fields as unset, so the dialog falls back to today's
         * values.
         */
        private int currYear = -1;
        private int yearEnd = -1;//默认为当年
        private int currMonth = -1;
        private int currDay = -1;
        /**
         * When true, adds the year, month and day characters after each wheel entry.
         */
        private boolean showSuffix = true;
        private boolean clickDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resource ids are resolved right away with the builder's context.
         */
        public Builder setTitle(int textId) {
            this.title = context.getString(textId);
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmText(int confirmId) {
            this.confirmText = context.getString(confirmId);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelText(int cancelId) {
            this.cancelText = context.getString(cancelId);
            return this;
        }

        public Builder setCurrYear(int currYear) {
            this.currYear = currYear;
            return this;
        }

        /**
         * Expects a 1-based month, as used by setDate and the listener.
         */
        public Builder setCurrMonth(int currMonth) {
            this.currMonth = currMonth;
            return this;
        }

        public Builder setCurrDay(int currDay) {
            this.currDay = currDay;
            return this;
        }

        public Builder setCurrDate(int currYear, int currMonth, int currDay) {
            this.currYear = currYear;
            this.currMonth = currMonth;
            this.currDay = currDay;
            return this;
        }

        public Builder showSuffix(boolean show) {
            this.showSuffix = show;
            return this;
        }

        public Builder setYearEnd(int yearEnd) {
            this.yearEnd = yearEnd;
            return this;
        }

        public Builder setClickDismiss(boolean dismiss) {
            this.clickDismiss = dismiss;
            return this;
        }

        public Builder setDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            // The dialog keeps this builder by reference and reads it only in onViewCreated, so
            // setter calls made later, before the view is created, still take effect.
            return new DatePickerDialog(this);
        }
    }
}
