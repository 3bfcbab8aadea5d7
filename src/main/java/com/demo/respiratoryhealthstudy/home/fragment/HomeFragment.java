/*
 * Drives a home screen that syncs health data from a paired watch and shows today's respiratory
 * results and risk card. A pull-to-refresh checks for a paired watch through a device transaction,
 * then runs a chain of syncs: each success callback saves one data type and starts the next, and
 * synCode advances the refresh header's progress. After a sync, collected upload data is sent out
 * and WorkManager jobs recompute sleep and algorithm results; when those finish, the presenter is
 * queried again so the card and chart redraw. Watch messages, EventBus events and connection
 * broadcasts feed the same refresh and banner paths, and the banner's text doubles as state that
 * decides what a tap on it does.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.devices.util.VersionCompareUtils;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.home.activity.DetailActivity;
import com.demo.respiratoryhealthstudy.home.activity.FailureCauseActivity;
import com.demo.respiratoryhealthstudy.home.activity.RespIntroActivity;
import com.demo.respiratoryhealthstudy.home.activity.RiskIntroductionActivity;
import com.demo.respiratoryhealthstudy.home.activity.UserNoticeActivity;
import com.demo.respiratoryhealthstudy.home.contract.HomeContract;
import com.demo.respiratoryhealthstudy.home.presenter.HomePresenter;
import com.demo.respiratoryhealthstudy.home.view.BarChartView;
import com.demo.respiratoryhealthstudy.home.view.HighTipDialog;
import com.demo.respiratoryhealthstudy.home.view.MyLineView;
import com.demo.respiratoryhealthstudy.home.view.MyRefreshLottieHeader;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.event.DeviceNotInstallAppEvent;
import com.demo.respiratoryhealthstudy.main.event.FirstStartCheckEvent;
import com.demo.respiratoryhealthstudy.main.service.AlgorithmWorker;
import com.demo.respiratoryhealthstudy.main.service.SleepDataWorker;
import com.demo.respiratoryhealthstudy.manager.DataSyncManager;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.MeasureGuideActivity;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.MeasureHelper;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.UploadData;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.SaveDBUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.HiWearParams;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.model.result.AlgFeatureBean;
import com.study.wearlink.model.result.AlgorithmResultBean;
import com.study.wearlink.model.sync.TemperatureBean;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for HomePresenter and as the listener for watch sync progress, message sending
 * and incoming watch messages. Results reach the screen only through these interface callbacks, so
 * the refresh header, banner, chart and card are updated from here.
 */
public class HomeFragment extends BaseFragment implements HiWearKitSyncManager.OnHiWearSyncListener, HomeContract.View,
        HiWearKitManager.OnSendMsgListener, HiWearKitManager.OnReceiveMsgListener {

    /**
     * Static, so the flag is shared by every HomeFragment instance. resetValue sets it true when a
     * refresh starts, and each path that finishes a refresh sets it false again.
     */
    public static boolean isRefreshing;
    /**
     * Set on each refresh in judgeSmartDevice. It selects the progress step in onProgress, which
     * stage ends the sync chain, and whether stopSync cancels file sync.
     */
    public boolean isSmartDevice;

    /**
     * Views injected from fragment_home. Several methods null-check homeRefresh, failPrompt or
     * tipMessage because callbacks can arrive when the views are not bound.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.tv_message)
    TextView tipMessage;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.diseases_img)
    ImageView diseasesImg;
    @BindView(R.id.diseasesState)
    TextView diseasesState;
    @BindView(R.id.testTime)
    TextView testTime;
    @BindView(R.id.line1)
    View line;
    @BindView(R.id.adviceCard)
    LinearLayout adviceCard;
    @BindView(R.id.home_card)
    ConstraintLayout homeCard;
    @BindView(R.id.advice_text)
    TextView adviceText;
    @BindView(R.id.advice_title)
    TextView adviceTitle;
    @BindView(R.id.advice_time)
    TextView adviceTime;
    @BindView(R.id.fail_prompt)
    LinearLayout failPrompt;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_guide_icon)
    ImageView ivGuide;
    @BindView(R.id.barChart)
    BarChartView barChartView;
    @BindView(R.id.temperature_time)
    TextView temperatureTime;
    @BindView(R.id.temperature_degrees)
    TextView temperatureDegrees;
    @BindView(R.id.time_range)
    TextView timeRange;
    @BindView(R.id.ave_resp)
    TextView aveResp;
    @BindView(R.id.range_resp)
    TextView rangeResp;
    @BindView(R.id.line_view)
    MyLineView myLineView;
    @BindView(R.id.bottom_resp)
    LinearLayout bottomResp;
    @BindView(R.id.breathe_num)
    TextView breatheNum;
    @BindView(R.id.tips_linearlayout)
    LinearLayout tips_linearlayout;
    @BindView(R.id.see_description)
    TextView seeDescription;
    @BindView(R.id.rate_head)
    LinearLayout rateHead;

    /**
     * Order matters: the checkPermissions callback in onClickView reads granted[0] and granted[1]
     * as these two entries.
     */
    private Permission[] wearPermission = {Permission.DEVICE_MANAGER, Permission.NOTIFY};
    /**
     * Counts heartbeat messages from the watch since the last resetValue. Only the count reaching
     * 1 during a refresh starts the simulated progress in actProgress.
     */
    private int heartbeat;
    /**
     * Stage of the current sync chain, from 1 to 8, set before each DataSyncManager call.
     * onProgress turns it into header progress; for example, stage 3 on a sport watch gives 10 + 3
     * × 20 = 70.
     */
    private int synCode;
    /**
     * 手表是否完成同步
     */
    private boolean finishMcu;

    /**
     * Built on the first noInstallApp call and reused afterwards, so its button and dismiss
     * handlers are created only once.
     */
    private BottomTipDialog installAppDialog;
    /**
     * Assigned in initView. Every watch check here begins a task on it and quits it, either in the
     * callback or in transactionException, so autoRefresh and the click handlers depend on
     * initView having run.
     */
    private TaskStreamDeviceTransaction deviceTransaction;
    /**
     * Created once in initView and shown under the tag "privacy" when the watch reports status
     * 226002. It is dismissed again on status 336001.
     */
    private DialogFragment dialogFragment;
    /**
     * Kept so onDestroy can unregister the same receiver instance that registerConnectBroadcast
     * registered.
     */
    private DeviceStateReceiver receiver;
    /**
     * Hourly respiratory buckets of today's result. The chart slide listener indexes into it, so
     * it must be the same list that was given to barChartView.setDatas.
     */
    private List<ItemResp> itemList;

    private HomePresenter mHomePresenter;
    /**
     * Time of the last successful sync toast, in milliseconds. Starting at 0 means the first
     * foreground event always passes the one-hour check in lowHealth.
     */
    private long successTime = 0;
    /**
     * True between onStop and onStart. While it is set, watch messages skip showing or dismissing
     * the privacy dialog.
     */
    private boolean mActivityStop;
    /**
     * True while only active measurement results are being synced after the watch reports a
     * finished measurement. It makes the refresh listener refuse to start and makes the 2000001
     * case end the chain early.
     */
    private boolean singleSynchronous;
    /**
     * Taken when respiratory data arrives at the first stage of a full sync. It is reused as the
     * timestamp of every raw file saved in that run, so all files of one sync share it.
     */
    private long curTime;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is used only for the
     * delayed sends after activation.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private MyRefreshLottieHeader refreshHeader;
    /**
     * Today's result from the presenter, or null when there is none. The chart slide listener
     * reads its sleep start and end times.
     */
    private RespRateResult respRateResult;
    /**
     * Holds the active test result between queryRiskLevelSuccess and queryRemindSuccess; the
     * second callback consumes it and clears it.
     */
    private InitiativeTestResult todayResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy. Until then the @Subscribe methods keep receiving
        // events, even while the fragment is stopped.
        EventBus.getDefault().register(this);
        setPresenter(mHomePresenter = new HomePresenter());
        UserSessionInfo userSessionInfo = HiResearchUtils.getInstance().getUserSessionInfo();
        if (userSessionInfo != null && userSessionInfo.getJoinTime() != null) {
            // The stored join time becomes the fallback start of the algorithm query in
            // queryAlgResultSuccess when no earlier result exists.
            SPUtil.putData("join_study_time", TimeUtils.parseTime(userSessionInfo.getJoinTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * isClickable both enables taps, which onClickView handles by matching the text, and shows the
     * guide arrow. The arrow is made invisible rather than gone, so its space in the row is kept.
     */
    public void showErrorPrompt(boolean isClickable, String msg) {
        // Skips all view work once the fragment is no longer attached to its activity.
        if (!isAdded()) {
            return;
        }
        if (failPrompt != null) {
            failPrompt.setVisibility(View.VISIBLE);
            tipMessage.setText(msg);
            failPrompt.setClickable(isClickable);
            ivGuide.setVisibility(isClickable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Starts the pull-to-refresh from code, which runs the listener set in initView. With execSync
     * the current watch is checked first: the refresh starts only for a known, non-new watch, and
     * otherwise the not-device banner is shown.
     */
    private void autoRefresh(boolean execSync) {
        // Prevents a second refresh, and with it a second device transaction, while one is
        // running.
        if (homeRefresh.isRefreshing()) {
            return;
        }
        if (execSync) {
            // The watch callback may run off the main thread, so both branches post their UI work
            // through runOnUiThread.
            deviceTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                if (!isAdded()) {
                    // fragment not attach to activity
                    return false;
                }
                if (watch != null && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewWatch(watch.getDevice()) && WatchHelper.getInstance().exist(watch)) {
                    // 有设备相连
                    LogUtils.i(tag, "有设备相连，开始自动刷新");
                    // Scrolling to the top first keeps the refresh header visible when the refresh
                    // starts.
                    mActivity.runOnUiThread(() -> {//执行下拉刷新
                        if (scrollView != null && homeRefresh != null) {
                            scrollView.scrollTo(0, 0);
                            homeRefresh.autoRefresh();
                        }
                    });
                } else {
                    // 无设备相连
                    LogUtils.i(tag, "无设备相连，不执行自动刷新");
                    mActivity.runOnUiThread(() -> {
                        showErrorPrompt(true, getString(R.string.not_device));
                    });
                }
                // The task is quit after this single check, so the refresh listener can begin its
                // own task.
                deviceTransaction.quit();
                return false;
            }).start(this::transactionException);
        } else {
            // Used after connection events, where this check is skipped; the refresh listener
            // still performs its own watch check.
            scrollView.scrollTo(0, 0);
            homeRefresh.autoRefresh();
        }
    }

    public String getTipMessage() {
        return tipMessage.getText().toString();
    }

    /**
     * 处理运动健康版本过低、进入前台、新表连接成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lowHealth(EventBusBean eventBusBean) {
        // State 20 is acted on only while a refresh is running, so an outdated-app event outside a
        // refresh is ignored.
        if (homeRefresh.isRefreshing() && eventBusBean.getState() == 20) {
            LogUtils.i(tag, "运动健康版本过低");
            homeRefresh.finishRefresh();
            isRefreshing = false;
            installNewHealthDialog();
        } else if (eventBusBean.getState() == 21) {
            LogUtils.i(tag, "进入前台");
            // Refreshes on return to the foreground only if more than 3,600,000 ms (one hour) have
            // passed since the last successful sync. For example, a sync 40 minutes ago leaves the
            // screen as it is.
            if (System.currentTimeMillis() - successTime > 60 * 60 * 1000) {
                LogUtils.i(tag, "进入前台，执行自动刷新：" + this.successTime);
                autoRefresh(true);
            }
        } else if (eventBusBean.getState() == 22) {
            LogUtils.i(tag, "新表连接成功");
            // A newly connected watch clears any stale banner and refreshes without repeating the
            // watch check.
            goneErrorPrompt();
            autoRefresh(false);
        }
    }

    /**
     * Receives cycle results posted on the bus and queues sleep processing from the first result's
     * start time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void algResult(List<AlgorithmResult> list) {
        LogUtils.i(tag, "收到algResult:" + JSON.toJSONString(list));
        // Converts the first result's start from milliseconds to whole seconds in an int, the unit
        // handleSleepData passes on; for example, 86,400,500 ms becomes 86,400. A start of 0
        // queues no work.
        int startTime = (int) (list.get(0).getStartTimestamp() / 1000);
        LogUtils.i(tag, "运动表收到的周期结果的开始时间：" + startTime + "s->" + TimeUtils.formatMyTime(startTime * 1000L));
        if (startTime != 0) {
            handleSleepData(startTime);
        }
    }

    /**
     * 弹出安装新健康的dialog
     */
    private void installNewHealthDialog() {
        // Looking up the same tag used in show keeps repeated low-version events from stacking
        // several dialogs.
        Fragment isDialogExist = mActivity.getFragmentManager().findFragmentByTag("not_install_huawei_health");
        LogUtils.e(tag, "GeneralDialogFactory == null ? " + (isDialogExist == null));
        if (isDialogExist == null) {
            GeneralDialogFactory.createDialog(mActivity, R.string.note, R.string.low_version_health, view -> {
                // 走到应用商店
                Uri uri = Uri.parse("market://details?id=com.huawei.health");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no activity can open the store URI, the exception is only printed and nothing
                // else happens.
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }).show(mActivity.getFragmentManager(), "not_install_huawei_health");
        }
    }

    /**
     * Maps a risk level to the card's description text, and any level other than 1 or 3 gives an
     * empty string. Level 3 with an active result returns the marker "active", which updateCard
     * turns into a clickable span instead of plain text.
     */
    private String getDiseasesResultByLevel(boolean showActive, int showRespRiskLevel) {
        switch (showRespRiskLevel) {
            case 1:
                return getString(R.string.library_active_no_abnormal);
            case 3:
                return showActive ? "active" : getString(R.string.library_active_high_level);
            default:
                return "";
        }
    }

    /**
     * Appends the see-reason text to the high-level text and makes its tail tappable to open
     * HighTipDialog. LinkMovementMethod is needed for the span to receive clicks.
     */
    private void setActiveClick(TextView textView) {
        String title = getString(R.string.library_active_high_level) + getString(R.string.see_result_reason);
        SpannableString spannableString = new SpannableString(title);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                //点击事件处理
                HighTipDialog dialog = new HighTipDialog(mActivity);
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours only the clickable span; the rest of the text keeps the TextView's
                // colour.
                ds.setColor(getResources().getColor(R.color.font_blue));//设置文本颜色
            }
        };
        // The span covers the final eight characters of the combined text, so changing the length
        // of see_result_reason changes which characters react to taps.
        spannableString.setSpan(clickableSpan, spannableString.length() - 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Level 101 swaps in the advice card, with text chosen by showActive. Other levels show the
     * home card, set the description, then style image, label and background for levels 0, 1 and
     * 3; any other value leaves those unchanged.
     */
    private void updateCard(int showRespRiskLevel, boolean showActive) {
        if (showRespRiskLevel == 101) {
            adviceCard.setVisibility(View.VISIBLE);
            homeCard.setVisibility(View.GONE);
            adviceText.setText(getString(showActive ? R.string.advice_text : R.string.advice_text_cy));
            adviceTitle.setText(getString(R.string.advice_again));
        } else {
            adviceCard.setVisibility(View.GONE);
            homeCard.setVisibility(View.VISIBLE);
            final String diseases = getDiseasesResultByLevel(showActive, showRespRiskLevel);
            if ("active".equals(diseases)) {
                setActiveClick(description);
            } else {
                description.setText(diseases);
            }

            switch (showRespRiskLevel) {
                case 0:
                    // Level 0 is the empty state, so the test time, divider and description are
                    // hidden.
                    isShow(false);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.no_data));
                    diseasesState.setTextColor(ContextCompat.getColor(mActivity, R.color.home_card_blue));
                    homeCard.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_no_data));
                    break;
                case 1:
                    isShow(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.no_abnormality));
                    diseasesState.setText(getString(R.string.abnormal));
                    diseasesState.setTextColor(ContextCompat.getColor(mActivity, R.color.home_card_green));
                    homeCard.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_no_abnormality));
                    break;
                case 3:
                    isShow(true);
                    diseasesImg.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.high_risk));
                    diseasesState.setText(getString(R.string.high_risk_home));
                    diseasesState.setTextColor(ContextCompat.getColor(mActivity, R.color.home_card_red));
                    homeCard.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_high_risk));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Public way to end the refresh from outside. resetProgress also clears the static
     * isRefreshing.
     */
    public void finishRefresh() {
        homeRefresh.finishRefresh();
        resetProgress();
    }

    /**
     * Builds the value followed by a per-minute unit and styles only its first length characters.
     * For value "16" with length 2, only those two digits get the 24 dp size and black colour, and
     * the unit keeps the default style.
     */
    private void setSpannable(TextView textView, String value, int length) {
        String respNum = value + "次/分钟";
        Spannable spannable = new SpannableString(respNum);
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2Px(24)),
                0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mActivity.getColor(R.color.black_text)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Only a visible banner is changed. The null check covers calls made before the views are
     * bound.
     */
    public void goneErrorPrompt() {//隐藏错误提示
        if (failPrompt != null && failPrompt.getVisibility() == View.VISIBLE) {
            failPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Called at the start of each refresh. It clears the stage and heartbeat counts so that
     * onProgress and the first-heartbeat check in onReceiveMsgWithTime start fresh.
     */
    private void resetValue() {
        synCode = 0;
        heartbeat = 0;
        isRefreshing = true;
        refreshHeader.setRefreshProgress(0);
        goneErrorPrompt();
    }

    /**
     * isRefreshing clears at once, but the header's progress is set back to 0 only after a 200 ms
     * delay.
     */
    private void resetProgress() {
        isRefreshing = false;
        refreshHeader.postDelayed(() -> refreshHeader.setRefreshProgress(0), 200);
    }

    @Override
    public void initView(View view) {
        homeRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshHeader = new MyRefreshLottieHeader(mActivity);
        homeRefresh.setRefreshHeader(refreshHeader);
        // Permission description dialog with an empty button handler. It is only shown later, from
        // onReceiveMsgWithTime.
        dialogFragment = GeneralDialogFactory.createDialog(mActivity, "注意",
                getString(R.string.kit_permission_description), view1 -> {
                });
        // Each refresh first resets counters, then refuses to run while an active-result sync is
        // in progress. Otherwise it checks the paired watch and, when one qualifies, hands it to
        // judgeSmartDevice to pick the sync path.
        homeRefresh.setOnRefreshListener(refreshLayout -> {//执行刷新操作
            LogUtils.i(tag, "执行刷新操作");
            resetValue();
            if (singleSynchronous) {
                LogUtils.i(tag, "正在进行单次测量同步");
                // Both the widget and the static flag are cleared here because resetValue has just
                // set isRefreshing true.
                homeRefresh.finishRefresh();
                isRefreshing = false;
                showErrorPrompt(false, getString(R.string.tip1));
                return;
            }
            deviceTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                LogUtils.i(tag, "fragment是否被加到activity：" + isAdded());
                if (!isAdded()) {
                    return false;
                }
                LogUtils.i(tag, "currentWatch callback");
                // Same four conditions as in autoRefresh: not null, not a NullWatch, not a new
                // watch, and known to WatchHelper.
                if (watch != null && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewWatch(watch.getDevice()) && WatchHelper.getInstance().exist(watch)) {
                    // 有设备相连
                    judgeSmartDevice(watch);
                } else {
                    // 无设备相连
                    mActivity.runOnUiThread(() -> {
                        if (homeRefresh != null) {
                            homeRefresh.finishRefresh();
                        }
                        isRefreshing = false;
                        showErrorPrompt(true, getString(R.string.not_device));
                    });
                }
                deviceTransaction.quit();
                return false;
            }).start((type, e) -> transactionException(type, e));
        });
        // The refresh listener reads deviceTransaction only when a refresh fires, so assigning it
        // after the listener is set is enough.
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        deviceTransaction.setTag(HomeFragment.class.getSimpleName() + "_DeviceTransaction");
        HiWearKitManager.getInstance().sendActiveForApp();
    }

    /**
     * Simulated progress for the wait before real sync progress. It shows 0 to 10, one step per
     * second (at most eleven ticks), and stops early once finishMcu is set; onProgress then
     * continues from its base of 10.
     */
    private void actProgress() {
        finishMcu = false;
        // A one-element array lets the anonymous Runnable update the counter, since captured
        // locals must be effectively final.
        final int[] curProgress = new int[]{0};
        refreshHeader.post(new Runnable() {
            @Override
            public void run() {
                if (refreshHeader != null) {
                    if (curProgress[0] <= 10 && !finishMcu) {
                        LogUtils.i(tag, "进度演戏中..." + curProgress[0]);
                        refreshHeader.setRefreshProgress(curProgress[0]);
                        curProgress[0]++;
                        // The Runnable re-posts itself, so each call runs a single loop.
                        // removeCallbacks in the else branch clears any pending post of it.
                        refreshHeader.postDelayed(this, 1000);
                    } else {
                        LogUtils.i(tag, "进度演戏完毕，finishMcu:" + finishMcu);
                        refreshHeader.removeCallbacks(this);
                    }
                }
            }
        });
    }

    /**
     * 手表未安装App
     */
    private void noInstallApp() {
        // Ends the refresh and shows the reusable install dialog. Whichever way the dialog closes
        // (commit, cancel or dismiss), the not-installed banner is shown.
        if (homeRefresh == null) {
            return;
        }
        homeRefresh.finishRefresh();
        isRefreshing = false;
        if (installAppDialog == null) {
            (installAppDialog = new BottomTipDialog(mActivity, getString(R.string.dialog_title_kit_permission),
                    getString(R.string.dialog_install_tip), "前往安装", false) {
                @Override
                public void commit() {
                    final String watchName = HiWearKitManager.getInstance().getDevice().getName();
                    // The deep link uses the last three characters of the connected watch's name;
                    // a name such as "Watch-Q12" gives "Q12". onClickView builds the same link
                    // when the banner is tapped.
                    final String deviceAddress = watchName.substring(watchName.length() - 3);
                    final String uriString = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + deviceAddress;
                    LogUtils.e(HomeFragment.this.tag, "path = " + uriString);
                    Uri uri = Uri.parse(uriString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    HomeFragment.this.startActivity(intent);
                    showNotInstallMessage();
                    // dismiss also runs the dismiss listener, so the banner call runs a second
                    // time there and sets the same text.
                    dismiss();
                }

                @Override
                public void cancelClick() {
                    LogUtils.e(HomeFragment.this.tag, "cancelClick");
                    super.cancelClick();
                    showNotInstallMessage();
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showNotInstallMessage();
                }
            });
        }
        DialogManager.getInstance().showIfActivityTop(mActivity, installAppDialog, true);
    }

    /**
     * Runs inside the device transaction's watch callback. Outdated firmware ends the refresh with
     * a banner; otherwise sync starts at stage 1 with DataSyncManager.syncData, on the callback
     * thread for smart watches and on the main thread for sport watches.
     */
    private void judgeSmartDevice(Watch watch) {
        LogUtils.i(tag, "执行judgeSmartDevice方法");
        isSmartDevice = WatchHelper.getInstance().isSmartWatch(watch);
        // Smart and sport watches use different version comparisons, both based on the device name
        // and HiWearConfig.softWareVersion.
        if (isSmartDevice ?
                VersionCompareUtils.lowVersionOnSmartWatch(watch.getDevice().getName(), HiWearConfig.softWareVersion)
                : VersionCompareUtils.lowVersionOnSportWatch(watch.getDevice().getName(), HiWearConfig.softWareVersion)) {//软件版本过低
            mActivity.runOnUiThread(() -> {
                if (homeRefresh != null) {
                    homeRefresh.finishRefresh();
                }
                isRefreshing = false;
                showErrorPrompt(false, getString(R.string.tip2));
            });
            LogUtils.i(tag, "穿戴设备版本过低");
        } else if (isSmartDevice) {
            LogUtils.i(tag, "连接的是智能表");
            mActivity.runOnUiThread(this::goneErrorPrompt);
            synCode = 1;
            LogUtils.i(tag, "开始同步呼吸率");
            DataSyncManager.getInstance().syncData();
        } else {
            mActivity.runOnUiThread(() -> {
                synCode = 1;
                LogUtils.i(tag, "运动表，开始同步呼吸率");
                DataSyncManager.getInstance().syncData();
            });
        }
    }

    /**
     * Bus counterpart of noInstallApp. An installed app hides the banner only if it currently
     * shows the not-installed text, so other errors stay visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotInstallMessage(DeviceNotInstallAppEvent event) {
        if (event.isHasInstall()) {
            if (getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText())) {
                goneErrorPrompt();
            }
        } else {
            showNotInstallMessage();
        }
    }

    private void showNotInstallMessage() {
        showErrorPrompt(true, getString(R.string.device_not_install_tip));
    }

    /**
     * {@code deviceTransaction} task exception.
     *
     * @param code root code of task exception.
     * @param e    exception detail
     */
    private void transactionException(int code, DeviceTransaction.TransactionException e) {
        // Shared failure path for every device transaction here: it ends a running refresh and
        // quits the task. MainActivity's exceptionProxy gets the error first; only if that returns
        // false does a code of 0 to 3 pick a specific ExceptionDispose handler, and any other code
        // goes to the generic one.
        LogUtils.i(tag, "transactionException:" + e.getCode());
        if (homeRefresh == null) {
            return;
        }
        if (homeRefresh.isRefreshing()) {
            homeRefresh.finishRefresh();
            isRefreshing = false;
        }
        // 任何异常，都停止当前task
        deviceTransaction.quit();
        // The cast requires the host activity to be MainActivity, as do the casts in showSyncToast
        // and onClickView.
        if (!((MainActivity) mActivity).exceptionProxy(deviceTransaction, code, e)) {
            // 代理未处理的异常
            switch (code) {
                case 0:
                    ExceptionDispose.disposeCheckException(mActivity, e);
                    break;

                case 1:
                    ExceptionDispose.disposeRequestException(mActivity, e);
                    break;

                case 2:
                    ExceptionDispose.disposeGetWatchException(mActivity, e);
                    break;

                case 3:
                    ExceptionDispose.disposeGetWatchListException(mActivity, e);
                    break;

                default:
                    ExceptionDispose.disposeOtherListException(mActivity, e);
            }
        }
    }

    private void showPermissionGuideDialog() {
        // A non-null result records that the guide was shown and calls continueTask on the same
        // transaction whose checkPermissions step in onClickView returned true.
        ShowScopeGuideHelper.getInstance().showGuideView(mActivity, result -> {
            if (result != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(mActivity, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                deviceTransaction.continueTask();
            }
        });
    }

    /**
     * 提示同步结果
     *
     * @param success true同步成功，false同步失败
     */
    private void showSyncToast(Boolean success) {
        // Custom-layout toast placed at the top, offset by MainActivity's toolbar height. A
        // success also records successTime for the foreground check in lowHealth.
        Toast toast = new Toast(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_text);
        ImageView imageView = view.findViewById(R.id.toast_img);
        textView.setText(getString(success ? R.string.async_success : R.string.async_fail));
        imageView.setImageDrawable(success ? mActivity.getDrawable(R.drawable.toast_left) : mActivity.getDrawable(R.drawable.toast_fail_left));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, ((MainActivity) mActivity).getToolbarHeight());
        toast.show();
        if (success) {
            this.successTime = System.currentTimeMillis();
        }
    }

    /**
     * Toggles the three items together: visible for levels that have a result, gone for the empty
     * state.
     */
    private void isShow(boolean b) {
        if (b) {
            testTime.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        } else {
            testTime.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }
    }

    /**
     * Offers a switch to the devices tab. The dismiss listener removes the dialog from
     * DialogManager, matching the showIfActivityTop call below.
     */
    private void showConnectDialog() {
        ConnectDialog dialog = new ConnectDialog(mActivity) {
            @Override
            public void commit() {
                ((MainActivity) HomeFragment.this.mActivity).showFragment(R.id.content_rb_devices);
                dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                DialogManager.getInstance().remove(mActivity,dialog);
            }
        });
        DialogManager.getInstance().showIfActivityTop(mActivity, dialog,true);
    }

    @OnClick({R.id.new_test, R.id.tips_linearlayout, R.id.adviceCard, R.id.see_detail,
            R.id.advice_help, R.id.advice_new_test, R.id.home_card, R.id.fail_prompt,
            R.id.tip, R.id.advice_tip,  R.id.resp_help, R.id.see_description, R.id.help, R.id.rate_head})
    public void onClickView(View view) {
        // Repeated taps caught by MultiClickFilter are dropped before any action.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.adviceCard:
            case R.id.home_card:
            case R.id.rate_head:
            case R.id.see_detail:
                ActivityUtils.switchTo(mActivity, DetailActivity.class);
                break;
            case R.id.new_test:
            case R.id.advice_new_test:
            case R.id.tips_linearlayout:
                // Starting a measurement chains three steps on one transaction: check both
                // permissions, request them, then take the current watch. The check step returns
                // true only when a permission is missing and the scope guide has not been shown,
                // the same case in which it posts showPermissionGuideDialog.
                deviceTransaction.begin().checkPermissions(wearPermission, granted -> {
                    // Missing either of the two wearPermission entries counts as no authority.
                    boolean noAuthority = !granted[0] || !granted[1];
                    LogUtils.e(tag, Thread.currentThread().getName() + " -> checkPermissions callback:" + noAuthority);
                    if (noAuthority && !StateHelper.hasScopeGuide()) {
                        //运动健康无授权回调
                        mActivity.runOnUiThread(this::showPermissionGuideDialog);
                    }
                    return noAuthority && !StateHelper.hasScopeGuide();
                }).requestPermissions(wearPermission, (isError, permissions, grantResults) -> {
                    LogUtils.e(tag, "requestPermissions callback");
                    // An error or any entry in grantResults is treated as refusal: a toast is
                    // shown and the task is quit.
                    if (isError || grantResults.length > 0) {
                        // 权限不足，给出提示
                        ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                        deviceTransaction.quit();
                    }
                    return false;
                }).currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    // Unlike the refresh paths, this check does not call WatchHelper.exist.
                    if (watch != null && !(watch instanceof NullWatch) && !WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                        // 有设备相连
                        this.startMeasure(watch);
                    } else {
                        mActivity.runOnUiThread(this::showConnectDialog);
                    }
                    deviceTransaction.quit();
                    return false;
                }).start((type, e) -> transactionException(type, e));
                break;

            case R.id.fail_prompt:
                // The banner text decides what a tap does, so these comparisons must use the same
                // string resources that were passed to showErrorPrompt.
                String nowPrompt = tipMessage.getText().toString();
                if (getString(R.string.not_device).equals(nowPrompt)) {
                    ((MainActivity) mActivity).showFragment(R.id.content_rb_devices);
                } else if (getString(R.string.device_not_install_tip).equals(nowPrompt)) {
                    final String watchName = HiWearKitManager.getInstance().getDevice().getName();
                    final String deviceAddress = watchName.substring(watchName.length() - 3);
                    final String uriString = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + deviceAddress;
                    LogUtils.e(tag, "path = " + uriString);
                    Uri uri = Uri.parse(uriString);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (getString(R.string.async_fail_tip).equals(nowPrompt)) {
                    ActivityUtils.switchTo(mActivity, FailureCauseActivity.class);
                }
                break;

            case R.id.tip:
            case R.id.advice_tip:
                ActivityUtils.switchTo(mActivity, UserNoticeActivity.class);
                break;

            case R.id.help:
            case R.id.advice_help:
                ActivityUtils.switchTo(mActivity, RiskIntroductionActivity.class);
                break;

            case R.id.resp_help:
                ActivityUtils.switchTo(mActivity, RespIntroActivity.class);
                break;

            case R.id.see_description:
                // Toggles the description between three lines and unlimited lines, and the button
                // label follows the current state.
                if (getString(R.string.look_more).equals(seeDescription.getText())) {
                    description.setMaxLines(Integer.MAX_VALUE);
                    seeDescription.setText(getString(R.string.tucked));
                } else {
                    description.setMaxLines(3);
                    seeDescription.setText(getString(R.string.look_more));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Smart watches hand off to MeasureHelper. For sport watches, a running sync is stopped
     * quietly, the measurement data is boxed into the intent, and the very first measurement goes
     * to the guide screen.
     */
    private void startMeasure(Watch watch) {
        if (WatchHelper.getInstance().isSmartWatch(watch)) {
            MeasureHelper.startForSmart(mActivity, watch);
        } else {
            if (homeRefresh.isRefreshing()) {
                // stopSync(false) ends the refresh without showing the not-device banner.
                stopSync(false);
            }
            final String deviceName = watch.getDevice().getName();
            MeasureData measureData = new MeasureData(false, deviceName, HiWearConfig.softWareVersion);
            measureData.setStartMeasureTime(System.currentTimeMillis());
            // The first-measure flag is read before it is set, so the first call opens
            // MeasureGuideActivity and later calls open BreatheDetectionActivity.
            Intent intent = new Intent(mActivity, StateHelper.isFirstMeasure() ? MeasureGuideActivity.class
                    : BreatheDetectionActivity.class);
            MeasureData.boxing(intent, measureData);
            if (StateHelper.isFirstMeasure()) {
                StateHelper.setFirstMeasureState();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Beyond clearing singleSynchronous, it acts only while a refresh is running. It then ends the
     * refresh, uploads collected data, cancels file sync on sport watches, and optionally shows
     * the not-device banner.
     */
    private void stopSync(boolean showMessage) {
        singleSynchronous = false;
        if (homeRefresh.isRefreshing()) {
            homeRefresh.finishRefresh();
            resetProgress();
            goCloud();
            if (!isSmartDevice) {
                HiWearKitSyncManager.getInstance().cancelSyncFiles(true);
            }
            if (showMessage) {
                showErrorPrompt(true, getString(R.string.not_device));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start queries the card and chart data again, so results produced while the screen
        // was away appear on return.
        mActivityStop = false;
        mHomePresenter.queryRiskLevel();
        mHomePresenter.queryTodayData();
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivityStop = true;
    }

    /**
     * Connection broadcasts drive the screen: a connect starts a refresh without the watch check,
     * a disconnect stops any running sync and shows the not-device banner, and a failed connect is
     * only logged.
     */
    private void registerConnectBroadcast() {
        receiver = new DeviceStateReceiver() {

            @Override
            public void connectSuccess(Device device) {
                LogUtils.i(tag, "设备连接成功");
                autoRefresh(false);
            }

            @Override
            public void disconnect(Device device) {
                LogUtils.i(tag, "设备连接断开");
                stopSync(true);
            }

            @Override
            public void connectFail(Device device) {
                LogUtils.i(tag, "setDeviceStateReceiver connectFail");
            }
        };
        DeviceHelper.getInstance().registerReceiver(receiver);
        receiver.setListenEnable(true);
    }

    /**
     * 首次启动加载数据
     *
     * @param event dummy event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(FirstStartCheckEvent event) {
        // The first-start check triggers a refresh guarded by the watch check.
        autoRefresh(true);
    }

    /**
     * 先上Parse，然后上HiResearch，上传后清理源数据。
     */
    private void goCloud() {
        // The map from getPMapData is sent through UploadParseService and cleared first, then the
        // map from getMapData through UploadHiResearchService. Each map is cleared right after it
        // is handed to its upload call, and an empty map is skipped.
        LogUtils.i(tag, "goCloud");
        if (!UploadData.getInstance().getPMapData().isEmpty()) {
            LogUtils.i(tag, "上Parse的数据size:" + UploadData.getInstance().getPMapData().size());
            UploadParseService.uploadToParse(UploadData.getInstance().getPMapData());
            // 清理源数据
            UploadData.getInstance().clearPMapData();
        }

        if (!UploadData.getInstance().getMapData().isEmpty()) {
            LogUtils.i(tag, "上HiResearch的数据size:" + UploadData.getInstance().getMapData().size());
            UploadHiResearchService.uploadToHiResearch(UploadData.getInstance().getMapData());
            // 清理源数据
            UploadData.getInstance().clearHiMapData();
        }
    }

    @Override
    public void initListener(View view) {
        registerConnectBroadcast();
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitSyncManager.getInstance().registerSyncListener(this);

        // Slide listener for the chart. Index -1 means no bar is selected and resets the labels;
        // any other index is a bucket counted in hours from sleep start, and the bottom row shows
        // that bucket's rate range and time span.
        barChartView.setSlideListener(index -> {
            if (index == -1) {
                breatheNum.setText(getString(R.string.rate_no_data));
                timeRange.setText("---");
            } else {
                if (itemList.get(index) != null) {
                    //右下角呼吸率更新
                    String resp = MathUtils.respRateRound(itemList.get(index).getMinValue(), itemList.get(index).getMaxValue());
                    setSpannable(breatheNum, resp, resp.length());
                    //时间段更新
                    timeRange.setText("---");
                    String timeStart;
                    // Only the first bucket shows the exact start minute; later buckets are
                    // aligned to the full hour.
                    if (index == 0) {
                        timeStart = TimeUtils.formatTime(respRateResult.getSleepStartTime() + index * 3600000, "HH:mm");
                    } else {
                        timeStart = TimeUtils.formatTime(respRateResult.getSleepStartTime() + index * 3600000, "HH") + ":00";
                    }
                    // With sleep starting at 23:40, index 0 gives start "23:40" and hour 23, so
                    // the end is "24:00", which is rewritten below to "00:00". Index 1 gives start
                    // "00:00", hour 0 and end "1:00", without a leading zero.
                    int hour = Integer.parseInt(TimeUtils.formatTime(respRateResult.getSleepStartTime() + 3600000 * index, "HH"));
                    if (hour == 24) {
                        hour = 0;
                    }
                    String timeEnd;
                    // The last bucket ends at the actual sleep end time instead of at the next
                    // full hour.
                    if (index == itemList.size() - 1) {
                        timeEnd = TimeUtils.formatTime(respRateResult.getSleepEndTime(), "HH:mm");
                    } else {
                        timeEnd = (hour + 1) + ":00";
                    }
                    timeStart = "24:00".equals(timeStart) ? "00:00" : timeStart;
                    timeEnd = "24:00".equals(timeEnd) ? "00:00" : timeEnd;
                    timeRange.setText(timeStart + " - " + timeEnd);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(tag, "home onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register calls in initData and initListener. The device receiver is
        // unregistered only if it was created.
        EventBus.getDefault().unregister(this);
        if (receiver != null) DeviceHelper.getInstance().unregisterReceiver(receiver);
        HiWearKitManager.getInstance().removeListener(this);
        HiWearKitSyncManager.getInstance().removeListener(this);
    }

    /**
     * Ends a sync: clears singleSynchronous, shows the result toast only if the refresh was still
     * running, resets the header, and uploads collected data two seconds later.
     */
    private void endSynchronous(boolean syncSuccess) {
        if (homeRefresh == null) {
            return;
        }
        singleSynchronous = false;
        if (homeRefresh.isRefreshing()) {
            showSyncToast(syncSuccess);
        }
        homeRefresh.finishRefresh();
        resetProgress();
        LogUtils.i(tag, "结束同步...");
        // new Handler() uses the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(() -> goCloud(), 2000);
    }

    /**
     * 调用周期结果开始时间处理
     *
     * @param startTime 开始时间
     */
    private void handleSleepData(int startTime) {

        // Passes the period start, in seconds, to SleepDataWorker under "startTime". When the work
        // reaches any final state (succeeded, failed or cancelled), today's data is queried again
        // for the chart.
        Data data = new Data.Builder().putInt("startTime", startTime).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SleepDataWorker.class)
                .setInputData(data).build();
        LogUtils.i(tag, "执行呼吸率结果处理任务");
        WorkManager.getInstance(mActivity).enqueue(request);
        WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(request.getId())
                .observe((LifecycleOwner) mActivity, workInfo -> {
                    if (workInfo != null && workInfo.getState().isFinished()) {
                        mHomePresenter.queryTodayData();
                    }
                });
    }

    /**
     * 调用呼吸算法处理
     */
    private void handleRspData(long startTime) {

        // Runs AlgorithmWorker from startQueryTime in milliseconds. Once it finishes in any final
        // state, the risk level is queried again, which refreshes the card through
        // queryRiskLevelSuccess and queryRemindSuccess.
        Data data = new Data.Builder().putLong("startQueryTime", startTime).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlgorithmWorker.class)
                .setInputData(data).build();
        LogUtils.i(tag, "执行呼吸算法处理任务");
        WorkManager.getInstance(mActivity).enqueue(request);
        WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(request.getId())
                .observe((LifecycleOwner) mActivity, workInfo -> {
                    if (workInfo != null && workInfo.getState().isFinished()) {
                        mHomePresenter.queryRiskLevel();
                    }
                });
    }

    @Override
    public void onProgress(int totalProgress) {
        LogUtils.i(tag, "同步进度：" + totalProgress + ",synCode:" + synCode);
        // totalProgress is only logged; the shown value comes from the stage, with a step of 11.25
        // for smart watches and 20 for sport watches over a base of 10. For example, smart stage 8
        // gives 10 + 8 × 11.25 = 100, and sport stage 4 gives 90.
        float data = isSmartDevice ? 5 * 2.25f : 20;
        float progress = 10 + synCode * data;
        if (refreshHeader != null) {
            refreshHeader.setRefreshProgress(progress);
        }
    }

    @Override
    public void onHiWearSyncSuccess(int taskId, int type, List syncData) {
        LogUtils.i(tag, "同步的数据code:" + taskId + ",fileType:" + type);
        // Task 1010 is a full sync. Each case saves one data type, writes its raw JSON on a worker
        // thread and starts the next call with a higher synCode. Sport watches stop after sleep
        // data; smart watches go on to active results, cycle results and features.
        if (taskId == 1010) {
            switch (type) {
                case 600001:
                    // curTime is set only here, at the first stage, so every later file of the
                    // same run reuses it.
                    curTime = System.currentTimeMillis();
                    LogUtils.i(tag, "同步的呼吸率数据size：" + syncData.size());
                    if (syncData.size() > 0) {
                        //保存呼吸率原始数据
                        SaveDBUtils.saveRespRateDataDB(syncData, isSmartDevice);
                        //保存呼吸率原始文件
                        String respRate = JSON.toJSONString(syncData);
                        // File writing is handed to ThreadUtil, so it runs outside this callback.
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData(respRate, "RESPIRATORY", curTime));
                    }
                    LogUtils.i(tag, "开始同步rri");
                    synCode = 2;
                    DataSyncManager.getInstance().syncRriData();
                    break;

                case 700001:
                    LogUtils.i(tag, "同步的rri数据size：" + syncData.size());
                    if (syncData.size() > 0) {
                        //保存原始RRI数据
                        SaveDBUtils.saveRriDataBeanDB(syncData, isSmartDevice);
                        //保存RRI原始文件
                        String rri = JSON.toJSONString(syncData);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData(rri, "RRI", curTime));
                    }
                    LogUtils.i(tag, "开始同步血氧");
                    synCode = 3;
                    DataSyncManager.getInstance().syncSpo2Data();
                    break;

                case 800001:
                    LogUtils.i(tag, "同步的血氧数据size：" + syncData.size());
                    if (syncData.size() > 0) {
                        //保存血氧数据
                        SaveDBUtils.saveSpo2DataDB(syncData, isSmartDevice);
                        String spo2 = JSON.toJSONString(syncData);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData(spo2, "SPO2", curTime));
                    }
                    LogUtils.i(tag, "开始同步体温");
                    synCode = 4;
                    DataSyncManager.getInstance().syncTempData();
                    break;

                case 1100001:
                    LogUtils.i(tag, "同步的体温数据size：" + syncData.size());
                    if (syncData.size() > 0) {
                        List<TemperatureBean> temperatureBeanList = new ArrayList<>();
                        // Readings with a body temperature of 0 are left out of the database, but
                        // the raw file below still contains every reading.
                        for (TemperatureBean data : (List<TemperatureBean>) syncData) {
                            if (data.getBodyTemperature() != 0) {
                                temperatureBeanList.add(data);
                            }
                        }
                        //保存体温数据
                        SaveDBUtils.saveTempBeanDB(temperatureBeanList, isSmartDevice);
                        String temper = JSON.toJSONString(syncData);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData(temper, "TEMPERA", curTime));
                    }
                    LogUtils.i(tag, "开始同步睡眠数据");
                    synCode = 5;
                    DataSyncManager.getInstance().syncSleepData();
                    break;

                case 1200001:
                    LogUtils.i(tag, "同步的睡眠数据：" + JSON.toJSONString(syncData));
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveSleepData(syncData);
                        String sleep = JSON.toJSONString(syncData);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileOriginData(sleep, "SLEEP", curTime));
                    }
                    // Sleep is the branching stage: smart watches fetch active results next, while
                    // sport watches end the sync here and start algorithm processing through
                    // queryAlgResult and queryAlgResultSuccess.
                    if (isSmartDevice) {
                        LogUtils.i(tag, "开始同步主动测量数据");
                        synCode = 6;
                        DataSyncManager.getInstance().syncSmartMeter();
                    } else {
                        mHomePresenter.queryAlgResult();
                        endSynchronous(true);
                    }
                    break;

                case 2100001:
                    LogUtils.i(tag, "智能表周期结果数据：" + JSON.toJSONString(syncData));
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveCycleResults(syncData);
                        // Takes the first result's start in whole seconds; a nonzero value queues
                        // SleepDataWorker. An empty list only queries today's data again.
                        int startTime = (int) (((AlgorithmResultBean) syncData.get(0)).getStartTime() / 1000);
                        LogUtils.i(tag, "收到的周期结果的开始时间：" + startTime + "s->" + TimeUtils.formatMyTime(startTime * 1000L));
                        if (startTime != 0) {
                            handleSleepData(startTime);
                        }
                        String cycleResult = JSON.toJSONString(syncData);
                        // Cycle, feature and active result files are named by the date of their
                        // first entry, formatted yyyy-MM-dd.
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg(cycleResult, TimeUtils.formatTime(((AlgorithmResultBean) syncData.get(0)).getEndTime(),
                                "yyyy-MM-dd"), "outputData", curTime));
                    } else {
                        mHomePresenter.queryTodayData();
                    }
                    LogUtils.i(tag, "开始同步周期特征值");
                    synCode = 8;
                    DataSyncManager.getInstance().syncAlgFeather();
                    break;

                case 2200001:
                    LogUtils.i(tag, "智能表周期特征size：" + syncData.size());
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveFeathers(syncData);
                        String featurs = JSON.toJSONString(syncData);
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg(featurs, TimeUtils.formatTime(((AlgFeatureBean) syncData.get(0)).getStartTimeStamp(),
                                "yyyy-MM-dd"), "featureOutputData", curTime));
                    }
                    // Features are the last smart-watch stage, so the risk level is queried again
                    // and the sync ends as successful.
                    mHomePresenter.queryRiskLevel();
                    endSynchronous(true);
                    break;

                case 2000001:
                    LogUtils.i(tag, "智能表主动测量结果：" + JSON.toJSONString(syncData));
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(syncData);
                        String activie = JSON.toJSONString(syncData);
                        // A single active-result sync never sets curTime, so its file is stamped
                        // with the current time instead.
                        ThreadUtil.INST.excute(() -> FileUtils.saveFileAlg(activie, TimeUtils.formatTime(((ActiveResultBean) syncData.get(0)).getTimestamp(),
                                "yyyy-MM-dd"), "activeOutputData", singleSynchronous ? System.currentTimeMillis() : curTime));
                    }
                    LogUtils.i(tag, "是否主动测量单次同步:" + singleSynchronous);
                    // 主动测量单次同步
                    if (singleSynchronous) {
                        // In a single sync the chain ends after active results; a full sync goes
                        // on to cycle results at stage 7.
                        mHomePresenter.queryRiskLevel();
                        endSynchronous(true);
                    } else {
                        // 同步周期结果
                        LogUtils.i(tag, "开始同步周期结果表");
                        synCode = 7;
                        DataSyncManager.getInstance().syncAlgResult();
                    }
                    break;
                default:
            }
        } else if (taskId == 1012) {//保存部分数据
            // Task 1012 delivers partial data. Whatever arrived is saved to the database without
            // raw files, with temperatures unfiltered, and the sync then ends as failed.
            LogUtils.i(tag, "保存部分数据");
            switch (type) {
                case 600001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveRespRateDataDB(syncData, isSmartDevice);
                    }
                    break;

                case 700001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveRriDataBeanDB(syncData, isSmartDevice);
                    }
                    break;

                case 800001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveSpo2DataDB(syncData, isSmartDevice);
                    }
                    break;

                case 1100001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveTempBeanDB(syncData, isSmartDevice);
                    }
                    break;

                case 1200001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveSleepData(syncData);
                    }
                    break;

                case 2100001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveCycleResults(syncData);
                    }
                    break;

                case 2200001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveFeathers(syncData);
                    }
                    break;

                case 2000001:
                    if (syncData.size() > 0) {
                        SaveDBUtils.saveResultFromSmartMeter(syncData);
                    }
                    break;

                default:
                    break;
            }
            // Ending with false shows the failure toast if the refresh was still running.
            endSynchronous(false);
        } else if (taskId == 1013) {//全部同步失败
            LogUtils.i(tag, "发送指令失败");
            // Task 1013 sets the failure banner, whose tap opens FailureCauseActivity.
            showErrorPrompt(true, getString(R.string.async_fail_tip));
            endSynchronous(false);
        }
    }

    @Override
    public void onHiWearSyncFailed(Exception e) {
        LogUtils.i(tag, "onHiWearSyncFailed 同步失败：" + Log.getStackTraceString(e));

        // A WearEngineException with error code 200 leads to the install dialog instead of the
        // failure banner.
        if (e instanceof WearEngineException && ((WearEngineException) e).getErrorCode() == 200) {
            //应用包不存在，引导用户安装
            LogUtils.i(tag, "手表侧未安装App");
            noInstallApp();
        } else {
            // a sync that got nothing reports here, not as task 1013: the same banner
            showErrorPrompt(true, getString(R.string.async_fail_tip));
            endSynchronous(false);
        }
    }

    @Override
    public void queryTodayDataSuccess(RespRateResult bean) {
        LogUtils.i(tag, "今天的呼吸率结果：" + JSON.toJSONString(bean));
        respRateResult = bean;
        // A null result means no data today: the else branch restores placeholders and collapses
        // the header row.
        if (bean != null) {
            itemList = respRateResult.getItemRespList();
            barChartView.setDatas(itemList, false, respRateResult.getSleepStartTime(), respRateResult.getSleepEndTime());
            //左上角呼吸率更新
            String aveRespValue = MathUtils.respAve(respRateResult.getAveResp());
            // Passing the whole value length enlarges the number and leaves the unit suffix plain.
            setSpannable(aveResp, aveRespValue, aveRespValue.length());
            //右上角呼吸率更新
            String respRange = MathUtils.respRateRound(respRateResult.getMinResp(), respRateResult.getMaxResp());
            setSpannable(rangeResp, respRange, respRange.length());
            haveRespData(true);
        } else {
            barChartView.setDatas(null, false, 0, 0);
            aveResp.setText(getString(R.string.ave_resp_home));
            rangeResp.setText(getString(R.string.ave_resp_home));
            breatheNum.setText(getString(R.string.rate_no_data));
            timeRange.setText("---");
            haveRespData(false);
        }
    }

    /**
     * The header height follows the data: 96 dp with the bottom rate row, 45 dp without it.
     */
    private void haveRespData(boolean have) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rateHead.getLayoutParams();
        if (have) {
            timeRange.setVisibility(View.VISIBLE);
            breatheNum.setVisibility(View.VISIBLE);
            bottomResp.setVisibility(View.VISIBLE);
            layoutParams.height = DensityUtils.dip2Px(96);
        } else {
            timeRange.setVisibility(View.GONE);
            breatheNum.setVisibility(View.GONE);
            bottomResp.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.dip2Px(45);
        }
        rateHead.setLayoutParams(layoutParams);
    }

    @Override
    public void queryFail(String msg) {
        LogUtils.e(tag, "getTodayData：查询失败");
    }

    @Override
    public void queryAlgResultSuccess(AlgorithmResult bean) {
        // Continues one millisecond past the last processed result's end, so that result is not
        // processed again; an end of 5,000 starts the next query at 5,001. With no result, it
        // starts from the stored join time, or from 0 if none was stored.
        final long startQueryTime = bean == null ? SPUtil.getData("join_study_time", 0L) : (bean.getEndTimestamp() + 1);
        LogUtils.i(tag, "开始查询的时间：" + TimeUtils.formatMyTime(startQueryTime));
        handleRspData(startQueryTime);
    }

    @Override
    public void queryAlgResultFail(String msg) {
        LogUtils.e(tag, "查询失败：" + msg);
    }

    /**
     * Level 101 writes the time to the advice card and other levels write it to the home card,
     * matching the one card that updateCard shows.
     */
    private void executeActive(InitiativeTestResult result) {
        tips_linearlayout.setVisibility(View.GONE);
        if (result.getShowRespRiskLevel() == 101) {
            String time = getString(R.string.recent_test) + TimeUtils.formatTime(result.getTimestamp(), "yyyy/MM/dd HH:mm");
            adviceTime.setText(time);
        } else {
            String time = getString(R.string.recent_test) + TimeUtils.formatTime(result.getTimestamp(), "yyyy/MM/dd HH:mm");
            testTime.setText(time);
        }
        updateCard(result.getShowRespRiskLevel(), true);
    }

    /**
     * Cycle results show their start and end as a range, on whichever card updateCard will show.
     */
    private void executeCycle(AlgorithmResult result) {
        tips_linearlayout.setVisibility(View.GONE);
        String start = TimeUtils.formatTime(result.getStartTimestamp(), "yyyy/MM/dd HH:mm");
        String end = TimeUtils.formatTime(result.getEndTimestamp(), "yyyy/MM/dd HH:mm");
        if (result.getShowRespRiskLevel() == 101) {
            adviceTime.setText(start + " - " + end);
        } else {
            testTime.setText(start + " - " + end);
        }
        updateCard(result.getShowRespRiskLevel(), false);
    }

    /**
     * Shows the newer of the active test result and the cycle result on the card.
     */
    private void displayCardResult(InitiativeTestResult todayResult, AlgorithmResult result) {
        if (todayResult != null && result == null) {
            // only the active result exists
            executeActive(todayResult);
        } else if (todayResult == null && result != null) {
            // only the cycle result exists
            executeCycle(result);
        } else if (todayResult != null && result != null) {
            // compare the latter time.
            if (todayResult.getTimestamp() < result.getEndTimestamp()) {
                executeCycle(result);
            } else {
                // Also reached when the two times are equal, so a tie shows the active result.
                executeActive(todayResult);
            }
        } else {
            // both results are null
            updateCard(0, false);
            // The tips row appears only when neither result exists; executeActive and executeCycle
            // both hide it.
            tips_linearlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the active test result and then queries the cycle result.
     */
    @Override
    public void queryRiskLevelSuccess(InitiativeTestResult result) {
        LogUtils.i(tag, "queryRiskLevelSuccess:" + JSON.toJSONString(result));
        // Kept until queryRemindSuccess uses it, or replaced by the next risk query if queryRemind
        // fails.
        todayResult = result;
        mHomePresenter.queryRemind();
    }

    @Override
    public void queryRemindSuccess(AlgorithmResult result) {
        LogUtils.i(tag, "queryRemindSuccess：" + JSON.toJSONString(result));
        displayCardResult(todayResult, result);
        // Cleared after use, so a later remind result without a fresh risk query cannot show an
        // old active result.
        todayResult = null;
    }

    @Override
    public void queryRiskLevelFail(String msg) {
        LogUtils.e(tag, "查询风险等级失败：" + msg);
    }

    @Override
    public void querySleepDataSuccess(List<SleepData> sleepData) {
        LogUtils.i(tag, "查询到的睡眠数据：" + JSON.toJSONString(sleepData));
    }

    @Override
    public void querySleepDataFail(String msg) {
        LogUtils.i(tag, "querySleepDataFail:" + msg);
    }

    @Override
    public void queryRemindFail(String msg) {
        LogUtils.e(tag, "查询remind失败：" + msg);
    }

    @Override
    public void onSendMsgSuccess() {
        LogUtils.i(tag, "onSendMsgSuccess 建立连接成功...");
    }

    @Override
    public void onSendMsgError(int code) {
        LogUtils.i(tag, "onSendMsgError 建立连接失败，错误码：" + code);
    }


    /**
     * 接收手表发来的数据
     */
    @Override
    public void onReceiveMsgWithTime(long timestamp, Message message) {
        LogUtils.i(tag, "onReceiveMsgWithTime：" + Arrays.toString(message.getData()));
        // Null or empty payloads are ignored.
        if (message.getData() == null || !(message.getData().length > 0)) {
            return;
        }
        byte[] bytes = message.getData();
        LogUtils.e(tag, "接收到:" + HEXUtils.byteToHex(bytes) + "\n");
        LogUtils.i(tag, "onReceiveMessage->" + HEXUtils.byteToHex(bytes));
        // A null from splitReceiveData ends handling. Otherwise the first byte is the message
        // type, and status values are read with getValueByHex.
        byte[] resultArray = HiWearParams.splitReceiveData(message.getData());
        if (resultArray == null) {
            return;
        }
        // Type bytes are signed, so the types compared below include negative values.
        if (resultArray[0] == 2 || resultArray[0] == 127) {//设备状态
            int value = HiWearParams.getValueByHex(resultArray);
            LogUtils.e(tag, "接收的type=" + resultArray[0] + ";value=" + value + "\n");
            // An unaccepted privacy agreement matters only during a refresh. The refresh ends, the
            // description dialog is shown if the screen is started and the dialog is not already
            // added, and a non-clickable banner is set.
            if (value == 226002) {

                LogUtils.i(tag, "未同意隐私协议");
                if (homeRefresh != null && homeRefresh.isRefreshing()) {
                    homeRefresh.finishRefresh();
                    resetProgress();
                    if (!mActivityStop && !dialogFragment.isAdded()) {
                        dialogFragment.show(mActivity.getFragmentManager(), "privacy");
                    }
                    showErrorPrompt(false, getString(R.string.private_tip));
                }

            } else if (value == 226005) {//主动测量完成

                LogUtils.i(tag, "收到主动测量完成指令");
                // After a measurement finishes, only active results are synced. singleSynchronous
                // makes the 2000001 case end after them and blocks pull-to-refresh meanwhile.
                DataSyncManager.getInstance().syncSmartMeter();
                singleSynchronous = true;

            } else if (value == 336001) {//激活成功

                LogUtils.i(tag, "激活成功");
                // After activation, the app version is sent after one second and user info after
                // two seconds, in that order.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WearEngineUtils.sendAppVersionToDevice();
                        LogUtils.i(tag, "发送版本号");
                    }
                }, 1000);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WearEngineUtils.sendUserInfoToWatch();
                    }
                }, 2000);
                // Only the privacy and not-installed banners are cleared here; other errors stay
                // visible.
                if (tipMessage != null && (getString(R.string.private_tip).contentEquals(tipMessage.getText())
                        || getString(R.string.device_not_install_tip).contentEquals(tipMessage.getText()))) {
                    goneErrorPrompt();
                }
                if (!mActivityStop && dialogFragment != null && dialogFragment.isAdded()) {
                    dialogFragment.dismiss();
                }
                Device connectDevice = HiWearKitManager.getInstance().getDevice();
                final boolean findDevice = connectDevice != null && WatchHelper.getInstance().exist(connectDevice);
                if (findDevice) {
                    Watch watch = WatchHelper.getInstance().getWatch(connectDevice.getUuid());
                    // Capacity is opened silently only for a stored watch whose capacity flag is
                    // set.
                    if (watch != null && watch.isCapacityOpen()) {
                        // 手表能力已开启时静默打开能力
                        SilentOpenWatchUtil.openCapacity();
                    }
                }
            } else if (value == 300001) {

                LogUtils.i(tag, "手表MCU同步完成");
                // Stops the ticking progress loop started by actProgress.
                finishMcu = true;

            } else if (value == 300002) {

                LogUtils.i(tag, "正在同步其他文件");
                // Status 300002 ends a running refresh, and the try-again toast is shown only
                // while the fragment is attached.
                if (homeRefresh != null && homeRefresh.isRefreshing()) {
                    homeRefresh.finishRefresh();
                    resetProgress();
                }
                if (isAdded()) {
                    ToastUtils.toast(mActivity, "正在同步其他文件，请稍后重试");
                }
            }
        } else if (resultArray[0] == -117) {//心跳
            // Counted since resetValue. Only the first heartbeat during a refresh starts
            // actProgress, so later heartbeats do not start extra loops.
            heartbeat++;
            LogUtils.i(tag, "心跳次数：" + heartbeat);
            if (homeRefresh != null && homeRefresh.isRefreshing() && heartbeat == 1) {
                actProgress();
            }
        } else if (resultArray[0] == -97) {//设备应用版本号
            // The version value is only logged.
            int value = HiWearParams.getValueByHex(resultArray);
            LogUtils.i(tag, "设备应用版本号：" + value);
        }
    }
}
