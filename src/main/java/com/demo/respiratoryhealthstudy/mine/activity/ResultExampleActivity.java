/*
 * Screen titled with tv_treat_result_example that inflates activity_result_example and binds its
 * RecyclerView through ButterKnife. None of its lifecycle hooks here sets an adapter or loads
 * data, and it turns off both status-bar fitting and the event bus.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

public class ResultExampleActivity extends ToolbarActivity {

  @BindView(R.id.rlv_result_example)
  RecyclerView mRlvTreatExample;

  @Override
  protected String getActivityTitle() {
    return getString(R.string.tv_treat_result_example);
  }

  @Override
  protected boolean fitStatusBar() {
    return false;
  }

  @Override
  protected int getContentId() {
    return R.layout.activity_result_example;
  }

  @Override
  protected boolean useEventBus() {
    return false;
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initData(Intent intent) {

  }

  @Override
  public void initView() {

  }

  @Override
  public void initListener() {

  }

}
