/*
 * Shows a CustomCalendar in a dialog window placed near the top of the screen and reports the
 * user's choices to an OnCalendarListener. Creating the view binds mCalendarView; initView then
 * applies the day stored by setSelectDay, wires the calendar callbacks and flushes any extras
 * buffered while the view was absent. A day tap hands the parsed time to the listener and closes
 * the dialog, and month changes are forwarded as well. The next-month arrow is hidden whenever the
 * shown month is the current one, and the right-arrow handler refuses to move past it.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog holding a CustomCalendar. Call setSelectDay before the view is created. Extras set before
 * onCreateView are kept and applied once the view exists.
 */
public class CalendarDialogFragment extends DialogFragment  {
    private static final String TAG = "CalendarDialogFragment";
    /**
     * Both margins are dp values converted by DensityUtils.dip2Px in setDefaultAttribute: one is
     * the window's offset from the top, the other the gap on each side.
     */
    protected static final int TOP_MARGIN = 140;
    protected static final int GENERAL_MARGIN = 4;
    /**
     * Passed to CustomCalendar.setDate, and stays 1 unless setSelectDay supplies another id.
     */
    private int mReportId = 1;

    @BindView(R.id.calendar_view)
    CustomCalendar mCalendarView;

    private Unbinder unbinder;

    private OnCalendarListener mOnCalendarListener;
    private Handler mHandler = new Handler();
    /**
     * Zero means no day was chosen, and initView then leaves the calendar's date alone.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Holds extras received while mCalendarView is null; initView applies them and then clears
     * this field.
     */
    private List<CalendarBean> mPendingExtras;

    public void setOnCalendarListener(OnCalendarListener listener) {
        mOnCalendarListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_fragment_calendar, container);
        // Binding has to happen before initView, because every calendar call there goes through
        // mCalendarView.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    private void initView() {
        if (0 != mYear) {
            mCalendarView.setDate(mYear, mMonth, mDay, mReportId);
            Calendar calendar = Calendar.getInstance();
            // Calendar.set reads mMonth as zero-based (0 is January), so the month comparison
            // below matches only if setSelectDay was given a zero-based month.
            calendar.set(mYear, mMonth, mDay);
            if (TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyyMM")
                    .equals(TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMM"))) {
                // 如果选中日期所在月就是当前月，隐藏下一月按钮
                mCalendarView.showNextMonthIcon(false);
            } else {
                mCalendarView.showNextMonthIcon(true);
            }
        }
        setListener();
        // Runs after binding, so setExtras now finds a view and draws the buffered list instead of
        // storing it again.
        if (mPendingExtras != null) {
            setExtras(mPendingExtras);
            mPendingExtras = null;
        }
    }

    private void setListener() {
        mCalendarView.setOnClickListener(new CustomCalendar.OnClickListenerAdapter() {

            @Override
            public void onLeftRowClick() {
                // Going back one month always leaves a later month to return to, so the arrow is
                // shown again.
                mCalendarView.monthChange(-1);
                mCalendarView.showNextMonthIcon(true);
            }

            @Override
            public void onRightRowClick() {
                // When the shown month reaches the current one, onMonthUpdate hides the arrow
                // through mayHideNextMonthIcon.
                if (!TextUtils.equals(mCalendarView.getDisplayedMonth(), getCurrMonth())) {
                    // 如果当前显示的日历月和当前系统时间月不一样，才能点击下一月
                    mCalendarView.monthChange(1);
                }
            }

            @Override
            public void onDayClick(int index, String day) {
                super.onDayClick(index, day);
                LogUtils.i(TAG, "dayStr:" + day);
                long time = TimeUtils.parseTime(day);
                // A non-positive parse result or a missing listener ignores the tap and leaves the
                // dialog open. Otherwise the listener is called at once and dismiss runs 100 ms
                // later, so the listener runs before the dialog closes.
                if (time > 0 && null != mOnCalendarListener) {
                    mHandler.postDelayed(() -> dismiss(), 100);
                    mOnCalendarListener.onDayUpdate(time);
                }
            }

            @Override
            public void onMonthUpdate(String currMonth) {
                super.onMonthUpdate(currMonth);
                LogUtils.i(TAG, "onMonthUpdate:" + currMonth);
                // This only hides the arrow; showing it again is left to onLeftRowClick.
                mayHideNextMonthIcon(currMonth);
                if (null != mOnCalendarListener) {
                    mOnCalendarListener.onMonthUpdate(currMonth);
                }
            }

            @Override
            public void onTitleClick(int year, int month, int day) {
                super.onTitleClick(year, month, day);
            }
        });

    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window settings are applied before super.onStart, which is where DialogFragment
            // shows the dialog.
            setDefaultAttribute(dialog.getWindow());
        }
        super.onStart();
    }

    private void setDefaultAttribute(Window window) {
        window.setBackgroundDrawableResource(R.drawable.ww_bg_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus GENERAL_MARGIN on each side: if dip2Px(4) returns 12, a width of 1080
        // gives 1080 - 24 = 1056.
        params.width = DensityUtils.getWidth() - DensityUtils.dip2Px(GENERAL_MARGIN) * 2;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = DensityUtils.dip2Px(TOP_MARGIN);
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mCalendarView to null, so any setExtras call after this point is buffered
        // again in mPendingExtras.
        unbinder.unbind();
    }

    private void mayHideNextMonthIcon(String currMonth) {
        // 隐藏下一个月份的按钮
        if (TextUtils.equals(currMonth, getCurrMonth())) {
            mCalendarView.showNextMonthIcon(false);
        }
    }

    private String getCurrMonth() {
        return TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM");
    }

    public String calendarMonthToDate(String currMonth) {
        StringBuilder dateBuilder = new StringBuilder("");
        dateBuilder.append(currMonth);
        dateBuilder.append("-");
        // Needs the view to exist, because mCalendarView is null before onCreateView and after
        // onDestroyView.
        int day = mCalendarView.getSelectDay();
        // Zero-pads days below 10: day 7 appends "07" and day 12 appends "12".
        if (day < 10) {
            dateBuilder.append("0");
        }
        dateBuilder.append(day);
        return dateBuilder.toString();
    }

    public void setExtras(List<CalendarBean> datas) {
        LogUtils.i(TAG, "这个月数据大小：" + datas.size());
        LogUtils.i(TAG, "这个月的数据：" + JSON.toJSONString(datas));
        // An empty list returns before buffering, so it neither clears the calendar nor replaces
        // any pending extras.
        if (datas.size() == 0) {
            return;
        }
        if (mCalendarView == null) {
            mPendingExtras = datas;
            return;
        }
        List<CustomCalendar.CalendarData> calendarDataList = new ArrayList<>();
        for (CalendarBean result : datas) {
            if (result == null) {
                continue;
            }
            // Levels 1, 2 and 3 each set exactly one flag; any other level leaves isNormal,
            // isHighRisk and isLowRisk all false.
            int type = result.getRiskLevel();
            calendarDataList.add(new CustomCalendar.CalendarData() {
                @Override
                public boolean isNormal() {
                    return type == 1;
                }

                @Override
                public boolean isHighRisk() {
                    return type == 3;
                }

                @Override
                public boolean isLowRisk() {
                    return type == 2;
                }

                @Override
                public String getDate() {
                    return TimeUtils.formatTime(result.getTimeStamp(), "yyyy-MM-dd");
                }
            });
        }
        LogUtils.i(TAG, "calendarDataList:" + JSON.toJSONString(calendarDataList));
        mCalendarView.setExtras(calendarDataList);
    }

    /**
     * 设置自定义的日历
     *
     * @param year
     * @param month
     * @param day
     * @param reportId
     */
    public void setSelectDay(int year, int month, int day, int reportId) {
        // Only stores the values, which reach the calendar in initView; a year of 0 counts as no
        // selection.
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        this.mReportId = reportId;
    }

    public interface OnCalendarListener {
        void onDayUpdate(long timeLong);

        void onMonthUpdate(String dateStr);
    }
}
