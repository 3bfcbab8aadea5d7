/*
 * Shows one day's risk levels as a full-screen chart with no toolbar. initView reads a JSON list
 * of InfectLevelBean and a timestamp from the intent, cleans the JSON with JsonSanitizer, parses
 * it with Gson, and passes the list, the dayOfTime axis labels and the timestamp to
 * InfectLevelView. initListener reacts to sliding on that view: a selected position shows the
 * matching bean's level text, colour and time, and position -1 resets both labels to placeholders.
 * dayOfTime is filled in initData and read in initView.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能描述：旋转进入
 *
 */
public class LandscapeActivity extends BaseActivity {

    @BindView(R.id.day_level)
    InfectLevelView dayLevel;

    @BindView(R.id.time)
    TextView dayTime;

    @BindView(R.id.risk_level_title)
    TextView levelTitle;

    /**
     * Five x-axis labels in six-hour steps, from midnight to the next midnight.
     */
    private String[] dayOfTime;

    private List<InfectLevelBean> dataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_landscape;
    }

    @Override
    public void initData(Intent intent) {

        dayOfTime = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void initView() {

        Intent intent = getIntent();

        if (intent != null){
            String strings = intent.getStringExtra("landData");
            // sanitize rewrites the received string into well-formed JSON before Gson parses it.
            String newString = JsonSanitizer.sanitize(strings);

            Type type = new TypeToken<List<InfectLevelBean>>(){}.getType();
            List<InfectLevelBean> beans = GsonUtils.getSpecialGson().fromJson(newString, type);

            dataList = beans;

            // Defaults to 0 when the extra is missing.
            long landTime = intent.getLongExtra("landTime", 0);

            LogUtils.i("LandscapeActivity", JSON.toJSONString(dataList));
            LogUtils.i("LandscapeActivity", TimeUtils.formatMyTime(landTime));
            dayLevel.setBgHeight(DensityUtils.dip2Px(180));
            dayLevel.setDatas(dataList, dayOfTime, 6, landTime);
        }

    }

    @Override
    public void initListener() {
        dayLevel.setOnSlideListener(position -> {
            // With no data there is nothing to match, so both labels keep their current text.
            if (dataList.size() == 0) return;
            InfectLevelBean bean;

            if(position != -1) {
                for (int i = 0; i < dataList.size(); i++) {
                    bean = dataList.get(i);

                    if(bean == null) continue;

                    // Matches the bean by its own position value, not by its list index. Levels
                    // other than 1, 2 or 3 leave the title unchanged.
                    if(bean.getPositon() == position){
                        switch (bean.getLevel()){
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
                // The time, unlike the level, is read from the list element at index position.
                dayTime.setText(TimeUtils.formatTime(dataList.get(position).getTime(), "yyyy/MM/dd HH:mm"));
            }else{
                // -1 means nothing is selected, so both labels show a grey placeholder.
                levelTitle.setTextColor(getResources().getColor(R.color.time_grey));
                levelTitle.setText("--- ---");
                dayTime.setText("--- ---");
            }

       });
    }

    @Override
    public void loadData() {

    }


    /**
     * Full screen with no toolbar; initToolbar is left empty to match.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
