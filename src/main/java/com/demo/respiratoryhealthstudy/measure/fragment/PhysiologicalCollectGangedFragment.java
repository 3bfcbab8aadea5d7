/*
 * Runs one measurement session on screen, driven by presenter callbacks. First comes a preparation
 * countdown, then a detection countdown with an animation, tips shown in a fixed order and
 * randomly drawn knowledge lines. When collection finishes, the result bean becomes an
 * InitiativeTestResult, which is stored, uploaded and then shown in AlgResultActivity while the
 * host activity finishes. Cancels and failures go to CollectGangedActivity. The presenter is
 * attached and started in initView and destroyed in onDestroyView.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.ActivityPhysiologicalDataDetectionBinding;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.contract.PhysiologicalCollectContract;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.presenter.SmartPhysiologicalCollectPresenter;
import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.base.DBManager;
import com.demo.respiratoryhealthstudy.model.db.base.DBUtil;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.wearlink.model.result.ActiveResultBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Measurement screen for a session driven through CollectGangedActivity. Build it only through
 * create(): the measure data and presenter are set there as fields. A restored instance has
 * neither, so initView takes the measure data from the activity's intent, as the activity does,
 * and makes a new presenter.
 */
public class PhysiologicalCollectGangedFragment
    extends BaseDataBindingFragment<ActivityPhysiologicalDataDetectionBinding>
    implements PhysiologicalCollectContract.View {

  /**
   * Set by create() or made in initView, then attached and started there and destroyed in
   * onDestroyView.
   */
  protected PhysiologicalCollectContract.Presenter mPresenter;
  /**
   * Holds four tips, popped by changeShowTip in the order tip3, tip4, tip5, tip6, so a fifth pop
   * after one initView would throw EmptyStackException.
   */
  private Stack<String> mTipStack;
  /**
   * Seven lines, each removed once drawn so none repeats; initKnowledge takes one, leaving six for
   * changeShowTip before nextInt(0) would throw.
   */
  private List<String> mKnowledgeList;
  private SecureRandom mRandom;
  /**
   * Last second reported by the detection countdown; showResult and resultFail wait this many
   * seconds before acting, and detectionCountDownFinish resets it to 0 so later results act at
   * once.
   */
  protected int mCurrentSecond = 0;
  /**
   * Supplies device name, device version and the smart-device flag to saveResult and showResult.
   */
  private MeasureData mMeasureData;

  @Override
  public int getLayoutId() {
    return R.layout.activity_physiological_data_detection;
  }

  @Override
  public void initView(View view) {
    // Tips, knowledge and views are set up before the presenter starts, because its callbacks read
    // mTipStack and mKnowledgeList and write to the binding.
    initTip();
    initKnowledge();
    initTimerShow();
    initAnimationProgress();
    if (mMeasureData == null) {
      mMeasureData = MeasureData.unboxing(mActivity.getIntent());
    }
    if (mPresenter == null) {
      mPresenter = new SmartPhysiologicalCollectPresenter();
    }
    // Attach comes before start so the first callbacks already reach this view.
    mPresenter.attach(this);
    mPresenter.start();
  }

  private void initTip() {
    mTipStack = new Stack<>();
    // Pushed in reverse so tip3, pushed last, is the first one popped.
    mTipStack.push(getString(R.string.physiological_data_detection_tip6));
    mTipStack.push(getString(R.string.physiological_data_detection_tip5));
    mTipStack.push(getString(R.string.physiological_data_detection_tip4));
    mTipStack.push(getString(R.string.physiological_data_detection_tip3));
  }

  private void initKnowledge() {
    mKnowledgeList = new ArrayList<>();
    mKnowledgeList.add(getString(R.string.knowledge_1));
    mKnowledgeList.add(getString(R.string.knowledge_3));
    mKnowledgeList.add(getString(R.string.knowledge_4));
    mKnowledgeList.add(getString(R.string.knowledge_5));
    mKnowledgeList.add(getString(R.string.knowledge_6));
    mKnowledgeList.add(getString(R.string.knowledge_7));
    mKnowledgeList.add(getString(R.string.knowledge_8));
    String knowledge = getNextKnowledge();
    mBinding.knowledge.setText("【呼吸健康小知识】" + knowledge);
  }

  private String getNextKnowledge() {
    if (mRandom == null) {
      mRandom = new SecureRandom();
    }
    // Draws a uniform index over the remaining lines, for example 0 to 6 while all seven remain.
    int index = mRandom.nextInt(mKnowledgeList.size());
    LogUtils.e(tag, "getNextKnowledge index = " + index);
    String str = mKnowledgeList.get(index);
    // Removes by int index, so the drawn line cannot come up again.
    mKnowledgeList.remove(index);
    return str;
  }

  private void initTimerShow(){
    mBinding.timeLeftTip.setText("");
    // Shows 3 until the first prepareCountdownSecond call replaces it.
    mBinding.timeShow.setText("3");
    mBinding.timeRightTip.setText("");
  }

  private void initAnimationProgress(){
    mBinding.animationProgress.setImageAssetsFolder("images/3/");
    mBinding.animationProgress.setAnimation("active.json");
  }

  @Override
  public void initData(Bundle savedInstanceState) {}

  @Override
  public void initListener(View view) {}

  @Override
  public void loadData() {}

  @Override
  public void prepareCountdownSecond(int second) {
    mBinding.timeShow.setText(""+second);
  }


  @Override
  public void prepareCountdownFinish() {
    LogUtils.e(tag, "prepareCountdownFinish");
    // Swaps the preparation panel for the animation and changes the labels to "remaining …
    // seconds", starting from 60.
    mBinding.activePrepare.setVisibility(View.GONE);
    mBinding.animationProgress.setVisibility(View.VISIBLE);
    mBinding.tip.setText(getString(R.string.physiological_data_detection_tip2));
    mBinding.timeLeftTip.setText("剩余");
    mBinding.timeShow.setText("60");
    mBinding.timeRightTip.setText("秒");
    mBinding.animationProgress.playAnimation();
  }

  @Override
  public void detectionCountDownSecond(int second) {
    mBinding.timeShow.setText(""+second);
    // Kept so a result arriving mid-countdown waits out the remaining time.
    mCurrentSecond = second;
  }

  @Override
  public void detectionCountDownFinish() {
    LogUtils.e(tag, "detectionCountDownFinish");
    mBinding.tipGroup.setVisibility(View.INVISIBLE);
    mBinding.wait.setVisibility(View.VISIBLE);
    mBinding.tip.setText(R.string.physiological_data_detection_tip6);
    // With the countdown over, a result that arrives now is shown without delay.
    mCurrentSecond = 0;
  }

  @Override
  public void changeShowTip() {
    mBinding.tip.setText(mTipStack.pop());
    String knowledge = getNextKnowledge();
    mBinding.knowledge.setText("【呼吸健康小知识】" + knowledge);
  }

  @Override
  public void collectFinished(ActiveResultBean result) {
    LogUtils.e(tag, "arithmeticFinish");
    // Saved first so the uploads below carry the stored record, including its dataUniqueId.
    InitiativeTestResult initiativeTestResult = saveResult(result);
    LogUtils.e(tag, "save result finish");
    LogUtils.e(tag, initiativeTestResult.toString());
    // 上传至parse服务器
    UploadParseService.uploadToParse(0, initiativeTestResult);
    // 上传至HiResearch
    ActiveOriginalData.getInstance().setActiveMap(5,initiativeTestResult);
    UploadHiResearchService.uploadToHiResearch(ActiveOriginalData.getInstance().getActiveMapData());
    ActiveOriginalData.getInstance().clearActiveMapData();
    // 展示结果
    showResult(initiativeTestResult);
  }

  /**
   * 智能设备算法处理后的数据，直接解析并保存。
   */
  protected InitiativeTestResult saveResult(ActiveResultBean result) {
    // Copies the algorithm fields and adds the health code, app version and device info from
    // mMeasureData. The unique id comes from buildDataId on the result timestamp.
    InitiativeTestResult initiativeTestResult = new InitiativeTestResult();
    initiativeTestResult.setRespRiskLevel(result.getRespRiskLevel());
    initiativeTestResult.setRespRate(result.getRespRate());
    initiativeTestResult.setShowRespRiskLevel(result.getShowRespRiskLevel());
    initiativeTestResult.setTemperature(result.getTemperature());
    initiativeTestResult.setAdviceNumber(result.getAdviceNumber());
    initiativeTestResult.setHealthCode(UserInfoManager.getInstance().getHealthCode());
    initiativeTestResult.setTimestamp(result.getTimestamp());
    initiativeTestResult.setDataUniqueId(initiativeTestResult.buildDataId(result.getTimestamp()));
    initiativeTestResult.setAppVersion(AppUtils.getAppVersionSubstring(App.getAppContext()));
    initiativeTestResult.setDeviceName(mMeasureData.getDeviceName());
    initiativeTestResult.setDeviceVersion(mMeasureData.getDeviceVersion());
    initiativeTestResult.setIsSmartWatches(mMeasureData.isSmartDevice());
    initiativeTestResult.setFusionInfectProb(result.getFusionInfectProb());
    initiativeTestResult.setFusionURTIProb(result.getFusionURTIProb());
    initiativeTestResult.setFusionPenuProb(result.getFusionPenuProb());
    initiativeTestResult.setFusionDecisionThreshold(result.getFusionDecisionThreshold());
    // Written through the DAO before returning, so it is stored even if the later uploads or
    // display fail.
    DBUtil.getInstance().save(DBManager.getmDaoSession().getInitiativeTestResultDao(),initiativeTestResult);
    return initiativeTestResult;
  }

  protected void showResult(InitiativeTestResult result) {
    // Cast and values read now, so the delayed runnable only uses captured values and
    // mMeasureData.
    CollectGangedActivity activity = (CollectGangedActivity) mActivity;
    int level = result.getShowRespRiskLevel();
    float temperature = result.getTemperature();
    float rate = result.getRespRate();
    // Long multiplication, for example 25 seconds left gives 25000 ms; at 0 the post runs on the
    // next loop pass.
    long delay = mCurrentSecond * 1000L;
    LogUtils.e(tag,"showResult after "+delay+" ms");
    HandlerUtils.getInstance().ui(null).postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent();
        intent.setClass(mActivity, AlgResultActivity.class);
        intent.putExtra("key_detection_time", result.getTimestamp());
        intent.putExtra("key_level", level);
        intent.putExtra("key_temperature", temperature);
        intent.putExtra("key_resp_rate", rate);
        // Tells the result screen where it was opened from: 2 for a smart device, otherwise 3.
        intent.putExtra("origin_place", mMeasureData.isSmartDevice()?2:3);
        intent.putExtra("key_is_smart_device",mMeasureData.isSmartDevice());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing the host after launch means Back does not return to the finished measurement.
        activity.finish();
      }
    }, delay);
  }

  @Override
  public void cancelCollect(boolean isUser) {
    forwardTo().cancelCollect(isUser);
  }

  @Override
  public void collectFail(int errorCode, boolean finalCollectResult) {
    forwardTo().collectFail(errorCode, finalCollectResult);
  }

  public PhysiologicalCollectContract.Presenter getPresenter(){
    return mPresenter;
  }

  /**
   * The host must be CollectGangedActivity, otherwise this cast throws ClassCastException.
   */
  protected CollectGangedActivity forwardTo(){
    return (CollectGangedActivity) mActivity;
  }

  @Override
  public void resultFail(int errorCode) {
    long delay = mCurrentSecond * 1000L;
    LogUtils.e(tag,"showResult after "+delay+" ms");
    // Uses the same delay as showResult, then reports the failure to the host with
    // finalCollectResult false.
    HandlerUtils.getInstance().ui(null).postDelayed(()->((CollectGangedActivity) mActivity).collectFail(errorCode, false), delay);
  }

  @Override
  public void onDestroyView() {
    // The presenter is destroyed before the views go, so no callback reaches a torn-down binding
    // afterwards.
    mPresenter.destroy();
    super.onDestroyView();
  }

  public static PhysiologicalCollectGangedFragment create(MeasureData measureData) {
    // The measure data and presenter are plain fields, not arguments, so only this instance
    // carries them.
    PhysiologicalCollectGangedFragment fragment = new PhysiologicalCollectGangedFragment();
    fragment.mMeasureData = measureData;
    fragment.mPresenter = new SmartPhysiologicalCollectPresenter();
    return fragment;
  }
}
