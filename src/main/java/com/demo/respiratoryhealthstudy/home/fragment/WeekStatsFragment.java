/*
 * Shows one week of respiratory results: loadData works out the week around mCurrentTime, asks the
 * presenter for the week's breathing-rate results in one query, and starts a day-by-day chain of
 * active-test queries. Each success or failure callback bumps the shared pos counter and asks for
 * the next day; after seven it runs the same chain for cycle results. mergeList then keeps the
 * later result per day and passes it to the level view. The arrows move mCurrentTime by a week,
 * and the calendar dialog sets it directly. The calendar's month marks are built on a worker
 * thread and handed back on the UI thread.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.TimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WeekStatsFragment extends BaseFragment implements StatsContract.View {

    /**
     * 604,800,000 ms, which still fits in an int. Used to move mCurrentTime by exactly one week.
     */
    static final int ONE_WEEK = 7 * 24 * 60 * 60 * 1000;
    /**
     * 86,400,000 ms. Added to mStartTime to reach day N of the week, or to the month start to
     * reach day N of the month.
     */
    private static final int ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * The zero-padded form lets loadData compare dates as strings, and lets showCalendar read
     * year, month and day at fixed character positions.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    @BindView(R.id.day_text)
    TextView dayText;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.select_time_week)
    TextView selectedTime;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.week_level)
    InfectLevelView weekLevelView;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.risk_level_text)
    TextView riskLevelText;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;

    /**
     * Anchor time whose week is displayed. Every reload derives the week bounds from it.
     */
    protected long mCurrentTime;
    /**
     * Kept in step with mCurrentTime in FORMAT, because showCalendar parses it to preselect the
     * dialog's day.
     */
    protected String mCurrentDay;

    /**
     * Week bounds from TimeUtils.getDayWeek. They drive all queries and are passed on to the
     * active measurement screen.
     */
    protected long mStartTime;
    protected long mEndTime;

    /**
     * Per-day labels of the current week, index 0 being the first day. handleData and
     * moveCoordinates match them against "M/d" formatted timestamps.
     */
    private String[] weekDaily;
    private StatsPresenter mPresenter;
    /**
     * Breathing results as handed to the bar chart. The chart's slide listener reads them by the
     * same index as weekDaily.
     */
    private List<RespRateResult> list;

    /**
     * Active-test levels, one slot per day in query order with null for empty days. After
     * mergeList it holds the merged levels that changeState and judgeDefault read.
     */
    private List<InfectLevelBean> dataList = new ArrayList<>();
    private List<InfectLevelBean> cycleDataList = new ArrayList<>();
    private CalendarDialogFragment mCalendarFragment;
    /**
     * Day counter shared by the active and cycle query chains. loadData resets it, and so does the
     * end of each chain.
     */
    private int pos = 0;
    /**
     * Set by a calendar pick so the merge step, which finishes after the asynchronous queries,
     * moves the selection to the picked day.
     */
    private boolean isSelectTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_stats;
    }

    @Override
    public void initData(Bundle bundle) {
        mPresenter = new StatsPresenter();
        setPresenter(mPresenter);
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Shows the value followed by the per-minute unit, with the first {@code length}
     * characters enlarged and drawn in the dark text color.
     */
    private void setSpannable(TextView textview,String text,int length){

        Spannable WordtoSpan = new SpannableString(text + "\u6b21/\u5206\u949f");
        WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(mActivity.getColor(R.color.black_text)),0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(WordtoSpan);
    }

    /**
     * Lists shorter than seven are spread over the week's labels: results on the second and fifth
     * days become [null, r2, null, null, r5, null, null]. Every result whose "M/d" matches a label
     * is added, and a null goes in for a label with none. Lists of seven or more are used as they
     * are.
     */
    private void handleData(List<RespRateResult> listRate){

        if (listRate.size()< 7){
            if (listRate.size() >0){
                // Align the results to the days of the week, null for days without data
                List<RespRateResult> newList = new ArrayList<>();
                LogUtils.i(tag,JSON.toJSONString(weekDaily));
                for (int i = 0; i < weekDaily.length; i++){
                    boolean isAdd = false;
                    for (int j = 0; j < listRate.size(); j++){
                        if (weekDaily[i].equals(TimeUtils.formatTime(listRate.get(j).getStartTimeStamp(),"M/d"))){
                            newList.add(listRate.get(j));
                            isAdd = true;
                        }
                    }
                    if (!isAdd) newList.add(null);

                }
                listRate = newList;
            }
        }
        // Resets the texts to their placeholders before filling them, so a week without data shows
        // no values from the previous week.
        initUI();
        list = listRate;
        if (listRate.size() > 0){
            haveRespData(true);
            barChartView.setDatas(listRate,true,weekDaily,7,mStartTime);

            // The average is weighted by measurement count. A day averaging 15 over 2 measurements
            // and a day averaging 18 over 1 give (30 + 18) / 3 = 16.
            float allResp = 0;
            float allMeasure = 0;

            float minResp = 0;
            float maxResp = 0;

            for (int i = 0; i < listRate.size(); i++){
                if (listRate.get(i) != null){
                    // Min and max are seeded from the first non-null day while both are still
                    // zero, so the zero start values never win the comparisons.
                    if (minResp == 0 && maxResp == 0){
                        maxResp = listRate.get(i).getMaxResp();
                        minResp = listRate.get(i).getMinResp();
                    }

                    allResp += listRate.get(i).getAveResp() * listRate.get(i).getMeasureNumber();
                    allMeasure += listRate.get(i).getMeasureNumber();
                    if (maxResp < listRate.get(i).getMaxResp()) maxResp = listRate.get(i).getMaxResp();
                    if (minResp > listRate.get(i).getMinResp()) minResp = listRate.get(i).getMinResp();
                }
            }
            String strResp = MathUtils.respAve(allResp/allMeasure);
            String minmax = MathUtils.respRateRound(minResp,maxResp);
            setSpannable(aveResp,strResp,strResp.length());
            setSpannable(rangeResp,minmax,minmax.length());

        }else {
            haveRespData(false);
            barChartView.setDatas(null,true,weekDaily,7,mStartTime);
        }
    }

    /**
     * Switches the detail rows and resizes the header: 96 dp with data, 45 dp without.
     */
    private void haveRespData(boolean flag){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (flag){
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            params.height = DensityUtils.dip2Px(96);
        }else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            params.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(params);
    }

    private void initUI() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.understand_risk, R.id.active_measure, R.id.resp_help, R.id.select_time_week})
    public void onViewClicked(View view) {
        // Ignores a click the filter treats as a repeat, so one tap cannot open two screens or
        // skip two weeks.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(),RiskIntroductionActivity.class);
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(mActivity,RespIntroActivity.class);
                break;
            case R.id.active_measure:
                Intent intent = new Intent(mActivity, ActiveMeasureActivity.class);
                // Passes the displayed week's bounds as extras, read under the keys "startTime"
                // and "endTime".
                intent.putExtra("startTime",mStartTime);
                intent.putExtra("endTime",mEndTime);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_left:
                setLeftTime();
                loadData();
                break;
            case R.id.iv_right:
                setRightTime();
                loadData();
                break;
            case R.id.select_time_week:
                showCalendar();
                break;
            default:
                break;
        }
    }

    /**
     * Moves back a whole week. mCurrentDay is reformatted because showCalendar reads the dialog's
     * preselected date from it.
     */
    private void setLeftTime() {
        mCurrentTime -=ONE_WEEK;
        mCurrentDay = TimeUtils.formatTime(mCurrentTime,FORMAT);
    }

    private void setRightTime() {
        mCurrentTime +=ONE_WEEK;
        mCurrentDay = TimeUtils.formatTime(mCurrentTime,FORMAT);
    }


    @Override
    public void initListener(View view) {
        // Sliding on the level view reports a day index, or -1, to changeState.
        weekLevelView.setOnSlideListener(this::changeState);
        // An index of -1 clears the detail text. Otherwise the same index reads list and
        // weekDaily; a day with a null result leaves the previous text in place.
        barChartView.setSlideListener(index -> {
            if (index == -1){
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            }else {
                if (list == null) return;
                if (list.get(index) != null){
                    String minmax = MathUtils.respRateRound(list.get(index).getMinResp(),list.get(index).getMaxResp());
                    setSpannable(breatheNum,minmax,minmax.length());
                    timeRange.setText(weekDaily[index]);
                }
            }
        });
    }

    /**
     * The parameter is a 0-based day index and shadows the pos field. Bean positions are 1-based,
     * hence the match on pos+1. Levels 1, 2 and 3 map to green, yellow and red texts; other levels
     * leave the risk text as it was but still update the day label.
     */
    private void changeState(int pos) {
        if (pos != -1){
            for (InfectLevelBean bean : dataList){
                if (bean != null && bean.getPositon() == pos+1){
                    int level = bean.getLevel();
                    switch (level){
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
                    }
                    break;
                }
            }
            dayText.setText(weekDaily[pos]);
        }else {
            riskLevelText.setTextColor(getResources().getColor(R.color.time_grey));
            riskLevelText.setText("--- ---");
            dayText.setText("-- --");
        }

    }

    /**
     * Only the first load anchors the view at the current time. Later loads keep the time set by
     * the arrows or the calendar.
     */
    boolean isFirstInit = true;
    @Override
    public void loadData() {
        if (isFirstInit){
            mCurrentTime = System.currentTimeMillis();
            mCurrentDay = TimeUtils.formatTime(System.currentTimeMillis(),FORMAT);
            isFirstInit = false;
        }
        long[] dayWeek = TimeUtils.getDayWeek(mCurrentTime);
        mStartTime = dayWeek[0];
        mEndTime = dayWeek[1];
        String startTime = TimeUtils.formatTime(mStartTime,FORMAT);
        String endTime = TimeUtils.formatTime(mEndTime,FORMAT);
        selectedTime.setText(MessageFormat.format("{0} - {1}",startTime,endTime));
        weekDaily = TimeUtils.getWeekDaily(mStartTime);
        // Both lists are emptied because the callbacks append to them and mergeList reads exactly
        // seven entries from each.
        if (dataList.size() > 0) dataList.clear();
        if (cycleDataList.size() > 0) cycleDataList.clear();
        pos = 0;
        // Query day by day, starting with the first day of the week
        long[] dayTime = TimeUtils.getDayTime(mStartTime);
        mPresenter.queryDataByDB(dayTime[0],dayTime[1]);
        LogUtils.i(tag,"\u547c\u5438\u67e5\u8be2\u7684\u65f6\u95f4\u8303\u56f4\uff1a" + TimeUtils.formatMyTime(mStartTime) + "->" + TimeUtils.formatMyTime(mEndTime));
        // The breathing-rate query covers the whole week in one call and runs independently of the
        // day-by-day chain.
        mPresenter.queryRespDataByDB(mStartTime,mEndTime);
        // The next-week arrow is only shown for weeks that have already ended
        String nowTime = TimeUtils.formatTime(System.currentTimeMillis(),FORMAT);
        // The current date is compared as a string with the week's end date. It only sorts after
        // it once the week is over, so the next arrow stays hidden for the current week.
        boolean weekEnded = nowTime.compareTo(endTime) > 0;
        setState(weekEnded);
    }
    private void setState(boolean showNext){
        ivRight.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void queryDataByDBSuccess(InitiativeTestResult result) {
        // pos counts the days answered so far and doubles as the 1-based position of the bean.
        // After the first answer pos is 1, so the next query covers mStartTime + 1 day, the second
        // day.
        pos++;
        if (result == null){
            dataList.add(null);
        }else {

            InfectLevelBean bean = new InfectLevelBean(pos,result.getShowRespRiskLevel());
            bean.setTime(result.getTimestamp());
            dataList.add(bean);
        }
        if (pos != 7){
            long[] dayTime = TimeUtils.getDayTime(mStartTime + pos * ONE_DAY);
            mPresenter.queryDataByDB(dayTime[0],dayTime[1]);
        }
        // After the seventh day the counter is reset and the cycle chain starts again at the first
        // day of the week.
        if (pos == 7){
            LogUtils.i(tag,"\u5468\u4e3b\u52a8\u6d4b\u91cf\u6570\u636e\u662f\uff1a"+ JSON.toJSONString(dataList));
            pos = 0;
            long[] dayTime = TimeUtils.getDayTime(mStartTime);
            mPresenter.queryCycleData(dayTime[0],dayTime[1]);
        }

    }

    @Override
    public void queryCycleDataSuccess(AlgorithmResult result) {
        // Same counting scheme as the active chain: a 1-based position, then a query for day pos
        // until seven answers have arrived.
        pos++;
        if (result == null){
            cycleDataList.add(null);
        }else {
            InfectLevelBean bean = new InfectLevelBean(pos,result.getShowRespRiskLevel());
            bean.setTime(result.getEndTimestamp());
            cycleDataList.add(bean);
        }


        if (pos != 7){
            long[] dayTime = TimeUtils.getDayTime(mStartTime + pos * ONE_DAY);
            mPresenter.queryCycleData(dayTime[0],dayTime[1]);
        }
        // Both lists now hold seven entries, so they are merged. pos is reset for the next load.
        if (pos == 7){
            LogUtils.i(tag,"\u5468\u671f\u6d4b\u91cf\u6570\u636e\u662f\uff1a"+ JSON.toJSONString(cycleDataList));
            mergeList(dataList,cycleDataList);
            pos = 0;
        }
    }

    /**
     * Keeps, per day, the more recent of the active and the cycle measurement in {@code listA}.
     */
    private void mergeList(List<InfectLevelBean> listA,List<InfectLevelBean> listB){
        List<InfectLevelBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++){
            if (listA.get(i) != null && listB.get(i) != null){
                list.add(listA.get(i).getTime() > listB.get(i).getTime() ? listA.get(i) : listB.get(i));
            }else if (listA.get(i) != null && listB.get(i) == null){
                list.add(listA.get(i));
            }else {
                list.add(listB.get(i));
            }
        }
        // Replaced in place because listA is dataList, which changeState and judgeDefault read
        // afterwards.
        listA.clear();
        listA.addAll(list);
        judgeDefault();
        LogUtils.i(tag,"\u4e3b\u52a8\u5468\u671f\u5408\u5e76\u4e4b\u540e\u7684\u6570\u636e\uff1a"+ JSON.toJSONString(listA));
        weekLevelView.setDatas(listA,weekDaily,7,mStartTime);

        // Only after a calendar pick is the selection moved to the picked day. The flag is cleared
        // so later loads keep the default selection.
        if (isSelectTime){
            moveCoordinates(mCurrentTime);
            isSelectTime = false;
        }

    }

    /**
     * Finds the weekday whose label equals the time's "M/d" form, selects it in the level view and
     * updates the risk text for it.
     */
    private void moveCoordinates(long currentTime) {
        String currentDay = TimeUtils.formatTime(currentTime,"M/d");
        LogUtils.i(tag,"M/D:"+currentDay);
        LogUtils.i(tag,"moveCoordinates:"+ JSON.toJSONString(weekDaily));
        for (int i = 0; i < weekDaily.length; i++){
            if (weekDaily[i].equals(currentDay)){
                LogUtils.i(tag,"showCalendar:"+i);
                weekLevelView.singleRefresh(i,0L);
                changeState(i);
            }
        }
    }

    @Override
    public void queryCycleDataFail(String error) {
        LogUtils.i(tag,"queryCycleDataFail:"+error);
        queryCycleDataSuccess(null);
    }


    /**
     * Runs on the merged list. When all seven days are null, the no-data text and color are shown
     * instead of a level.
     */
    private void judgeDefault(){
        boolean isDefault = true;
        for (InfectLevelBean bean : dataList){
            if (bean != null){
                isDefault = false;
                break;
            }
        }
        if (isDefault){
            riskLevelText.setText(R.string.no_data_list);
            riskLevelText.setTextColor(mActivity.getColor(R.color.no_data_blue));
            dayText.setText("-- --");
        }

    }

    @Override
    public void queryDataByDBFail(String error) {
        LogUtils.d(tag,"\u5468\u67e5\u8be2\u5931\u8d25\uff1a"+error);
        queryDataByDBSuccess(null);
    }

    @Override
    public void queryRespDataSuccess(List<RespRateResult> list) {
        LogUtils.i(tag,"\u83b7\u53d6\u7684\u547c\u5438\u7ed3\u679c\u6570\u636e\uff1a" + JSON.toJSONString(list));
        handleData(list);
    }

    @Override
    public void queryRespDataFail(String error) {
        LogUtils.i(tag,"\u67e5\u8be2\u5931\u8d25\uff1a"+error);
    }

    private void showCalendar() {
        // Reads year, month and day at fixed offsets, which relies on mCurrentDay being in FORMAT.
        int year = Integer.parseInt(mCurrentDay.substring(0, 4));
        // Calendar months are zero-based
        int month = Integer.parseInt(mCurrentDay.substring(5, 7)) - 1;
        int day =Integer.parseInt(mCurrentDay.substring(8, 10));
        // The dialog and its listener are created once and reused for later openings.
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarDialogFragment();
            mCalendarFragment.setOnCalendarListener(new CalendarDialogFragment.OnCalendarListener() {

                @Override
                public void onDayUpdate(long timeInMillis) {
                    String dayStr = TimeUtils.formatTime(timeInMillis,"yyyy-MM-dd");
                    LogUtils.i(tag,"dayStr:" + timeInMillis + " current "+ dayStr);
                    mCurrentDay = dayStr;
                    mCurrentTime = timeInMillis;
                    isSelectTime = true;
                    loadData();
                }

                @Override
                public void onMonthUpdate(String month) {
                    // The month string is turned into a date by the dialog. That date becomes the
                    // anchor, the week is reloaded, and the month marks are rebuilt for the new
                    // month.
                    mCurrentDay = mCalendarFragment.calendarMonthToDate(month);
                    mCurrentTime = TimeUtils.parseTime(mCalendarFragment.calendarMonthToDate(month),"yyyy-MM-dd");
                    LogUtils.i(tag,"onMonthUpdate:"+month+","+mCurrentTime);
                    isSelectTime = true;
                    loadData();
                    getCalendarData();
                }
            });
        }
        // Runs pending transactions first so isAdded reflects a show that is still queued, and the
        // dialog is not added twice.
        getActivity().getFragmentManager().executePendingTransactions();
        if (!mCalendarFragment.isAdded()) {
            mCalendarFragment.show(getActivity().getFragmentManager(), "CanlendarFragment");
            mCalendarFragment.setSelectDay(year, month, day, 2);
        }
        getCalendarData();
    }


    /**
     * Each day of the anchor's month is queried synchronously from both databases on a worker
     * thread. The later of the two results wins, with ties going to the cycle result, and the list
     * is posted back to the UI thread.
     */
    private void getCalendarData() {
        // Collects the risk level of every day of the month off the main thread
        ThreadUtil.INST.excute(() -> {
            long startTime = TimeUtils.getMonthStartTime(mCurrentTime);
            int daysByYearMonth = TimeUtils.getDaysByYearMonth(mCurrentTime);
            LogUtils.i(tag,TimeUtils.formatMyTime(startTime) + ",\u5bf9\u5e94\u6708\u4efd\u7684\u5929\u6570\uff1a" + daysByYearMonth);
            List<InfectLevelBean> monthData = new ArrayList<>();
            for (int i = 0; i < daysByYearMonth; i++){
                InitiativeTestResult initiativeBean = InitiativeTestResultDB.getInstance().queryOneDayDataBySyn(
                        startTime + (long) i * ONE_DAY);
                AlgorithmResult cycleBean = AlgorithmResultDB.getInstance().queryOneDayDataBySyn(
                        startTime + (long) i * ONE_DAY);
                InfectLevelBean bean = new InfectLevelBean();
                // 1-based day of the month, matching the position numbering of the weekly beans.
                bean.setPositon(i + 1);
                if ((initiativeBean != null) && (cycleBean == null)){
                    bean.setTime(initiativeBean.getTimestamp());
                    bean.setLevel(initiativeBean.getShowRespRiskLevel());
                    monthData.add(bean);
                } else if ((initiativeBean == null) && (cycleBean != null)){
                    bean.setTime(cycleBean.getEndTimestamp());
                    bean.setLevel(cycleBean.getShowRespRiskLevel());
                    monthData.add(bean);
                } else if ((initiativeBean != null) && (cycleBean != null)){
                    if (initiativeBean.getTimestamp() > cycleBean.getEndTimestamp()){
                        bean.setLevel(initiativeBean.getShowRespRiskLevel());
                        bean.setTime(initiativeBean.getTimestamp());
                    }else {
                        bean.setLevel(cycleBean.getShowRespRiskLevel());
                        bean.setTime(cycleBean.getEndTimestamp());
                    }
                    monthData.add(bean);
                }else {
                    monthData.add(null);
                }
            }

            mActivity.runOnUiThread(()->{
                LogUtils.i(tag,"monthData:"+JSON.toJSONString(monthData));
                getCalendarData(monthData);
            });

        });
    }

    /**
     * Turns the non-null days into calendar marks of level and time. The dialog is only updated
     * when at least one mark exists, so a month without data leaves the dialog's current marks
     * unchanged.
     */
    private void getCalendarData(List<InfectLevelBean> monthData) {

        List<CalendarBean> calendarBeanList = new ArrayList<>();
        for (InfectLevelBean item : monthData){
            if (item != null){
                CalendarBean calendarBean = new CalendarBean(item.getLevel(),item.getTime());
                calendarBeanList.add(calendarBean);
            }
        }

        LogUtils.i(tag, "calendarBeanList:" + JSON.toJSONString(calendarBeanList));
        if (calendarBeanList.size() > 0) {
            mCalendarFragment.setExtras(calendarBeanList);
        }

    }
}
