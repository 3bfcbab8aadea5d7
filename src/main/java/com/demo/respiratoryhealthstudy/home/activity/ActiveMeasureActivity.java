/*
 * Lists the user's spot-check and cycle measurement results between two times, grouped by day with
 * the newest first. loadData asks the presenter for spot-check results, and whichever of its two
 * callbacks fires then requests cycle results. The cycle callbacks merge both kinds into results,
 * build adapterList from it and hand it to the adapter. Spot-check rows show a single time and
 * cycle rows a start-end range, and tapping a row opens AlgResultActivity with that row's
 * timestamp and level. The presenter is created in initData and the time window is read in
 * initView, and loadData needs both.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.adapter.ActiveMeasureAdapter;
import com.demo.respiratoryhealthstudy.home.contract.ActiveListContract;
import com.demo.respiratoryhealthstudy.home.presenter.ActiveListPresenter;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 功能描述：主动测量
 *
 */
public class ActiveMeasureActivity extends ToolbarActivity implements ActiveListContract.View {


    /**
     * measure_list and no_data are alternatives: queryCycleListSuccess makes exactly one of them
     * visible.
     */
    @BindView(R.id.measure_list)
    RecyclerView measureList;

    @BindView(R.id.no_data)
    LinearLayout defaultPage;

    private final String tag = getClass().getSimpleName();

    private ActiveListPresenter mPresenter;
    private ActiveMeasureAdapter adapter;

    /**
     * The window comes from the launching intent and is 0 when the extra or the intent is absent.
     * It is passed unchanged to both presenter queries.
     */
    private long startTime;

    private long endTime;

    /**
     * Rows as shown on screen. The click handler indexes this list with the adapter position, so
     * it must match what was passed to setNewData.
     */
    private List<MeasuredData> adapterList;


    @Override
    public void loadData() {
        mPresenter.queryActiveListData(startTime, endTime);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.active_measure);
    }

    @Override
    public void initView() {
        adapterList = new ArrayList<>();

        Intent intent = getIntent();

        if (intent != null) {
            startTime = intent.getLongExtra("startTime", 0L);
            endTime = intent.getLongExtra("endTime", 0L);

            LogUtils.i(tag, "接收到的时间：" + TimeUtils.formatMyTime(startTime) + "," + TimeUtils.formatTime(endTime));
        }

        adapter = new ActiveMeasureAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        measureList.setLayoutManager(linearLayoutManager);

        measureList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {

            // A position outside adapterList, for example a click while the list is empty, is
            // ignored.
            if (adapterList == null || position >= adapterList.size() || position < 0){
                return;
            }

            Intent itent = new Intent(ActiveMeasureActivity.this, AlgResultActivity.class);
            itent.putExtra("key_detection_time", adapterList.get(position).getTimeStamp());
            itent.putExtra("key_level", adapterList.get(position).getLevel());
            itent.putExtra("origin_place", 1);

            // cycle results show a time range
            if (adapterList.get(position).getShowTime().contains("-")){
                // Spot-check times are formatted as "MM/dd HH:mm", which has no hyphen, so only
                // cycle rows (built as start-end) pass this extra.
                itent.putExtra("cycle_time", adapterList.get(position).getShowTime());
            }

            itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(itent);
        });
    }

    /**
     * Spot-check list from the last query; only its size is read later. queryActiveListFail sets
     * it to an empty list so that this read still works.
     */
    private List<InitiativeTestResult> testData;

    /**
     * Collects rows of both kinds before they are sorted and grouped. It is created once in
     * initData and is only appended to.
     */
    private List<MeasuredData> results;

    @Override
    public void initData(Intent intent) {
        mPresenter = new ActiveListPresenter();
        addPresenter(mPresenter);

        results = new ArrayList<>();

    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_active_measure;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void queryActiveListSuccess(List<InitiativeTestResult> value) {
        LogUtils.i(tag, "queryActiveListSuccess:" + JSON.toJSONString(value));

        testData = value;

        InitiativeTestResult tmp;
        MeasuredData measuredData;
        String head;
        String time;

        // Each spot-check result becomes a row whose header is its calendar day and whose time is
        // that same moment, both taken from getTimestamp.
        for (int i = 0; i < value.size(); i++){
            tmp = value.get(i);
            head = TimeUtils.formatTime(tmp.getTimestamp(), "yyyy年MM月dd日");
            time = TimeUtils.formatTime(tmp.getTimestamp(), "MM/dd HH:mm");
            measuredData = new MeasuredData(tmp.getShowRespRiskLevel(), head, tmp.getTimestamp(), time);
            measuredData.setActive(true);
            results.add(measuredData);
        }
        // Cycle results are requested only after the spot-check results arrive, so the merge in
        // queryCycleListSuccess sees both.
        mPresenter.queryCycleListData(startTime, endTime);
    }

    @Override
    public void queryActiveListFail(String e) {
        LogUtils.i(tag, "queryActiveListFail:" + e);
        // The cycle results are still listed.
        testData = new ArrayList<>();
        mPresenter.queryCycleListData(startTime, endTime);
    }

    @Override
    public void queryCycleListSuccess(List<AlgorithmResult> value) {
        LogUtils.i(tag, "queryCycleListSuccess:" + JSON.toJSONString(value));
        // The empty page appears only when both queries returned nothing; a failed spot-check
        // query counts as empty.
        if (testData.size() == 0 && value.size() == 0){
            defaultPage.setVisibility(View.VISIBLE);
            measureList.setVisibility(View.GONE);
        }else {
            defaultPage.setVisibility(View.GONE);
            measureList.setVisibility(View.VISIBLE);
            AlgorithmResult algResult;
            MeasuredData measuredData;
            String head;
            String time;

            for (int i = 0; i < value.size(); i++){
                algResult = value.get(i);
                // Cycle rows are filed and sorted under their end time but are displayed as
                // start-end.
                head = TimeUtils.formatTime(algResult.getEndTimestamp(), "yyyy年MM月dd日");
                time = TimeUtils.formatTime(algResult.getStartTimestamp(), "MM/dd HH:mm") + "-" + TimeUtils.formatTime(algResult.getEndTimestamp(), "MM/dd HH:mm");
                measuredData = new MeasuredData(algResult.getShowRespRiskLevel(), head, algResult.getEndTimestamp(), time);
                measuredData.setActive(false);
                results.add(measuredData);
            }

            if (results.size() > 0){
                // Sorting ascending first makes the last item of each day group that day's latest
                // row.
                results.sort(Comparator.comparingLong(MeasuredData::getTimeStamp));
                LogUtils.i(tag, "排序之后的数据：" + JSON.toJSONString(results));
                // groupingBy returns a map whose key order does not follow time order. The
                // descending sort of adapterList below puts the rows back in order.
                Map<String, List<MeasuredData>> dateDatas = results.stream().collect(Collectors.groupingBy(MeasuredData::getHead));
                LogUtils.i(tag, "分组后的数据："+JSON.toJSONString(dateDatas));

                for (String key: dateDatas.keySet()) {
                    List<MeasuredData> list = dateDatas.get(key);
                    if (list != null && list.size() > 0){
                        // Example: a day with rows at 08:00, 12:00 and 20:00 flags the 20:00 row.
                        // After the descending sort that row comes first in the day's block, so
                        // the day header appears above it.
                        list.get(list.size()-1).setShowHead(true);
                        adapterList.addAll(list);
                    }
                }

            }
            adapterList.sort(Comparator.comparingLong(MeasuredData::getTimeStamp).reversed());
            adapter.setNewData(adapterList);
        }
    }

    @Override
    public void queryCycleListFail(String e) {
        LogUtils.i(tag, "queryCycleListFail:" + e);
        // A failed cycle query is handled as an empty result, so the spot-check rows still show,
        // or the empty page appears if there are none.
        queryCycleListSuccess(new ArrayList<>());
    }


}
