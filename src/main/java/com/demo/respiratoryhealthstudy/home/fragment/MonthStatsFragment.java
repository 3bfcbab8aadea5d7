/*
 * Shows one calendar month of respiratory statistics: a per-day risk-level strip and a bar chart
 * of respiration rates. loadData works out the month's bounds and labels, then starts two things.
 * One is a day-by-day active-test query chain that, once every day has answered, starts a
 * day-by-day cycle query chain. The other is a single month-wide respiration query. The shared pos
 * counter steps whichever chain is running, and mergeList keeps the newer of the two results for
 * each day before feeding the level view and, when open, the calendar dialog. The arrows and the
 * calendar dialog move mCurrentTime and then reload.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.home.activity.ActiveMeasureActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.contract.StatsContract;
import com.demo.respiratoryhealthstudy.home.presenter.StatsPresenter;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthStatsFragment extends BaseFragment implements StatsContract.View {
    /**
     * Calendar.MONTH counts from 0, so 11 is December; setRightTime uses it to detect the wrap
     * into the next year.
     */
    private static final int MONTH_COUNT = 11;
    /**
     * Milliseconds in 24 hours, added to mStartTime in multiples to step through the month day by
     * day.
     */
    private static final int ONE_DAY = 86400000;
    /**
     * showCalendar reads year, month and day from fixed character positions of strings in this
     * pattern.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    @BindView(R.id.select_time_month)
    TextView selectedTime;
    @BindView(R.id.month_day)
    TextView monthDay;
    @BindView(R.id.month_level)
    InfectLevelView monthLevelView;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.risk_level_text)
    TextView riskLevelText;
    /**
     * Only the first loadData seeds the selected day from the clock; later calls keep the day set
     * by the arrows or the calendar.
     */
    boolean isFirstInit = true;
    protected Calendar mCalendar = Calendar.getInstance();
    private String[] timeArray;
    private int dayCount;
    private StatsPresenter mPresenter;
    /**
     * One entry per day of the month, where index i is day i+1 and null means no result; the
     * active-test chain fills it, and mergeList replaces its contents with the merged result.
     */
    private List<InfectLevelBean> dataList = new ArrayList<>();
    private List<InfectLevelBean> cycleDataList = new ArrayList<>();
    /**
     * Number of days already answered in the chain that is running; loadData and the end of each
     * chain reset it to 0.
     */
    private int pos = 0;
    /**
     * "M/d" label for each day of the month, used to match respiration results to days and to
     * label the selected day.
     */
    private String[] dayOfMonthArr;
    /**
     * Respiration results as handed to the bar chart, so a bar position indexes straight into this
     * list.
     */
    private List<RespRateResult> list;
    private CalendarDialogFragment mCalendarFragment;
    /**
     * Selected day as a timestamp and as a FORMAT string; the month bounds below are derived from
     * it in loadData and are also passed on to ActiveMeasureActivity.
     */
    protected long mCurrentTime;
    protected String mCurrentDay;
    protected long mStartTime, mEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_month_stats_fragment;
    }


    @Override
    public void initView(View root) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadData calls mPresenter, so it depends on the presenter being created here first.
        mPresenter = new StatsPresenter();
        setPresenter(mPresenter);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.select_time_month, R.id.active_measure, R.id.understand_risk, R.id.resp_help})
    public void onViewClicked(View view) {
        // Clicks that MultiClickFilter rejects are dropped before any branch runs.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.iv_left:
                // Each arrow moves the selected day into the adjacent month and then reloads every
                // query for that month.
                setLeftTime();
                loadData();
                break;
            case R.id.iv_right:
                setRightTime();
                loadData();
                break;
            case R.id.select_time_month:
                showCalendar();
                break;
            case R.id.active_measure:
                Intent _Intent = new Intent(mActivity, ActiveMeasureActivity.class);
                _Intent.putExtra("startTime", mStartTime);
                _Intent.putExtra("endTime", mEndTime);
                mActivity.startActivity(_Intent);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(mActivity, RespIntroActivity.class);
                break;
        }
    }

    private void showCalendar() {
        // The month in the string counts from 1, while Calendar months count from 0, hence the
        // subtraction.
        int year = Integer.parseInt(mCurrentDay.substring(0, 4));
        int month = Integer.parseInt(mCurrentDay.substring(5, 7)) - 1;
        int day = Integer.parseInt(mCurrentDay.substring(8, 10));
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarDialogFragment();
            mCalendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onDayUpdate(long dayStr) {
                    String current = TimeUtils.formatTime(dayStr, FORMAT);
                    LogUtils.i(tag, "dayStr:" + dayStr + " current " + current);
                    mCurrentDay = current;
                    mCurrentTime = dayStr;
                    String newTime = current.substring(current.length() - 2);
                    int day = Integer.parseInt(newTime);
                    LogUtils.i(tag, "showCalendar:" + day);
                    monthLevelView.singleRefresh(day, mCurrentTime);
                    changeState(day - 1);
                }

                @Override
                public void onMonthUpdate(String month) {
                    // Choosing another month turns it into a date string, moves the selected time
                    // there and restarts the whole query chain.
                    mCurrentDay = mCalendarFragment.calendarMonthToDate(month);
                    mCurrentTime = TimeUtils.parseTime(mCalendarFragment.calendarMonthToDate(month), FORMAT);
                    LogUtils.i(tag, "onMonthUpdate:" + month + "," + mCurrentTime);
                    loadData();
                    // loadData refills dataList through an asynchronous query chain; mergeList
                    // passes the merged list to the calendar once the chain finishes.
                }
            });
        }
        // Runs pending fragment transactions so that isAdded reflects a show that was just
        // committed, which keeps the dialog from being shown twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!mCalendarFragment.isAdded()) {
            mCalendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            mCalendarFragment.setSelectDay(year, month, day, 3);
        }
        // Pushes the current days into the dialog after it has had time to appear; if the chain is
        // still running the list may be empty, and getCalendarData then sends nothing until
        // mergeList calls it.
        new Handler().postDelayed(() -> getCalendarData(dataList), 100);
    }

    /**
     * Converts the non-null days into calendar marks and only calls setExtras when at least one
     * day has data.
     */
    private void getCalendarData(List<InfectLevelBean> dataBeanList) {
        List<CalendarBean> calendarBeanList = new ArrayList<>();
        for (InfectLevelBean bean : dataBeanList) {
            if (bean != null) {
                CalendarBean cdBean = new CalendarBean(bean.getLevel(), bean.getTime());
                calendarBeanList.add(cdBean);
            }
        }
        LogUtils.i(tag, "calendarBeanList:" + JSON.toJSONString(calendarBeanList));// 抛去空的数据
        if (calendarBeanList.size() > 0) mCalendarFragment.setExtras(calendarBeanList);// 传入数据
    }

    /**
     * pos is a 0-based day index, and -1 means nothing is selected; beans carry 1-based positions,
     * so day index 4 matches position 5.
     */
    private void changeState(int pos) {
        LogUtils.i(tag, "changeState:" + pos);
        LogUtils.i(tag, "dataList:" + JSON.toJSONString(dataList));
        if (pos == -1) {
            riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
            riskLevelText.setText("--- ---");
            monthDay.setText("--- ---");
            return;
        }
        // Every bean before the match writes placeholders, and a match overwrites them and stops
        // the loop, so the placeholders remain only when no bean has the position.
        for (InfectLevelBean bean : dataList) {
            if (bean != null && bean.getPositon() == pos + 1) {
                switch (bean.getLevel()) {
                    case 1:
                        riskLevelText.setTextColor(getResources().getColor(R.color.home_card_green));
                        riskLevelText.setText(getString(R.string.no_abnormal));
                        break;
                    case 2:
                        riskLevelText.setTextColor(getResources().getColor(R.color.home_card_yellow));
                        riskLevelText.setText(getString(R.string.low_level));
                        break;
                    case 3:
                        riskLevelText.setTextColor(getResources().getColor(R.color.home_card_red));
                        riskLevelText.setText(getString(R.string.high_level));
                        break;
                    default:
                        break;
                }
                // The day label comes from dayOfMonthArr, so pos must be below dayCount.
                monthDay.setText(dayOfMonthArr[pos]);
                break;
            } else {
                riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
                riskLevelText.setText("--- ---");
                monthDay.setText("--- ---");
            }
        }
    }

    @Override
    public void initListener(View view) {
        // Sliding across the level strip shows the risk level of the day under the finger.
        monthLevelView.setOnSlideListener(pos -> changeState(pos));
        barChartView.setSlideListener(pos -> {
            // -1 means no bar is selected; a null entry is a padded day without data and leaves
            // the texts as they were.
            if (pos == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else if (list.get(pos) != null) {
                String number = MathUtils.respRateRound(list.get(pos).getMinResp(), list.get(pos).getMaxResp());
                setSpannable(breatheNum, number, number.length());
                timeRange.setText(TimeUtils.formatTime(list.get(pos).getStartTimeStamp(), "MM/dd"));
            }
        });
    }

    /**
     * Appends the per-minute unit and enlarges and darkens only the first length characters, so
     * for "15" the two digits become 24dp and black while the unit keeps the TextView style.
     */
    private void setSpannable(TextView textView, String text, int length) {
        Spannable span = new SpannableString(text + "次/分钟");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2Px(24));
        span.setSpan(sizeSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mActivity.getColor(R.color.black_text));
        span.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * The right arrow is shown only when today falls after the last day of the shown month; the
     * view stays invisible rather than gone, so the layout does not shift.
     */
    private void setState(boolean showNext) {
        //判断是否可切换到下个月
        ivRight.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
    }


    protected void setLeftTime() {
        //设置指定时间
        mCalendar.setTimeInMillis(mCurrentTime);
        // The day is read before the calendar is moved to the first of the previous month, so
        // refresh can restore it; January wraps to December of the year before.
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DATE);
        if (month > 0) {//当前年
            mCalendar.set(year, month - 1, 1, 0, 0, 0);
        } else {
            //跨年1月减1
            mCalendar.set(year - 1, 11, 1, 0, 0, 0);
        }
        refresh(day);//刷新显示
    }

    protected void setRightTime() {
        mCalendar.setTimeInMillis(mCurrentTime);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DATE);
        // Months 0 to 10 simply step forward, and December (11) wraps to January of the next year.
        if (month < MONTH_COUNT) {
            mCalendar.set(year, month + 1, 1, 0, 0, 0);
        } else {
            mCalendar.set(year + 1, 0, 1, 0, 0, 0);//跨年
        }
        refresh(day);
    }

    //初始化数据
    private void initUI() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * When results cover some but not all days, the list is padded to one slot per day with null
     * for missing days, so a bar index equals day index; for example a 30-day month with 3 results
     * becomes 30 entries, 27 of them null. An empty list, or one with at least dayCount entries,
     * is used as it is.
     */
    private void handleData(List<RespRateResult> dataList) {
        initUI();
        List<RespRateResult> newList = new ArrayList<>();
        if (dataList.size() < dayCount && dataList.size() > 0) {
            for (int i = 0; i < dayCount; i++) {
                boolean isHasData = false;
                for (int j = 0; j < dataList.size(); j++) {
                    // Results are placed by comparing the "M/d" label of their start time with the
                    // day's label.
                    if (dayOfMonthArr[i].equals(TimeUtils.formatTime(dataList.get(j).getStartTimeStamp(), "M/d"))) {
                        newList.add(dataList.get(j));
                        isHasData = true;
                    }
                }
                if (!isHasData) {
                    newList.add(null);
                }
            }
            LogUtils.i(tag, "newList:" + JSON.toJSONString(newList));
            dataList = newList;
        }
        list = dataList;
        LogUtils.i(tag, "月开始时间：" + TimeUtils.formatMyTime(mStartTime));
        if (dataList.size() > 0) {
            haveRespData(true);
            barChartView.setDatas(dataList, true, timeArray, 8, mStartTime);
            //均值按测量次数加权
            float allResp = 0, measureNumber = 0;
            float maxResp = 0;
            float minResp = 0;
            for (int k = 0; k < dataList.size(); k++) {
                if (dataList.get(k) != null) {
                    allResp += dataList.get(k).getAveResp() * dataList.get(k).getMeasureNumber();
                    measureNumber += dataList.get(k).getMeasureNumber();
                    //尚未取值时，以当前数据作为初始值
                    if (maxResp == minResp && maxResp == 0f) {
                        maxResp = dataList.get(k).getMaxResp();
                        minResp = dataList.get(k).getMinResp();
                    }
                    if (maxResp < dataList.get(k).getMaxResp()) {
                        maxResp = dataList.get(k).getMaxResp();
                    }
                    if (minResp > dataList.get(k).getMinResp()) {
                        minResp = dataList.get(k).getMinResp();
                    }
                }
            }
            String ave = MathUtils.respAve(allResp / measureNumber);
            String range = MathUtils.respRateRound(minResp, maxResp);
            setSpannable(aveResp, ave, ave.length());
            setSpannable(rangeResp, range, range.length());
        } else {
            haveRespData(false);
            // Passing null lets the chart draw an empty month with the same axis labels.
            barChartView.setDatas(null, true, timeArray, 8, mStartTime);
        }
    }

    /**
     * Shows the detail rows and a 96dp header when there is data, and collapses to a 45dp header
     * with the rows gone when there is none.
     */
    private void haveRespData(boolean have) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (have) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            params.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            params.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(params);
    }

    /**
     * Clamps the remembered day to the target month, so day 31 becomes 30 in a 30-day month, and
     * updates both forms of the selected day without reloading.
     */
    private void refresh(int day) {
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > maxDay) day = maxDay;//若选择31号，切换到不含31的月份时，显示最大值
        mCalendar.set(Calendar.DATE, day);
        mCurrentTime = mCalendar.getTimeInMillis();
        mCurrentDay = TimeUtils.formatTime(mCalendar.getTimeInMillis(), FORMAT);
    }

    @Override
    public void loadData() {
        if (isFirstInit) {
            mCurrentTime = System.currentTimeMillis();
            mCurrentDay = TimeUtils.formatTime(System.currentTimeMillis(), FORMAT);
            isFirstInit = false;
        }
        // Month bounds derived from the selected day; all queries and labels below depend on them.
        mStartTime = TimeUtils.getMonthStartTime(mCurrentTime);
        mEndTime = TimeUtils.getLastDayOfMonth(mCurrentTime);
        String startTime = TimeUtils.formatTime(mStartTime, FORMAT);
        String endTime = TimeUtils.formatTime(mEndTime, FORMAT);
        // Four axis labels: the first day, ten days later, twenty days later and the month's last
        // day.
        timeArray = new String[]{TimeUtils.getDateOfMonth(mStartTime),
                TimeUtils.getDateOfMonth(mStartTime + ONE_DAY * 10),
                TimeUtils.getDateOfMonth(mStartTime + ONE_DAY * 20),
                TimeUtils.getDateOfMonth(TimeUtils.getMonthEndTime(mStartTime))
        };

        selectedTime.setText(MessageFormat.format("{0} - {1}", startTime, endTime));
        // Both lists and pos are reset so that a new chain does not append to the previous month's
        // days.
        if (dataList.size() > 0) dataList.clear();
        if (cycleDataList.size() > 0) cycleDataList.clear();
        pos = 0;
        dayCount = TimeUtils.getDaysByYearMonth(mStartTime);
        dayOfMonthArr = new String[dayCount];
        for (int i = 0; i < dayCount; i++) {
            // The long cast keeps the offset from overflowing: 30 * 86400000 is 2,592,000,000,
            // which is above Integer.MAX_VALUE.
            dayOfMonthArr[i] = TimeUtils.formatTime(mStartTime + i * (long) ONE_DAY, "M/d");
        }
        long[] dayTime = TimeUtils.getDayTime(mStartTime); // 日开始和结束时间戳
        // Only day 1 is queried here; each answer in queryDataByDBSuccess requests the next day.
        mPresenter.queryDataByDB(dayTime[0], dayTime[1]); // 每天的数据
        LogUtils.i(tag, "月查询时间：" + TimeUtils.formatMyTime(mStartTime) + "->" + TimeUtils.formatMyTime(mEndTime));
        // The month-wide respiration query runs independently of the day chain, and its answer
        // goes to handleData.
        mPresenter.queryRespDataByDB(mStartTime, mEndTime); // 呼吸数据
        // FORMAT strings sort the same way as the dates they show, so a plain string comparison
        // tells whether today is after the month's end.
        boolean result = TimeUtils.formatTime(System.currentTimeMillis(), FORMAT).compareTo(endTime) > 0;
        setState(result);
    }

    @Override
    public void queryDataByDBSuccess(InitiativeTestResult result) {
        // Incrementing first makes pos the 1-based day number of this result and also the day
        // offset of the next query.
        pos++;
        if (result == null) {
            dataList.add(null);
        } else {
            InfectLevelBean infectLevelBean = new InfectLevelBean(pos, result.getShowRespRiskLevel());
            infectLevelBean.setTime(result.getTimestamp());
            dataList.add(infectLevelBean);
        }
        // Until all days have answered, the next day is queried; after the last one, the same pos
        // counter is reset and reused by the cycle chain, starting again from day 1.
        if (pos != dayCount) {
            long[] dayTime = TimeUtils.getDayTime(mStartTime + pos * (long) ONE_DAY); // 主动查询
            mPresenter.queryDataByDB(dayTime[0], dayTime[1]);
        }
        if (pos == dayCount) {
            LogUtils.i(tag, "dataList:" + JSON.toJSONString(dataList));
            long[] dayTime = TimeUtils.getDayTime(mStartTime); // 周期查询
            mPresenter.queryCycleData(dayTime[0], dayTime[1]);
            pos = 0;
        }
    }

    @Override
    public void queryDataByDBFail(String msg) {
        // A failed day counts as a day without a result, so the chain still reaches dayCount.
        queryDataByDBSuccess(null);
    }

    @Override
    public void queryCycleDataSuccess(AlgorithmResult result) {// 计算数据
        // Same stepping as the active-test chain, but records the end timestamp of each cycle
        // result.
        pos++;
        if (result == null) {
            cycleDataList.add(null);
        } else {
            InfectLevelBean infectLevelBean = new InfectLevelBean(pos, result.getShowRespRiskLevel());
            infectLevelBean.setTime(result.getEndTimestamp());
            cycleDataList.add(infectLevelBean);
        }
        if (pos != dayCount) {
            long[] dayTime = TimeUtils.getDayTime(mStartTime + pos * (long) ONE_DAY); // 周期查询
            mPresenter.queryCycleData(dayTime[0], dayTime[1]);
        }
        if (pos == dayCount) {
            LogUtils.i(tag, "cycleDataList:" + JSON.toJSONString(cycleDataList));
            // By now both lists hold dayCount entries, which mergeList needs for its
            // index-by-index walk.
            mergeList(dataList, cycleDataList);
            pos = 0;
        }
    }

    /**
     * For each day, keeps the result with the later time when both exist, and the cycle result on
     * a tie; otherwise it keeps whichever one exists, or null. Because dataList here is the field
     * itself, clearing it and adding the merged entries replaces the field's contents in place.
     */
    private void mergeList(List<InfectLevelBean> dataList, List<InfectLevelBean> cycleDataList) {
        List<InfectLevelBean> newList = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            if (dataList.get(i) != null && cycleDataList.get(i) != null) {
                newList.add(dataList.get(i).getTime() > cycleDataList.get(i).getTime() ? dataList.get(i) : cycleDataList.get(i));
            } else if (dataList.get(i) != null && cycleDataList.get(i) == null) {
                newList.add(dataList.get(i));
            } else {
                newList.add(cycleDataList.get(i));
            }
        }
        dataList.clear();
        dataList.addAll(newList);
        judgeDefault();
        LogUtils.i(tag, "主动周期合并之后的数据：" + JSON.toJSONString(dataList));
        monthLevelView.setDatas(dataList, timeArray, 8, mStartTime);
        if (mCalendarFragment != null && mCalendarFragment.isAdded()) getCalendarData(dataList);
    }

    /**
     * When every day is null, shows a no-data message in place of a risk level.
     */
    private void judgeDefault() {
        boolean flag = true;
        for (InfectLevelBean listBean : dataList) {
            if (listBean != null) {
                flag = false;
                break;
            }
        }
        if (flag) {
            riskLevelText.setText(R.string.no_data_list);
            riskLevelText.setTextColor(mActivity.getColor(R.color.no_data_blue));
            monthDay.setText("-- --");
        }
    }

    @Override
    public void queryCycleDataFail(String msg) {
        queryCycleDataSuccess(null);
    }

    @Override
    public void queryRespDataSuccess(List<RespRateResult> list) {
        LogUtils.i(tag, "查询的月呼吸率数据：" + JSON.toJSONString(list));
        handleData(list);
    }

    @Override
    public void queryRespDataFail(String msg) {

    }

}
