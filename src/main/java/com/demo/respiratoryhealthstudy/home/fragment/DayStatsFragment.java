/*
 * Shows one day of active and passive risk results and the night's respiration-rate result, and
 * lets the user move between days with arrows or a calendar dialog. loadData works out the day's
 * range and asks the presenter for active results and the respiration result. The active-results
 * callback fills dataList and the level counters, then asks for passive results. The passive
 * callback adds to the same list and counters, draws the pie, sorts the list by time and hands it
 * to the level view, so the two callbacks must run in that order. The calendar dialog gets per-day
 * risk marks from queryMonthData, which reads both result tables for the month and merges them
 * into one bean per day.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.demo.respiratoryhealthstudy.home.activity.LandscapeActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.contract.DayStasContract;
import com.demo.respiratoryhealthstudy.home.presenter.DayStasPresenter;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.HollowPieNewChart;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.home.view.PieDataEntity;
import com.demo.respiratoryhealthstudy.model.CalendarBean;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DayStatsFragment extends BaseFragment implements DayStasContract.View {
    /**
     * Day key pattern used for map keys, mCurrentDay and the day text. Its fixed width and zero
     * padding let loadData compare two day strings lexically and get date order.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    @BindView(R.id.time)
    TextView dayTime;
    @BindView(R.id.picChart)
    HollowPieNewChart picChart;
    @BindView(R.id.day_level)
    InfectLevelView dayLevel;
    @BindView(R.id.text1)
    TextView lowRiskCountText;
    @BindView(R.id.text3)
    TextView highRiskCountText;
    @BindView(R.id.risk_level_title)
    TextView levelTitle;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.showLandscape)
    ImageView showLandscape;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.select_time_day)
    TextView selectedTime;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;

    /**
     * loadData clears this after seeding mCurrentTime and mCurrentDay, so later calls keep the day
     * chosen with the arrows or the calendar.
     */
    boolean isFirstInit = true;  // 第一次初始化 需要设置当前时间；
    /**
     * Must stay in step with mCurrentDay: showCalendar reads mCurrentDay by fixed character
     * offsets, while loadData reads this value.
     */
    protected long mCurrentTime; // 当前天 或者 筛选的天的时间
    protected String mCurrentDay;
    /**
     * Bounds of the shown day, set in loadData, with the end clipped to now when the shown day is
     * today. Both are used in the queries and passed to ActiveMeasureActivity and
     * LandscapeActivity.
     */
    protected long mStartTime;
    protected long mEndTime;
    /**
     * Created on first use in showCalendar and then reused; queryMonthData calls into it, so it
     * only runs after showCalendar has created it.
     */
    private CalendarDialogFragment mCalendarFragment;

    /**
     * Five axis labels for the level view, spanning midnight to midnight in six-hour steps.
     */
    private String[] dayOfTime;
    /**
     * Set by querySomedayDataSuccess and read by queryCycleDataSuccess, which depends on the
     * active callback having run first for the same day.
     */
    private List<InitiativeTestResult> activeData;  // 主动测量的实体数据
    private DayStasPresenter mPresenter;
    private RespRateResult respRateResult; // 呼吸率结果
    /**
     * Holds the active beans, then the passive beans, sorted by time and renumbered so each bean's
     * position equals its index. The level slide listener and the landscape screen read it in that
     * form.
     */
    private List<InfectLevelBean> dataList = new ArrayList<>(); // 风险等级数据
    /**
     * These three counters add up across both callbacks. They are reset before the active pass and
     * again after the pie is drawn.
     */
    private int normalNum = 0;  //正常次数
    private int lowNum = 0;  // 风险数
    private int highNum = 0;   // 警告数
    /**
     * Hourly items of respRateResult; a bar chart slide position is used directly as an index into
     * it.
     */
    private List<ItemResp> itemList;  //每小时的呼吸率

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_stats;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadData and every result callback use mPresenter, so it has to exist before any of them
        // runs.
        setPresenter(mPresenter = new DayStasPresenter());
        dayOfTime = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
    }

    /**
     * Enlarges the first len characters to 24dp and colours them black, leaving the unit suffix as
     * it was. Callers pass the length of number, so for "16-20" characters 0 to 4 are styled and
     * "次/分钟" is not.
     */
    private void setSpannable(TextView tx, String number, int len) {
        String str = number + "次/分钟";
        Spannable span = new SpannableString(str);
        AbsoluteSizeSpan sSize = new AbsoluteSizeSpan(DensityUtils.dip2Px(24));
        span.setSpan(sSize, 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fSpan = new ForegroundColorSpan(mActivity.getColor(R.color.black_text));
        span.setSpan(fSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx.setText(span);
    }

    void setTvDate() { // 设置日历选中的日期
        selectedTime.setText(TimeUtils.formatTime(mCurrentTime, FORMAT));
    }

    /**
     * Groups active results by calendar day and keeps one bean per day. A stored level-3 bean is
     * replaced only by another level-3 bean; any other stored bean is replaced by the next one in
     * list order. Example: levels 1, 3, 2 on one day give 1, then 3, and the 2 is ignored, so the
     * result is 3. Levels 2 then 1 give 1. An empty list gives an empty map.
     */
    private HashMap<String, CalendarBean> handleListData(List<InitiativeTestResult> data) {
        HashMap<String, CalendarBean> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            String formatTime = TimeUtils.formatTime(data.get(i).getTimestamp(), FORMAT);
            CalendarBean bean = new CalendarBean(data.get(i).getShowRespRiskLevel(), data.get(i).getTimestamp());
            if (map.get(formatTime) != null) { // key为当前日期
                if (map.get(formatTime).getRiskLevel() == 3) {   // 当前日期下状态：3
                    if (bean.getRiskLevel() == 3) { // 当前状态为3
                        map.put(formatTime, bean);
                    }  // 当前状态为2 或者 1 不新增
                } else { // 当前日期下 状态为 2 或者 1
                    map.put(formatTime, bean);
                }
            } else { // key不为当前日期
                map.put(formatTime, bean);
            }
        }
        LogUtils.i(tag, "map:" + JSON.toJSONString(map));
        return map;
    }

    /**
     * Same per-day rule as handleListData, but for passive results, which are keyed and timed by
     * their end timestamp.
     */
    private HashMap<String, CalendarBean> handleAlgData(List<AlgorithmResult> data) {
        HashMap<String, CalendarBean> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            String formatTime = TimeUtils.formatTime(data.get(i).getEndTimestamp(), FORMAT);
            CalendarBean bean = new CalendarBean(data.get(i).getShowRespRiskLevel(), data.get(i).getEndTimestamp());
            if (map.get(formatTime) != null) { // key为当前日期
                if (map.get(formatTime).getRiskLevel() == 3) {   // 当前日期下状态：3
                    if (bean.getRiskLevel() == 3) { // 当前状态为3
                        map.put(formatTime, bean);
                    }  // 当前状态为2 或者 1
                } else { // 当前日期下 状态为 2 或者 1
                    map.put(formatTime, bean);
                }
            } else { // key不为当前日期
                map.put(formatTime, bean);
            }
        }
        LogUtils.i(tag, "map:" + JSON.toJSONString(map));
        return map;
    }

    /**
     * Merges the per-day beans of both sources. The larger map is the base and is changed in
     * place. Equal sizes use passiveDays as the base. A day from the smaller map is added if the base
     * lacks it, and replaces the base entry only when its level is 3. The list follows HashMap
     * order, not date order. Two empty maps give an empty list.
     */
    private List<CalendarBean> mergeHashMap(HashMap<String, CalendarBean> activeDays, HashMap<String, CalendarBean> passiveDays) {
        List<CalendarBean> list = new ArrayList<>(); // 用于返回的数据
        if (activeDays.size() > 0 && passiveDays.size() == 0) {  // 只有activeDays有
            for (String key : activeDays.keySet()) {
                list.add(activeDays.get(key));
            }
        } else if (activeDays.size() == 0 && passiveDays.size() > 0) {  // 只有passiveDays有
            for (String key : passiveDays.keySet()) {
                list.add(passiveDays.get(key));
            }
        } else if (activeDays.size() > 0 && passiveDays.size() > 0) { // activeDays和passiveDays都有
            // Example: active {d1:1, d2:2, d3:3} and passive {d1:3, d4:2}. Active is larger, so d1
            // is replaced by the level-3 passive bean and d4 is added, giving four days.
            if (activeDays.size() > passiveDays.size()) { // activeDays>passiveDays
                for (String key : passiveDays.keySet()) {
                    if (activeDays.containsKey(key)) { // activeDays 包含key
                        if (passiveDays.get(key) != null) {
                            if (passiveDays.get(key).getRiskLevel() == 3) {
                                activeDays.put(key, passiveDays.get(key));
                            }
                        }
                    } else { // activeDays 不包含key
                        activeDays.put(key, passiveDays.get(key));
                    }
                }
                for (String key : activeDays.keySet()) {
                    list.add(activeDays.get(key));
                }
            } else { // activeDays<passiveDays
                for (String key : activeDays.keySet()) {
                    if (passiveDays.containsKey(key)) { // passiveDays 包含key
                        if (activeDays.get(key) != null) {
                            if (activeDays.get(key).getRiskLevel() == 3) {
                                passiveDays.put(key, activeDays.get(key));
                            }
                        }
                    } else { // passiveDays 不包含key
                        passiveDays.put(key, activeDays.get(key));
                    }
                }
                for (String key : passiveDays.keySet()) {
                    list.add(passiveDays.get(key));
                }
            }
        } // activeDays 和passiveDays 都无 空的List<CalendarBean>

        return list;
    }

    /**
     * Reads both tables for the whole month that contains mCurrentTime. It reduces each table to
     * one bean per day, merges the two and passes the result to the calendar dialog.
     */
    private void queryMonthData() {
        LogUtils.i(tag, "calendarQueryTime:" + TimeUtils.formatMyTime(mCurrentTime));
        long startTime = TimeUtils.getMonthStartTime(mCurrentTime);
        long endTime = TimeUtils.getMonthEndTimeV2(mCurrentTime);
        LogUtils.i(tag, "查询数据库的时间：" + TimeUtils.formatMyTime(startTime) + "-" + TimeUtils.formatMyTime(endTime));
        // The passive query runs inside the active callback so activeDays exists when its results
        // arrive. Both use the same month range.
        InitiativeTestResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> data) { // 主动测量数据
                LogUtils.i(tag, "查询这个月的数据：" + JSON.toJSONString(data));
                HashMap<String, CalendarBean> activeDays = handleListData(data);
                AlgorithmResultDB.getInstance().queryListShowByTime(startTime, endTime, new IDataCallback<List<AlgorithmResult>>() {
                    @Override
                    public void onSuccess(List<AlgorithmResult> algorithmResults) { // 被动测量数据
                        HashMap<String, CalendarBean> passiveDays = handleAlgData(algorithmResults);
                        LogUtils.i(tag, "map1:" + JSON.toJSONString(activeDays));
                        LogUtils.i(tag, "map2:" + JSON.toJSONString(passiveDays));
                        List<CalendarBean> merge = mergeHashMap(activeDays, passiveDays);
                        LogUtils.i(tag, "merge:" + JSON.toJSONString(merge));
                        // An empty merge is not passed on, so a month without data leaves the
                        // dialog's earlier marks in place.
                        if (merge.size() > 0) {
                            mCalendarFragment.setExtras(merge);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Either failure is only logged, and the calendar keeps the marks it
                        // already had.
                        LogUtils.i(tag, "throwable:" + Log.getStackTraceString(e));
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogUtils.d(tag, "queryMonthData onFailure");
            }
        });
    }

    private void showCalendar() {
        // Reads year, month and day from fixed positions in yyyy-MM-dd. Subtracting one makes the
        // month zero-based, so "05" becomes 4.
        int iYear = Integer.parseInt(mCurrentDay.substring(0, 4));
        int iMonth = Integer.parseInt(mCurrentDay.substring(5, 7)) - 1;
        int iDay = Integer.parseInt(mCurrentDay.substring(8, 10));
        // The listener is attached only when the dialog is created, because the same dialog object
        // is reused on later taps.
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarDialogFragment();
            mCalendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {
                @Override
                public void onDayUpdate(long time) {
                    String dayStr = TimeUtils.formatTime(time, FORMAT);
                    LogUtils.i(tag, "dayStr:" + time + " current " + dayStr);
                    // Picking the day already shown triggers no reload.
                    if (mCurrentDay.equals(dayStr)) {
                        return;
                    }
                    mCurrentDay = dayStr;
                    mCurrentTime = time;
                    loadData();
                }

                @Override
                public void onMonthUpdate(String month) {
                    // The date returned for the new month becomes the current day. Both fields are
                    // updated before the month marks and that day's data are reloaded.
                    mCurrentDay = mCalendarFragment.calendarMonthToDate(month);
                    mCurrentTime = TimeUtils.parseTime((mCalendarFragment.calendarMonthToDate(month)), "yyyy-MM-dd");
                    LogUtils.i(tag, "onMonthUpdate:" + mCurrentDay);
                    queryMonthData();
                    loadData();
                }
            });
        }
        // Running pending transactions first makes isAdded report a show that was just requested,
        // so a second quick tap does not show the dialog twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!mCalendarFragment.isAdded()) {
            mCalendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            mCalendarFragment.setSelectDay(iYear, iMonth, iDay, 1);
        }
        // Runs on every tap of the date text, even when the dialog is already on screen, so the
        // marks are refreshed each time.
        queryMonthData();   // 查询当月数据
    }

    @Override
    public void initListener(View view) {
        // Position -1 resets the title and time to placeholders. Otherwise the bean with that
        // position sets the title colour and text for level 1, 2 or 3; any other level leaves the
        // title unchanged.
        dayLevel.setOnSlideListener(position -> {
            if (dataList.size() == 0) {
                return;
            }
            if (position != -1) {
                for (InfectLevelBean bean : dataList) {
                    if (bean != null) {

                        if (bean.getPositon() == position) {
                            switch (bean.getLevel()) {
                                case 1:
                                    levelTitle.setTextColor(getResources().getColor(R.color.home_card_green));
                                    levelTitle.setText(getString(R.string.no_abnormal));
                                    break;
                                case 2:
                                    levelTitle.setTextColor(getResources().getColor(R.color.home_card_yellow));
                                    levelTitle.setText(getString(R.string.low_level));
                                    break;
                                case 3:
                                    levelTitle.setTextColor(getResources().getColor(R.color.home_card_red));
                                    levelTitle.setText(getString(R.string.high_level));
                                    break;
                            }
                            break;
                        }

                    }
                }
                // Indexing by position matches the bean found above only because
                // queryCycleDataSuccess renumbers positions to list indices after sorting.
                dayTime.setText(TimeUtils.formatTime(dataList.get(position).getTime(), "HH:mm"));
            } else {
                levelTitle.setTextColor(getResources().getColor(R.color.time_grey));
                levelTitle.setText("--- ---");
                dayTime.setText("--- ---");
            }
        });
        // Position -1 shows placeholders. Otherwise this shows the hour's rounded min-max rate and
        // a time range that starts position hours after sleep start. The first bar keeps the exact
        // minutes and later bars use whole hours.
        barChartView.setSlideListener(position -> {
            if (position == -1) { // 没有选中的条
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else if (itemList.get(position) != null) {
                String ss = MathUtils.respRateRound(itemList.get(position).getMinValue(), itemList.get(position).getMaxValue());
                setSpannable(breatheNum, ss, ss.length());
                String startLabel;
                String endLabel;
                if (position == 0) {  // 第一条显示完整的开始时间
                    // Example: sleep starts at 22:40, so bar 0 shows "22:40". Bar 1 falls at 23:40
                    // and shows "23:00".
                    startLabel = TimeUtils.formatTime(respRateResult.getSleepStartTime() + position * 1000 * 60 * 60, "HH:mm");
                } else {
                    startLabel = TimeUtils.formatTime(respRateResult.getSleepStartTime() + position * 1000 * 60 * 60, "HH") + ":" + "00";
                }
                int startHour = Integer.parseInt(TimeUtils.formatTime(respRateResult.getSleepStartTime() + 1000 * 60 * 60 * position, "HH"));
                if (startHour == 24) {  // 如果判断为24小时 置零
                    startHour = 0;
                }
                // The last bar ends at the exact sleep end time. Any other bar ends one hour after
                // its start hour.
                if (position == (itemList.size() - 1)) {
                    endLabel = TimeUtils.formatTime(respRateResult.getSleepEndTime(), "HH:mm");
                } else {
                    endLabel = ++startHour + ":" + "00";
                }
                if ("24:00".equals(startLabel)) {
                    startLabel = "00:00";
                }
                // Example: for a bar starting at hour 23, the end hour becomes 24, giving "24:00",
                // which is shown as "00:00".
                if ("24:00".equals(endLabel)) {
                    endLabel = "00:00";
                }
                String s = startLabel + "-" + endLabel;
                timeRange.setText(s);
            }
        });
    }

    @Override
    public void loadData() {
        // The first call uses the current time, so the fragment opens on today.
        if (isFirstInit) {
            mCurrentTime = System.currentTimeMillis();
            mCurrentDay = TimeUtils.formatTime(System.currentTimeMillis(), FORMAT);
            isFirstInit = false;
        }
        mStartTime = TimeUtils.getDailyStartTime(mCurrentTime);
        mEndTime = TimeUtils.getDailyEndTime(mCurrentTime);
        // The day string is taken before the end is clipped, so it always names the shown day,
        // today included.
        String enddata = TimeUtils.formatTime(mEndTime, FORMAT);
        long currentTimeMillis = System.currentTimeMillis();
        // For today the end is clipped to now, so neither query nor the measurement screen gets a
        // future time.
        if (mEndTime > currentTimeMillis) { // 结束时间不能是未来的时间
            mEndTime = currentTimeMillis;
        }
        setTvDate();
        LogUtils.i(tag, "查询时间 mStartTime:" + TimeUtils.formatMyTime(mStartTime) + ",mEndTime:" + TimeUtils.formatMyTime(mEndTime));
        // The passive query is not started here; querySomedayDataSuccess chains it. The
        // respiration query runs on its own.
        mPresenter.querySomedayData(mStartTime, mEndTime);  // 查询一天主动测量的数据
        mPresenter.queryRespData(mStartTime); // 查询一天呼吸率结果

        // The right arrow shows only when today's string sorts after the shown day's string, so
        // the user can never step past today.
        String currentTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        int i = currentTime.compareTo(enddata);
        if (i > 0) {
            setState(true);
        } else {
            setState(false);
        }
    }

    private void setState(boolean state) { // 右箭头是否显示
        ivRight.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each count becomes a percentage of the total; for counts 1, 1, 2 the total is 4 and the
     * slices are 25, 25 and 50. The two texts show the normal and the high counts, so the low
     * count appears only in the pie. Without data the pie is one full slice in the empty colour
     * and both counts read zero.
     */
    private void setPieChart(int normal, int low, int high, boolean hasData) {
        if (hasData) {
            float total = normal + low + high;
            float normalPer = normal * 100 / total;
            float lowPer = low * 100 / total;
            float highPer = high * 100 / total;
            PieDataEntity normalEntity = new PieDataEntity(normalPer, mActivity.getColor(R.color.risk1));
            PieDataEntity lowEntity = new PieDataEntity(lowPer, mActivity.getColor(R.color.risk2));
            PieDataEntity highEntity = new PieDataEntity(highPer, mActivity.getColor(R.color.risk3));
            List<PieDataEntity> dataEntityList = new ArrayList<>();

            dataEntityList.add(normalEntity);
            dataEntityList.add(lowEntity);
            dataEntityList.add(highEntity);
            picChart.setDataList(dataEntityList, true);
            lowRiskCountText.setText(getString(R.string.low_risk_new) + normal + "次");
            highRiskCountText.setText(getString(R.string.high_risk_new) + high + "次");
        } else {
            PieDataEntity noneEntity = new PieDataEntity(100f, mActivity.getColor(R.color.risk_no));
            List<PieDataEntity> noList = new ArrayList<>();
            noList.add(noneEntity);
            picChart.setDataList(noList, false);
            lowRiskCountText.setText(getString(R.string.low_risk_new) + "0次");
            highRiskCountText.setText(getString(R.string.high_risk_new) + "0次");
        }

    }


    @Override
    public void querySomedayDataSuccess(List<InitiativeTestResult> data) {
        // Kept so that queryCycleDataSuccess can tell whether the active part of the day was
        // empty.
        this.activeData = data;
        LogUtils.i(tag, "querySomedayDataSuccess:" + JSON.toJSONString(data));
        // The list is rebuilt on each load, so beans from the previous day are removed before the
        // new ones are added.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        normalNum = 0;
        lowNum = 0;
        highNum = 0;
        // Positions run from 0 in query order. They are reassigned after the passive beans are
        // merged in and sorted.
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            InfectLevelBean bean = new InfectLevelBean(position, data.get(i).getShowRespRiskLevel());
            bean.setTime(data.get(i).getTimestamp());
            position++;
            dataList.add(bean);
            if (data.get(i).getShowRespRiskLevel() == 1) {
                normalNum += 1;
            } else if (data.get(i).getShowRespRiskLevel() == 2) {
                lowNum += 1;
            } else if (data.get(i).getShowRespRiskLevel() == 3) {
                highNum += 1;
            }
        }
        // Chaining the passive query here means its callback always sees this day's activeData,
        // dataList and counters.
        mPresenter.queryCycleData(mStartTime, mEndTime); // 查询一天被动测量的数据
    }

    @Override
    public void queryCycleDataSuccess(List<AlgorithmResult> data) {
        LogUtils.i(tag, "queryCycleDataSuccess:" + JSON.toJSONString(data));
        // When both sources are empty the no-data state is shown and the empty list clears the
        // level view. The counters are still zero, so returning before they are reset is harmless.
        if (activeData.size() == 0 && data.size() == 0) {
            levelTitle.setText(R.string.no_data_list);
            dayTime.setText("--- ---");
            levelTitle.setTextColor(mActivity.getColor(R.color.no_data_blue));
            showLandscape.setVisibility(View.GONE);
            setPieChart(0, 0, 0, false);
            dayLevel.setDatas(dataList, dayOfTime, 6, mStartTime);
            return;
        }
        // Passive positions also start at 0 and clash with the active ones until the renumbering
        // below.
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            InfectLevelBean bean = new InfectLevelBean(position, data.get(i).getShowRespRiskLevel());
            bean.setTime(data.get(i).getEndTimestamp());
            position++;
            dataList.add(bean);
            if (data.get(i).getShowRespRiskLevel() == 1) {
                normalNum += 1;
            } else if (data.get(i).getShowRespRiskLevel() == 2) {
                lowNum += 1;
            } else if (data.get(i).getShowRespRiskLevel() == 3) {
                highNum += 1;
            }
        }
        // The pie counts both sources together. The counters are then cleared for the next load.
        setPieChart(normalNum, lowNum, highNum, true);
        normalNum = 0;
        lowNum = 0;
        highNum = 0;
        showLandscape.setVisibility(View.VISIBLE);
        // Sorting mixes active timestamps with passive end timestamps into one timeline.
        // Renumbering afterwards makes each position equal the bean's index.
        dataList.sort(Comparator.comparingLong(InfectLevelBean::getTime));
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setPositon(i);
        }
        dayLevel.setDatas(dataList, dayOfTime, 6, mStartTime);
    }

    @Override
    public void queryCycleDataFail(String msg) {
        LogUtils.i(tag, "queryCycleDataFail:" + msg);
        // A failed passive query is treated as an empty list, so the active beans still appear.
        queryCycleDataSuccess(new ArrayList<>());
    }

    @Override
    public void querySomedayDataFail(String msg) {
        LogUtils.e(tag, "查询失败:" + msg);
        // This title may be replaced by queryCycleDataSuccess, because the empty active list still
        // starts the passive query.
        levelTitle.setText(R.string.no_data_list);
        levelTitle.setTextColor(mActivity.getColor(R.color.no_data_blue));
        LogUtils.e(tag, "查询风险等级失败：" + msg);
        querySomedayDataSuccess(new ArrayList<>());
    }

    @Override
    public void queryRespDataSuccess(RespRateResult data) {
        // The placeholders are reset first so values from the previous day never remain. A null
        // result hides the detail rows and passes null to the bar chart.
        initUI();
        LogUtils.i(tag, "呼吸结果数据：" + JSON.toJSONString(data));
        respRateResult = data;
        if (respRateResult != null) {
            haveRespData(true);
            itemList = respRateResult.getItemRespList();
            LogUtils.i(tag, "每小时的数据：" + JSON.toJSONString(itemList));
            // The bar chart receives the sleep start and end times because its bars, like the
            // labels in the slide listener, are laid out from them.
            barChartView.setDatas(itemList, true, respRateResult.getSleepStartTime(), respRateResult.getSleepEndTime());
            String averageText = MathUtils.respAve(data.getAveResp());
            setSpannable(aveResp, averageText, averageText.length());

            String rangeText = MathUtils.respRateRound(respRateResult.getMinResp(), respRateResult.getMaxResp());
            setSpannable(rangeResp, rangeText, rangeText.length());
        } else {
            haveRespData(false);
            barChartView.setDatas(null, true, 0L, 0L);
        }
    }

    /**
     * Shows or hides the time range, current rate and bottom rows, and sets the header to 96dp
     * when there is a result and 45dp when there is none.
     */
    private void haveRespData(boolean have) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (have) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            linearParams.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            linearParams.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(linearParams);
    }


    @Override
    public void queryRespDataFail(String msg) {

    }

    /**
     * Placeholder texts that are shown until a respiration result fills them.
     */
    private void initUI() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    @OnClick({R.id.active_measure, R.id.iv_left, R.id.iv_right, R.id.resp_help, R.id.showLandscape, R.id.select_time_day, R.id.understand_risk})
    public void onViewClicked(View view) {
        // When the filter reports the tap, it is dropped before any screen is opened or any day is
        // changed.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        Intent intentLandScape;
        Intent intent;
        switch (view.getId()) {
            case R.id.active_measure:
                intent = new Intent(mActivity, ActiveMeasureActivity.class);
                // Passes the shown day's range, with the end clipped to now when the day is today.
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_left:  // 前一天
                // Moves one day and reloads. The left arrow is never hidden, so earlier days are
                // always reachable.
                refreshCurrentDay(-1);
                loadData();
                break;
            case R.id.iv_right:  // 后一天
                refreshCurrentDay(1);
                loadData();
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(mActivity, RespIntroActivity.class);
                break;
            case R.id.select_time_day:
                showCalendar();
                break;
            case R.id.showLandscape:
                intentLandScape = new Intent(mActivity, LandscapeActivity.class);
                // dataList is sent as JSON in its sorted, renumbered form, together with the day
                // start that the landscape view places it against.
                String toJSONString = JSON.toJSONString(dataList);
                intentLandScape.putExtra("landData", toJSONString);
                intentLandScape.putExtra("landTime", mStartTime);
                mActivity.startActivity(intentLandScape);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Steps from the midnight of mCurrentDay by op days with Calendar, which rolls over month and
     * year ends, so the last day of a month plus one gives the first day of the next month.
     * mCurrentTime is then set to the new day's midnight.
     */
    private void refreshCurrentDay(int op) {
        long dayStart = TimeUtils.parseTime(mCurrentDay, FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        calendar.add(Calendar.DAY_OF_MONTH, op);
        mCurrentDay = TimeUtils.formatTime(calendar.getTimeInMillis(), FORMAT);
        mCurrentTime = TimeUtils.parseTime(mCurrentDay, FORMAT);
    }
}
