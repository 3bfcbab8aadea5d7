/*
 * Shows the cities of the province passed in the "province" extra as one tappable row each, inside
 * the ll_city_list container. Tapping a row returns RESULT_OK with both "province" and "city"
 * extras and closes the screen. A missing or empty province leaves the list empty and sets no
 * result.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.misanix.common.log.LogUtils;

import java.util.List;

public class CityPickerActivity extends ToolbarActivity {

    /**
     * Filled in by CityPickerActivity_ViewBinding; initView adds one inflated row per city to it.
     */
    @BindView(R.id.ll_city_list)
    LinearLayout mLlCityList;
    private String mProvince;
    private String mCity;
    private List<String> mCityList;

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.choice_area);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_city_picker;
    }

    @Override
    public void initData(Intent savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves mProvince null, which initView treats the same as an empty
            // string.
            mProvince = intent.getStringExtra("province");
            LogUtils.i(TAG, "显示" + mProvince + "地区的城市");
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // With no province nothing is shown and no result is set, so the caller gets whatever
        // result the base activity leaves when the user backs out.
        if (TextUtils.isEmpty(mProvince)) return;
        mCityList = AssetsUtils.getTownList(mProvince);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String city : mCityList) {
            // Inflated against the container with attachToRoot false, so the row gets the
            // container's layout params but is attached only by the addView below.
            View areaItem = inflater.inflate(R.layout.item_area_city, mLlCityList, false);
            TextView cityName = areaItem.findViewById(R.id.tv_location);
            cityName.setText(city);
            // The loop variable is effectively final, so each listener keeps its own row's city;
            // tapping the third row returns the third name, not the last one.
            areaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i(TAG, "选择城市：" + city);
                    mCity = city;
                    setResult();
                }
            });
            mLlCityList.addView(areaItem);
        }
    }

    /**
     * Both extras go back together, so the caller gets the province it sent along with the chosen
     * city; this no-argument helper calls the two-argument Activity.setResult and then finishes.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("province", mProvince);
        intent.putExtra("city", mCity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
