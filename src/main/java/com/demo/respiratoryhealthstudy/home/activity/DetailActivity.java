/*
 * Trend screen with four tabs (day, week, month, year), each backed by its own statistics fragment
 * created in initView. A tap on any tab goes through onClickView, which unchecks every tab, checks
 * the tapped one and calls switchFragment. switchFragment hides every other fragment and adds the
 * chosen one on first use or shows it after that. Each fragment is therefore created once and kept
 * alive between switches. The day tab starts checked and shown.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.WeekStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.YearStatsFragment;
import com.demo.respiratoryhealthstudy.home.view.CustomTabView;

import java.util.List;

/**
 * 功能描述：趋势页面
 *
 */
public class DetailActivity extends ToolbarActivity {
  @BindView(R.id.ctv_day)
  CustomTabView mCtvDay;
  @BindView(R.id.ctv_month)
  CustomTabView mCtvMonth;
  @BindView(R.id.ctv_week)
  CustomTabView mCtvWeek;
  @BindView(R.id.ctv_year)
  CustomTabView mCtvYear;

  /**
   * Created once in initView and reused for every switch, so isAdded in switchFragment tells
   * whether the fragment is already in the container.
   */
  private DayStatsFragment mDayFragment;
  private WeekStatsFragment mWeekFragment;
  private MonthStatsFragment mMonthFragment;
  private YearStatsFragment mYearFragment;

  @Override
  protected int getContentId() {
    return R.layout.activity_detail;
  }

  @Override
  protected String getActivityTitle() {
    return getString(R.string.detail_title);
  }

  @Override
  public void initView() {
    mCtvDay.setText(getString(R.string.statistics_day));
    mCtvDay.setTextSize(16);
    mCtvDay.setBottomLineWidth(39);
    mCtvDay.setChecked(true);
    mCtvWeek.setText(getString(R.string.statistics_week));
    mCtvWeek.setTextSize(16);
    mCtvWeek.setBottomLineWidth(39);
    mCtvWeek.setChecked(false);
    mCtvMonth.setText(getString(R.string.statistics_month));
    mCtvMonth.setTextSize(16);
    mCtvMonth.setBottomLineWidth(39);
    mCtvMonth.setChecked(false);
    mCtvYear.setText(getString(R.string.statistics_year));
    mCtvYear.setTextSize(16);
    mCtvYear.setBottomLineWidth(39);
    mCtvYear.setChecked(false);

    mDayFragment = new DayStatsFragment();
    mWeekFragment = new WeekStatsFragment();
    mMonthFragment = new MonthStatsFragment();
    mYearFragment = new YearStatsFragment();

    // Day is the first tab shown, matching mCtvDay being the only tab set checked above.
    switchFragment(mDayFragment);
  }

  /**
   * The body is empty and super is not called, so this activity writes nothing to outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  private void switchFragment(BaseFragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


    //所有已显示的fragment都隐藏
    List<Fragment> list = getSupportFragmentManager().getFragments();
    // Hides every fragment the manager holds, not only these four. The target is skipped so it is
    // not both hidden and shown in the same transaction.
    for (Fragment frag : list) {
      if (frag != fragment) {
        transaction.hide(frag);
      }
    }

    //当前显示的fragment
    if (!fragment.isAdded()) {
      // The class-name tag gives each of the four fragments a distinct tag.
      transaction.add(R.id.ll_stats_container, fragment, fragment.getClass().getName());
    } else {
      transaction.show(fragment);
    }

    // commit schedules the transaction rather than running it immediately.
    transaction.commit();
  }

  @OnClick({R.id.ctv_day, R.id.ctv_week, R.id.ctv_month, R.id.ctv_year})
  public void onClickView(View v) {
    // Clearing all four first leaves exactly one tab checked after the switch.
    mCtvDay.setChecked(false);
    mCtvWeek.setChecked(false);
    mCtvMonth.setChecked(false);
    mCtvYear.setChecked(false);

    switch (v.getId()) {
      case R.id.ctv_day:
        mCtvDay.setChecked(true);
        switchFragment(mDayFragment);
        break;
      case R.id.ctv_week:
        mCtvWeek.setChecked(true);
        switchFragment(mWeekFragment);
        break;
      case R.id.ctv_month:
        mCtvMonth.setChecked(true);
        switchFragment(mMonthFragment);
        break;
      case R.id.ctv_year:
        mCtvYear.setChecked(true);
        switchFragment(mYearFragment);
        break;
    }
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initData(Intent intent) {

  }

  @Override
  public void initListener() {

  }

  @Override
  protected boolean fitStatusBar() {
    return false;
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }
}
