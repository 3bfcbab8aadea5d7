/*
 * Shows one year of results in two parts. loadData fixes the year from mCurrentTime, fills the
 * twelve month boundaries and labels, and starts a chain of presenter queries. The chain asks for
 * each month's active-test result in turn, then each month's cycle result, and finally merges both
 * into dataList for the level view. Separately, one query for the whole year returns daily
 * respiratory-rate results, which handleData folds into monthly figures for the bar chart and the
 * average and range texts. The fields pos, chainRunning and reloadPending let the year change
 * while the chain is still running.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Yearly statistics page. It shows a per-month risk level for the selected year (the newer of the
 * month's active and cycle results) and the respiratory-rate figures per month, and lets the user
 * step between years.
 */
public class YearStatsFragment extends BaseFragment implements StatsContract.View {
    private static final int MONTH_COUNT = 12;
    /**
     * Period code of the year layout in InfectLevelView and BarChartView.
     */
    private static final int YEAR_CODE = 9;
    /**
     * Zero-padded fields make the string comparison in loadData order the same way as the dates.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    @BindView(R.id.year_level)
    InfectLevelView yearLevelView;
    @BindView(R.id.select_time_month)
    TextView selectedTime;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.year_month)
    TextView yearMonth;
    @BindView(R.id.year_risk_level)
    TextView yearRiskLevel;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    /**
     * Cleared by the first loadData; after that, mCurrentTime moves only by whole years.
     */
    boolean isFirstInit = true;
    private StatsPresenter mPresenter;
    /**
     * One entry per month, index i meaning month i + 1, null where the month has no result.
     */
    private List<InfectLevelBean> dataList = new ArrayList<>();
    /**
     * Cycle-result counterpart of dataList, filled by the second walk and read by mergeList.
     */
    private List<InfectLevelBean> cycleDataList = new ArrayList<>();
    /**
     * Counts replies in the month-by-month query chains; each chain resets it when it finishes.
     */
    private int pos = 0;
    /**
     * True while a month query of the level chains is pending.
     */
    private boolean chainRunning = false;
    /**
     * Set when the year changes while a month query is pending; that reply restarts the chain.
     */
    private boolean reloadPending = false;
    /**
     * Month labels and start and end times, index i for month i + 1. loadData rebuilds them, and
     * both chains, handleData and the slide listeners read them.
     */
    private String[] monthArr = new String[MONTH_COUNT];
    private long[] monthStart = new long[MONTH_COUNT];
    private long[] monthEnd = new long[MONTH_COUNT];
    /**
     * Monthly aggregates from handleData, twelve entries with null for empty months; the bar chart
     * listener reads them by index.
     */
    private List<RespRateResult> list;
    /**
     * Any instant inside the shown year; moveYear shifts it and loadData derives the year bounds
     * from it.
     */
    protected long mCurrentTime;
    protected long mStartTime, mEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_year_stats;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // loadData and the query callbacks use mPresenter, so this must run before the first load.
        mPresenter = new StatsPresenter();
        setPresenter(mPresenter);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.understand_risk, R.id.active_measure, R.id.resp_help})
    public void onViewClicked(View view) {
        // A filtered click returns before any year change or navigation.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.iv_left:
                moveYear(-1);
                // Each arrow moves the year and reloads both the level chain and the year's rate
                // data.
                loadData();
                break;
            case R.id.iv_right:
                moveYear(1);
                loadData();
                break;
            case R.id.active_measure:
                Intent intent = new Intent(mActivity, ActiveMeasureActivity.class);
                // The active-measure page receives the shown year's bounds under the startTime and
                // endTime keys.
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                mActivity.startActivity(intent);
                break;
            case R.id.understand_risk:
                ActivityUtils.switchTo(getContext(), RiskIntroductionActivity.class);
                break;
            case R.id.resp_help:
                ActivityUtils.switchTo(mActivity, RespIntroActivity.class);
                break;
            default:
                break;
        }
    }

    private void moveYear(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentTime);
        // Calendar.add keeps the month and day and clamps the day when needed, so a leap day moves
        // to the last day of February.
        calendar.add(Calendar.YEAR, years);
        mCurrentTime = calendar.getTimeInMillis();
    }

    @Override
    public void initListener(View view) {
        yearLevelView.setOnSlideListener(this::changeState);
        // Index -1 means no bar is selected; otherwise it is a 0-based month index into list and
        // monthArr.
        barChartView.setSlideListener(index -> {
            if (index == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else if (list != null && list.get(index) != null) {
                String number = MathUtils.respRateRound(list.get(index).getMinResp(), list.get(index).getMaxResp());
                setSpannable(breatheNum, number, number.length());
                timeRange.setText(monthArr[index]);
            }
        });
    }

    /**
     * pos is a 0-based month index, -1 meaning nothing is selected; bean positions are 1-based.
     */
    private void changeState(int pos) {
        // The parameter pos shadows the field of the same name.
        if (pos == -1) {
            yearRiskLevel.setTextColor(getResources().getColor(R.color.time_grey));
            yearRiskLevel.setText("--- ---");
            yearMonth.setText("-- --");
            return;
        }
        // The grey placeholder is set first and stays when no bean matches or when the bean's
        // level is not 1, 2 or 3. For example, slider index 2 matches the bean with position 3.
        yearRiskLevel.setTextColor(getResources().getColor(R.color.time_grey));
        yearRiskLevel.setText("--- ---");
        for (InfectLevelBean bean : dataList) {
            if (bean != null && bean.getPositon() == pos + 1) {
                switch (bean.getLevel()) {
                    case 1:
                        yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_green));
                        yearRiskLevel.setText(getString(R.string.no_abnormal));
                        break;
                    case 2:
                        yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_yellow));
                        yearRiskLevel.setText(getString(R.string.low_level));
                        break;
                    case 3:
                        yearRiskLevel.setTextColor(getResources().getColor(R.color.home_card_red));
                        yearRiskLevel.setText(getString(R.string.high_level));
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        yearMonth.setText(monthArr[pos]);
    }

    private void setSpannable(TextView textView, String text, int length) {
        // The unit suffix is appended after the number. Only the first length characters, the
        // number, are enlarged to 24 dp and colored, so the suffix keeps the view's own style.
        Spannable span = new SpannableString(text + "次/分钟");
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(mActivity.getColor(R.color.black_text)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    private void initUI() {
        aveResp.setText(getString(R.string.every_min_new));
        rangeResp.setText(getString(R.string.every_min_new));
        timeRange.setText("--- ---");
        breatheNum.setText(getString(R.string.rate_no_data));
    }

    /**
     * Folds the year's daily results into one result per month: the average is weighted by the
     * measurement count, and min and max span the month's days.
     */
    private void handleData(List<RespRateResult> dayList) {
        // Texts are reset first, so a year without data does not keep the previous year's figures.
        initUI();
        List<RespRateResult> monthList = new ArrayList<>();
        boolean hasData = false;
        float allResp = 0, allMeasure = 0, minResp = 0, maxResp = 0;
        for (int i = 0; i < MONTH_COUNT; i++) {
            RespRateResult month = null;
            float sum = 0;
            for (RespRateResult day : dayList) {
                // A day counts for month i when its start time lies within monthStart[i] and
                // monthEnd[i], both ends included; null entries are skipped.
                if (day == null || day.getStartTimeStamp() < monthStart[i] || day.getStartTimeStamp() > monthEnd[i]) {
                    continue;
                }
                // The first matching day creates the month result and seeds its min and max, so
                // later days only widen that range.
                if (month == null) {
                    month = new RespRateResult();
                    month.setStartTimeStamp(monthStart[i]);
                    month.setMinResp(day.getMinResp());
                    month.setMaxResp(day.getMaxResp());
                }
                // sum collects average times count, so the month average is weighted. For example,
                // days with average 15 over 4 measurements and 18 over 2 give sum 96, count 6 and
                // average 16.
                sum += day.getAveResp() * day.getMeasureNumber();
                month.setMeasureNumber(month.getMeasureNumber() + day.getMeasureNumber());
                month.setMinResp(Math.min(month.getMinResp(), day.getMinResp()));
                month.setMaxResp(Math.max(month.getMaxResp(), day.getMaxResp()));
            }
            if (month != null) {
                // With a zero measurement count the average is not set, which avoids dividing by
                // zero.
                if (month.getMeasureNumber() > 0) {
                    month.setAveResp(sum / month.getMeasureNumber());
                }
                // The first month with data seeds the year's min and max, since their zero starts
                // would otherwise always win the min.
                if (!hasData) {
                    minResp = month.getMinResp();
                    maxResp = month.getMaxResp();
                    hasData = true;
                }
                allResp += sum;
                allMeasure += month.getMeasureNumber();
                minResp = Math.min(minResp, month.getMinResp());
                maxResp = Math.max(maxResp, month.getMaxResp());
            }
            // Empty months are added as null so list keeps twelve entries, index i for month i +
            // 1.
            monthList.add(month);
        }
        list = monthList;
        LogUtils.i(tag, "年呼吸率按月汇总：" + JSON.toJSONString(monthList));
        if (hasData) {
            haveRespData(true);
            barChartView.setDatas(monthList, true, monthArr, YEAR_CODE, mStartTime);
            // The year average divides the summed average-times-count by the total count, so every
            // measurement weighs the same across months.
            String ave = MathUtils.respAve(allResp / allMeasure);
            String range = MathUtils.respRateRound(minResp, maxResp);
            setSpannable(aveResp, ave, ave.length());
            setSpannable(rangeResp, range, range.length());
        } else {
            haveRespData(false);
            barChartView.setDatas(null, true, monthArr, YEAR_CODE, mStartTime);
        }
    }

    private void haveRespData(boolean have) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        int visibility = have ? View.VISIBLE : View.GONE;
        timeRange.setVisibility(visibility);
        breatheNum.setVisibility(visibility);
        bottomResp.setVisibility(visibility);
        // The header shrinks from 96 to 45 dp when the rate rows are hidden.
        params.height = DensityUtils.dip2Px(have ? 96 : 45);
        rateHead.setLayoutParams(params);
    }

    @Override
    public void loadData() {
        // The current time is taken on the first load only; later loads keep the chosen year.
        if (isFirstInit) {
            mCurrentTime = System.currentTimeMillis();
            isFirstInit = false;
        }
        // Every month array below is rebuilt from these bounds.
        mStartTime = TimeUtils.getYearStartTime(mCurrentTime);
        mEndTime = TimeUtils.getYearEndTime(mCurrentTime);
        String endTime = TimeUtils.formatTime(mEndTime, FORMAT);
        selectedTime.setText(MessageFormat.format("{0} - {1}", TimeUtils.formatTime(mStartTime, FORMAT), endTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartTime);
        for (int i = 0; i < MONTH_COUNT; i++) {
            // Setting only the month keeps the day and time of mStartTime. If mStartTime is the
            // year's first day at midnight, index 1 gives the second month's first day at
            // midnight.
            calendar.set(Calendar.MONTH, i);
            monthStart[i] = calendar.getTimeInMillis();
            // Each month end is computed from its own start, and monthArr[i] holds the label that
            // the level view, the bar chart and the selection texts show.
            monthEnd[i] = TimeUtils.getMonthEndTimeV2(monthStart[i]);
            monthArr[i] = TimeUtils.getMonthStr(monthStart[i]);
        }
        if (chainRunning) {
            // A month query is still pending; its reply restarts the chain for this year.
            reloadPending = true;
        } else {
            // chainRunning stays true until the cycle walk's twelfth reply is merged.
            chainRunning = true;
            dataList.clear();
            cycleDataList.clear();
            pos = 0;
            // Starts the active-test chain with January; each reply requests the next month.
            mPresenter.queryDataByDB(monthStart[0], monthEnd[0]);
        }
        LogUtils.i(tag, "年查询时间：" + TimeUtils.formatMyTime(mStartTime) + "->" + TimeUtils.formatMyTime(mEndTime));
        // The rate query is sent on every load, whatever the state of the level chain, and its
        // reply goes to handleData.
        mPresenter.queryRespDataByDB(mStartTime, mEndTime);
        // The next-year arrow is shown only for years that have already ended.
        setState(TimeUtils.formatTime(System.currentTimeMillis(), FORMAT).compareTo(endTime) > 0);
    }

    private void setState(boolean showNext) {
        ivRight.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
    }

    private void restartLevelChain() {
        // Called from a reply to the old year's query; chainRunning stays true because the
        // restarted chain is now pending.
        reloadPending = false;
        dataList.clear();
        cycleDataList.clear();
        pos = 0;
        mPresenter.queryDataByDB(monthStart[0], monthEnd[0]);
    }

    @Override
    public void queryDataByDBSuccess(InitiativeTestResult result) {
        // A reply that arrives after the year changed belongs to the old year, so it is dropped
        // and the chain starts again from the new year's first month.
        if (reloadPending) {
            restartLevelChain();
            return;
        }
        // pos is incremented before use, so bean positions run 1 to 12 and monthStart[pos] is the
        // next month. After the first reply, pos is 1 and the second month is requested.
        pos++;
        if (result == null) {
            dataList.add(null);
        } else {
            InfectLevelBean bean = new InfectLevelBean(pos, result.getShowRespRiskLevel());
            bean.setTime(result.getTimestamp());
            dataList.add(bean);
        }
        if (pos != MONTH_COUNT) {
            mPresenter.queryDataByDB(monthStart[pos], monthEnd[pos]);
        } else {
            // After December the same walk starts for the cycle results.
            pos = 0;
            mPresenter.queryCycleData(monthStart[0], monthEnd[0]);
        }
    }

    @Override
    public void queryDataByDBFail(String msg) {
        // A failed query counts as a month without a result, so the chain still reaches twelve
        // replies.
        queryDataByDBSuccess(null);
    }

    @Override
    public void queryCycleDataSuccess(AlgorithmResult result) {
        if (reloadPending) {
            restartLevelChain();
            return;
        }
        pos++;
        if (result == null) {
            cycleDataList.add(null);
        } else {
            InfectLevelBean bean = new InfectLevelBean(pos, result.getShowRespRiskLevel());
            bean.setTime(result.getEndTimestamp());
            cycleDataList.add(bean);
        }
        if (pos != MONTH_COUNT) {
            mPresenter.queryCycleData(monthStart[pos], monthEnd[pos]);
        } else {
            // Only after the twelfth cycle reply are both lists complete, so the merge and the end
            // of the chain happen here.
            mergeList();
            pos = 0;
            chainRunning = false;
        }
    }

    /**
     * Keeps, per month, the newer of the active and the cycle result.
     */
    private void mergeList() {
        List<InfectLevelBean> newList = new ArrayList<>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            InfectLevelBean active = dataList.get(i);
            InfectLevelBean cycle = cycleDataList.get(i);
            // When both results exist, the newer timestamp wins; on equal times the cycle result
            // is kept because the comparison is strict.
            if (active != null && cycle != null) {
                newList.add(active.getTime() > cycle.getTime() ? active : cycle);
            } else {
                // If one result is missing, the other is taken, and a month with neither stays
                // null.
                newList.add(active != null ? active : cycle);
            }
        }
        dataList.clear();
        dataList.addAll(newList);
        judgeDefault();
        LogUtils.i(tag, "主动周期合并之后的数据：" + JSON.toJSONString(dataList));
        yearLevelView.setDatas(dataList, monthArr, YEAR_CODE, mStartTime);
    }

    private void judgeDefault() {
        // Returns at the first non-null month, so only a year with no result at all gets the blue
        // no-data text.
        for (InfectLevelBean bean : dataList) {
            if (bean != null) {
                return;
            }
        }
        yearRiskLevel.setText(R.string.no_data_list);
        yearRiskLevel.setTextColor(mActivity.getColor(R.color.no_data_blue));
        yearMonth.setText("-- --");
    }

    @Override
    public void queryCycleDataFail(String msg) {
        // Like a failed active query, a failed cycle query counts as an empty month, so the walk
        // continues.
        queryCycleDataSuccess(null);
    }

    @Override
    public void queryRespDataSuccess(List<RespRateResult> list) {
        handleData(list);
    }

    @Override
    public void queryRespDataFail(String msg) {

    }
}
