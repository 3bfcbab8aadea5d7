/*
 * Main screen that swaps four tab fragments, shows the toolbar and avatar only on the home tab,
 * and drives wearable checks through one shared TaskStreamDeviceTransaction. initView builds a
 * chain on that transaction that checks permissions, requests wearable permissions and looks up
 * the remote watch; later chains are built on it when the home tab is shown again (via an
 * EventBusBean with state 18) and when a detect view is clicked. Every chain reports failures to
 * mainTransactionException, which first tries exceptionProxy's dialogs and then falls back to
 * ExceptionDispose by task code. Alongside this, initData starts a background push-token fetch and
 * a contract-link request whose results come back through the presenter view callbacks.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.fragment.DevicesFragment;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.devices.util.VersionCompareUtils;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.login.contract.SignContract;
import com.demo.respiratoryhealthstudy.login.presenter.SignContractPresenter;
import com.demo.respiratoryhealthstudy.main.contract.IUploadTokenContract;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.main.dialog.NewDeviceDialog;
import com.demo.respiratoryhealthstudy.main.event.DeviceNotInstallAppEvent;
import com.demo.respiratoryhealthstudy.main.event.FirstStartCheckEvent;
import com.demo.respiratoryhealthstudy.main.presenter.UploadTokenPresenter;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.measure.util.MeasureHelper;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.MineFragment;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.UploadHiResearchService;
import com.demo.respiratoryhealthstudy.model.UploadParseService;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.ApplicationUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.MultiClickFilter;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IUploadTokenContract.View, SignContract.View {
    private final String tag = getClass().getSimpleName();
    private static final String ASSERT_NAME = "huxi_celiang.json";
    private static final String IMAGE_NAME = "images/2/";

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    CircleImageView mCivAvatar;

    @BindView(R.id.content_rb_home)
    TextView rbHome;

    @BindView(R.id.content_rb_find)
    TextView rbFind;
    @BindView(R.id.content_rb_devices)
    TextView rbDevice;
    @BindView(R.id.content_rb_mine)
    TextView rbMine;
    @BindView(R.id.homeDetect)
    LottieAnimationView detect;

    private Map<Integer, Fragment> mFragments;
    public static final String KEY_DEVICE_NAME = "key_device_name";
    public static final String KEY_IS_SMART_DEVICE = "key_is_smart_device";
    /**
     * Static, so the flag is shared by all instances; it stays true for the 2000 ms after a first
     * back press and is cleared by mHandler.
     */
    private static boolean isExit;
    /**
     * Clears isExit for any message it handles; onBackPressed sends the only message, so the exit
     * window closes 2000 ms after the first press. It is bound to the looper of the thread that
     * loads this class.
     */
    private static final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private SignContract.Presenter mContractPresenter;
    private final UploadTokenPresenter mUploadTokenPresenter = new UploadTokenPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    @Override
    public void onBackPressed() {
        // Double-press exit: the first press shows the tip and arms the flag; a second press
        // within 2000 ms exits the whole app through ActivityManager. After the delay a press only
        // shows the tip again.
        if (!isExit) {
            isExit = true;
            ToastUtils.toastShort(getString(R.string.back_tip));
            mHandler.sendEmptyMessageDelayed(0x0, 2000);
        } else {
            ActivityManager.getAppManager().exitApp();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Keys are the tab view ids, which is what lets showFragment, showOrAddFragment and
     * mayUpdateViewState move between a clicked view, its fragment and the previously selected
     * view. homeFragment is kept in a field as well because startCheck and the measure flow call
     * it directly. It must run before the first showFragment, or mFragments is null.
     */
    private void initFragments() {
        mFragments = new HashMap<>(4);
        homeFragment = new HomeFragment();
        mFragments.put(R.id.content_rb_home, homeFragment);
        FindFragment findFragment = new FindFragment();
        mFragments.put(R.id.content_rb_find, findFragment);
        DevicesFragment devicesFragment = new DevicesFragment();
        mFragments.put(R.id.content_rb_devices, devicesFragment);
        MineFragment mineFragment = new MineFragment();
        mFragments.put(R.id.content_rb_mine, mineFragment);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initToolbar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Override
    public void initData(Intent savedInstanceState) {
        // Registers this activity with DialogManager; onStop and onDestroy report the matching
        // lifecycle steps, and showIfActivityTop is used for every dialog shown here.
        DialogManager.getInstance().register(this);
        UploadParseService.uploadHistoryToParse();
        UploadHiResearchService.uploadHistoryToHiResearch();
        ApplicationUtils.setIsLogin(true);
        //初始化华为推送
        addPresenter(mUploadTokenPresenter);
        initHmsPush();
        mContractPresenter = new SignContractPresenter();
        addPresenter(mContractPresenter);
        // The result arrives in getLinkSuccess or getLinkFail.
        mContractPresenter.getContractLink();
    }

    /**
     * Token upload results are not acted on; a failed upload is not retried here.
     */
    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadFail() {

    }

    @Override
    public void onUploadError(String s) {

    }

    /**
     * Skips the superclass call, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private ConnectDialog healthNotStartDialog;
    private ConnectDialog healthNotLoginDialog;

    private TaskStreamDeviceTransaction deviceTransaction;
    /**
     * Exactly two entries; the measure flow checks these and reads grantedResults[0] and [1].
     */
    private Permission[] wearPermission = {
            Permission.DEVICE_MANAGER,
            Permission.NOTIFY
    };
    //fragment相关内容
    private String mSelectedFragmentTag = "";
    /**
     * View id of the selected tab, or -1 before any tab is shown. showOrAddFragment uses it to
     * hide the old fragment and mayUpdateViewState to deselect the old view.
     */
    private int mSelectedViewId = -1;
    /**
     * The first visit to the devices or home tab posts no event; each later visit posts one, which
     * is how returning to home triggers startCheck.
     */
    private boolean isFirstJumpToDevice = true;
    private boolean isFirstJumpToHome = true;

    private HomeFragment homeFragment;

    private void setUserIcon(boolean isShow) {
        // The avatar is only loaded when a stored user has a non-empty photo; otherwise the view
        // is just made visible and keeps whatever image it already has.
        if (isShow) {
            mCivAvatar.setVisibility(View.VISIBLE);
            UserInfoBean userInfo = UserInfoBeanDB.getInstance().getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getUserPhoto())) {
                    AvatarShowCompat.show(this, userInfo, mCivAvatar);
                }
            }
        } else {
            mCivAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every EventBusBean posted, on the posting thread, so it filters for state 1 itself;
     * startCheck(EventBusBean) gets the same posts on the main thread.
     */
    @Subscribe
    public void updateAccount(EventBusBean event) {
        if (event.getState() == 1) {
            UserInfoBean userInfo = UserInfoBeanDB.getInstance().getUserInfo();
            if (userInfo != null) {
                //更新头像
                AvatarShowCompat.show(this, userInfo, mCivAvatar);
            }
        }
    }

    @Override
    public void initView() {
        // Fragments must exist before showFragment looks them up; since isFirstJumpToHome is still
        // true, this first home display posts no event.
        initFragments();
        showFragment(R.id.content_rb_home);
        detect.setImageAssetsFolder(IMAGE_NAME);
        detect.setAnimation(ASSERT_NAME);
        detect.playAnimation();
        // The cast assumes DeviceHelper hands out a TaskStreamDeviceTransaction; the same instance
        // is reused by every chain in this class.
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        deviceTransaction.setTag(MainActivity.class.getSimpleName() + "_DeviceTransaction");

        LogUtils.e(TAG, "Main Task");
        deviceTransaction.begin()
                .checkPermissions(
                        WatchHelper.getInstance().getPermissionsGroup(),
                        grantedResults -> {
                            // The permission group is expected to give at least two results;
                            // denied means either of the first two is false.
                            boolean denied = !(grantedResults[0] && grantedResults[1]);
                            LogUtils.e(tag, Thread.currentThread().getName() + " -> checkPermissions callback:" + denied);
                            if (denied && !StateHelper.hasScopeGuide()) {
                                runOnUiThread(this::showPermissionGuideDialog);
                            }
                            LogUtils.e(tag, "check -> " + (denied && !StateHelper.hasScopeGuide()));
                            // The same condition that shows the guide is returned to the
                            // transaction; the guide's success path later calls continueTask() on
                            // it.
                            return denied && !StateHelper.hasScopeGuide();
                        })
                .requestPermissions(wearPermission, (status, failPermissions, failResults) -> {
                    LogUtils.e(tag, "requestPermissions callback : " + status + ",refuse.length -> " + (failResults == null ? "null" : failResults.length));
                    // Quits the chain when status is true or any permission failed, and tolerates
                    // a null failResults.
                    if (status || (failResults != null && failResults.length > 0)) {
                        //授权失败
                        deviceTransaction.quit();
                    }
                    return false;
                })
                .remoteWatchList(WatchHelper.getInstance().getMatchSet(),
                        (watchList, watch) -> {
                            LogUtils.e(tag, "remoteWatchList callback");
                            //判断是否是未被连接过的手表
                            boolean unedited = watch != null && !(watch instanceof NullWatch)
                                    && WatchHelper.getInstance().isNewWatch(watch.getDevice());
                            if (unedited) {
                                runOnUiThread(() -> showNewDeviceDialog(watch));
                            } else if (watch != null && WatchHelper.getInstance().exist(watch)) {
                                if (watch.isCapacityOpen()) {
                                    SilentOpenWatchUtil.openCapacity();
                                }
                                //发送登陆信息
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WearEngineUtils.sendUserInfoToWatch();
                                    }
                                }, 2000);
                            }
                            // Set for every outcome of this step, including a null watch, so
                            // exceptionProxy may re-request permissions from now on;
                            // FirstStartCheckEvent is posted after it.
                            mainRequestFinish = true;
                            EventBus.getDefault().post(FirstStartCheckEvent.getInstance());
                            return false;
                        })
                .start((code, e) -> mainTransactionException(code, e));
    }

    @Override
    public void getLinkSuccess(int localContractId, String localVersion, int newContractId, String newContractContent) {
        // Passes the stored and the newest contract id and content to AgreementCheckUtils, which
        // decides whether an update is needed.
        AgreementCheckUtils.needUpdate(this,localContractId,localVersion,newContractId,newContractContent);
    }

    @Override
    public void getLinkFail(String code, String msg) {
        LogUtils.e(tag,"获取新合同信息失败");
    }

    private void showPermissionGuideDialog() {
        // Only a non-null result counts as success: it restores a light status bar, records the
        // guide state that later checks read through hasScopeGuide, and resumes the paused chain.
        // A null result leaves the chain waiting.
        ShowScopeGuideHelper.getInstance().showGuideView(this, success -> {
            if (success != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(this, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                deviceTransaction.continueTask();
            }
        });
    }

    private BottomTipDialog installAppDialog;
    private NewDeviceDialog newDeviceDialog;
    private ConnectDialog connectDialog;

    private void showNewDeviceDialog(Watch watch) {
        // The dialog is built once and reused with a new device on each call, so the dismiss
        // listener is attached only once.
        if (newDeviceDialog == null) {
            newDeviceDialog = new NewDeviceDialog(this) {
                @Override
                public void onConnect() {
                    dismiss();
                    LogUtils.e(MainActivity.this.tag, "HiWearConfig.softWareVersion -> " + HiWearConfig.softWareVersion);
                    // An empty software version sends the user to the companion app by scheme
                    // instead of pairing.
                    if (TextUtils.isEmpty(HiWearConfig.softWareVersion)) {
                        OpenLinkUtils.jumpToAppByScheme(MainActivity.this);
                    } else {
                        boolean isSmartWatch = WatchHelper.getInstance().isSmartWatch(getDevice());
                        // Smart and sport watches use different minimum-version tables, both keyed
                        // by device name; a low version opens LinkErrorActivity with that model's
                        // lowest supported version.
                        boolean isLowStartVersion = isSmartWatch ?
                                VersionCompareUtils.lowVersionOnSmartWatch(getDevice().getDevice().getName(), HiWearConfig.softWareVersion)
                                : VersionCompareUtils.lowVersionOnSportWatch(getDevice().getDevice().getName(), HiWearConfig.softWareVersion);
                        if (isLowStartVersion) {
                            LinkErrorActivity.startActivity(MainActivity.this, isSmartWatch, VersionCompareUtils.getLowestVersion(getDevice().getDevice().getName()));
                        } else {
                            Watch currentWatch = getDevice();
                            // The watch is saved before the type check below, and the event with
                            // state 19 is posted only once the devices tab has been visited.
                            WatchHelper.getInstance().saveWatch(currentWatch);
                            if (!isFirstJumpToDevice) {
                                EventBus.getDefault().post(new EventBusBean(19));
                            }
                            //跳转连接动画
                            int bgResId = 0;
                            // The background image depends on the watch class; only GalileoWatch
                            // and JupiterWatch are accepted, and any other type shows a toast and
                            // stops before WatchDetailActivity is opened.
                            if (currentWatch instanceof GalileoWatch) {
                                bgResId = R.mipmap.bg_connect_watch;
                            } else if (currentWatch instanceof JupiterWatch) {
                                bgResId = R.mipmap.bg_connect_placeholder;
                            } else {
                                ToastUtils.toastShort("不支持的设备");
                                return;
                            }
                            currentWatch.getDevice().setConnectState(2);
                            // Request code 9001 is used for the detail screen.
                            WatchDetailActivity.init(MainActivity.this, currentWatch, bgResId, 9001);
                        }
                    }
                }
            };
            // Runs on every dismissal, including the dismiss() at the top of onConnect, so the
            // chain that showed the dialog always continues.
            newDeviceDialog.setOnDismissListener(dialog -> {
                deviceTransaction.continueTask();
            });
        }
        newDeviceDialog.setDevice(watch);
        DialogManager.getInstance().showIfActivityTop(this, newDeviceDialog, true);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing restart_type reads as 0; codes that MeasureErrorHelper marks as disconnects
        // open the devices tab, and everything else opens home.
        int type = intent.getIntExtra("restart_type", 0);
        if (MeasureErrorHelper.disconnectCode(type)) {
            showFragment(R.id.content_rb_devices);
        } else {
            showFragment(R.id.content_rb_home);
        }
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    /**
     * Example: on the second visit to home, isFirstJumpToHome is already false, so an EventBusBean
     * with state 18 is posted and startCheck runs the watch check. rbId must be one of the four
     * tab ids, or mFragments.get returns null.
     */
    public void showFragment(int rbId) {
        if (rbId == R.id.content_rb_devices) {
            if (isFirstJumpToDevice) {
                isFirstJumpToDevice = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(17));
            }
        }
        if (rbId == R.id.content_rb_home) {
            if (isFirstJumpToHome) {
                isFirstJumpToHome = false;
            } else {
                EventBus.getDefault().post(new EventBusBean(18));
            }
        }
        // The order matters: showOrAddFragment reads the old mSelectedViewId to hide the previous
        // fragment before mayUpdateViewState replaces it.
        showOrAddFragment(mFragments.get(rbId));
        mayUpdateViewState(findViewById(rbId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCheck(EventBusBean busBean) {
        if (busBean.getState() == 18) {
            startCheck();
        }
    }

    private void startCheck() {
        // Looks up the current watch without any permission steps.
        deviceTransaction.begin()
                .currentWatch(WatchHelper.getInstance().getMatchSet(),
                        watch -> {
                            LogUtils.e(tag, "currentWatch callback");
                            boolean hasWatch = watch != null && !(watch instanceof NullWatch);
                            if (hasWatch) {
                                // A new watch opens the pairing dialog; a known one sets the
                                // shared connection flag in HiWearConfig.
                                boolean unedited = WatchHelper.getInstance().isNewWatch(watch.getDevice());
                                if (unedited) {
                                    runOnUiThread(() -> showNewDeviceDialog(watch));
                                } else {
                                    HiWearConfig.isAppConnectDevice = true;
                                }
                            }
                            // Connected means real, not new, and stored by WatchHelper; a null
                            // watch or a NullWatch always yields false.
                            boolean isConnected = hasWatch && !WatchHelper.getInstance().isNewWatch(watch.getDevice()) && WatchHelper.getInstance().exist(watch);
                            //指示主界面刷新手表状态
                            if (isConnected) {
                                // The prompt is hidden only when it shows the not_device text, so
                                // other error prompts on the home tab stay visible.
                                if (getString(R.string.not_device).equals(homeFragment.getTipMessage())) {
                                    runOnUiThread(() -> homeFragment.goneErrorPrompt());
                                }
                            } else {
                                runOnUiThread(() -> homeFragment.showErrorPrompt(true, getString(R.string.not_device)));
                            }
                            return false;
                        })
                .start((code, e) ->
                        mainTransactionException(code, e));
    }

    private void displayToolbar(boolean isShow) {
        toolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Posted so the toolbar has been laid out and getHeight() returns its measured size; the
        // container must use RelativeLayout.LayoutParams for the cast. Hidden toolbar gives a top
        // margin of 0.
        toolbar.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.topMargin = isShow ? toolbar.getHeight() : 0;
            frameLayout.setLayoutParams(layoutParams);
        });
    }

    private void mayUpdateViewState(View selectedView) {
        final int id = selectedView.getId();
        // Example: going from home to mine selects the mine view, deselects the home view and
        // stores mine's id; selecting the same tab again changes nothing. On the first call
        // mSelectedViewId is -1, so nothing is deselected.
        if (mSelectedViewId != id) {
            selectedView.setSelected(true);
            if (mSelectedViewId != -1) {
                MainActivity.this.findViewById(mSelectedViewId).setSelected(false);
            }
            mSelectedViewId = id;
        }
    }

    private void handleBar(Fragment targetFragment) {
        // Only the home tab shows the toolbar with title and avatar; the mine tab uses its own
        // status bar color, and the other two use white.
        boolean isMainFragment = targetFragment instanceof HomeFragment;
        if (!isMainFragment) {
            if (targetFragment instanceof MineFragment) {
                AppUtils.setStatusBarLight(this, R.color.mine_bg_only);
            } else {
                AppUtils.setStatusBarLight(this, R.color.bg_white);
            }
            displayToolbar(false);
        } else {
            AppUtils.setStatusBarLight(this, R.color.bg_white);
            displayToolbar(true);
            title.setText(getString(R.string.title));
            setUserIcon(true);
        }
    }

    public int getToolbarHeight() {
        // Returns 0 until the toolbar has been laid out.
        return toolbar.getHeight();
    }

    private void showOrAddFragment(Fragment targetFragment) {
        String tag = targetFragment.getClass().getSimpleName();
        // Reselecting the current fragment returns before any bar or transaction work.
        if (mSelectedFragmentTag.equals(tag)) {
            return;
        }

        handleBar(targetFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The previous fragment is hidden rather than removed, so each fragment keeps its views
        // and state between tab switches; a fragment is added once under its class name and shown
        // afterwards.
        if (mSelectedViewId != -1) {
            fragmentTransaction.hide(mFragments.get(mSelectedViewId));
        }

        if (targetFragment.isAdded()) {
            fragmentTransaction.show(targetFragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, targetFragment, tag);
        }

        fragmentTransaction.commit();

        mSelectedFragmentTag = tag;
    }

    private void initHmsPush() {
        // The token fetch runs off the main thread through ThreadUtil.
        ThreadUtil.INST.excute(() -> {
            try {
                String appId = AGConnectServicesConfig.fromContext(this).getString("client/app_id");
                String token = HmsInstanceId.getInstance(this).getToken(appId, "HCM");
                // The token itself is never logged; debug builds log only whether one was
                // obtained.
                if (!URLS.isRelease()) {
                    LogUtils.e(tag, "initHmsPush appId " + appId + " token obtained " + !TextUtils.isEmpty(token));
                } else {
                    LogUtils.e(tag, "initHmsPush appId " + appId + " 生产不能打印token ");
                }
                // An empty token is neither stored, uploaded nor passed to PollingManager.
                if (!TextUtils.isEmpty(token)) {
                    SPUtil.putData("push_token", token);
                    mUploadTokenPresenter.uploadDeviceToken(token);
                    LogUtils.i(tag, "initHmsPush save");
                    PollingManager.getInstance().save();
                }
            } catch (ApiException e) {
                LogUtils.e(tag, "get token failed, " + e);
            }
        });
    }

    @OnClick({R.id.content_rb_home, R.id.content_rb_devices, R.id.content_rb_mine, R.id.content_rb_find, R.id.begin_detect, R.id.icon, R.id.homeDetect})
    public void onViewClicked(View view) {
        // Repeated fast clicks that MultiClickFilter rejects are ignored for every button handled
        // here.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.begin_detect:
            case R.id.homeDetect:
                LogUtils.e(TAG, "点击主页开始主动测量");
                deviceTransaction.begin()
                        .checkPermissions(
                                wearPermission,
                                grantedResults -> {
                                    // wearPermission has two entries, so both results must be
                                    // granted.
                                    boolean denied = !(grantedResults[0] && grantedResults[1]);
                                    LogUtils.e(tag, Thread.currentThread().getName() + " -> checkPermissions callback:" + denied);
                                    if (denied && !StateHelper.hasScopeGuide()) {
                                        runOnUiThread(this::showPermissionGuideDialog);
                                    }
                                    return denied && !StateHelper.hasScopeGuide();
                                })
                        .requestPermissions(wearPermission, (status, failPermissions, failResults) -> {
                            LogUtils.e(tag, "requestPermissions callback");
                            if (status || (failResults.length > 0)) {
                                ToastUtils.toastShort("运动健康权限未授予，无法进行测量，请重试或前往运动健康授予权限");
                                deviceTransaction.quit();
                            }
                            return false;
                        })
                        .currentWatch(WatchHelper.getInstance().getMatchSet(),
                                watch -> {
                                    // Measurement needs a real, previously connected watch;
                                    // otherwise a reusable dialog is shown whose confirm switches
                                    // to the devices tab.
                                    boolean canUse = watch != null && !(watch instanceof NullWatch)
                                            && !WatchHelper.getInstance().isNewWatch(watch.getDevice());
                                    if (canUse) {
                                        MeasureHelper.startMeasure(this, homeFragment, watch);
                                    } else {
                                        runOnUiThread(() -> {
                                            if (connectDialog == null) {
                                                connectDialog = new ConnectDialog(this) {
                                                    @Override
                                                    public void commit() {
                                                        showFragment(R.id.content_rb_devices);
                                                        dismiss();
                                                    }
                                                };
                                            }
                                            DialogManager.getInstance().showIfActivityTop(this, connectDialog, true);
                                        });
                                    }
                                    // The chain is quit after this step whether measurement
                                    // started or not.
                                    deviceTransaction.quit();
                                    return false;
                                })
                        .start((code, e) -> {
                            mainTransactionException(code, e);
                        });
                break;
            case R.id.content_rb_home:
            case R.id.content_rb_find:
            case R.id.content_rb_devices:
            case R.id.content_rb_mine:
                showFragment(view.getId());
                break;
            case R.id.icon:
                // Opens the profile screen with the stored user and request code 0x1.
                PersonalInfoActivity.start(this, UserInfoBeanDB.getInstance().getUserInfo(), 0x1);
                break;
        }
    }

    /**
     * False until the startup chain has reached its watch-list step or failed; exceptionProxy
     * waits for it before re-requesting permissions.
     */
    private boolean mainRequestFinish;//主界面首次请求已结束
    /**
     * Keeps a second network dialog from opening while one is on screen; cleared by the dialog's
     * callback.
     */
    private boolean mainNetDisconnectDialogShowing;

    private void mainTransactionException(int taskCode, DeviceTransaction.TransactionException e) {
        // Quits the chain and marks the startup request done before dispatch, so the permission
        // branch of exceptionProxy can run.
        deviceTransaction.quit();
        mainRequestFinish = true;
        transactionException(taskCode, e);
    }

    private void transactionException(int taskCode, DeviceTransaction.TransactionException e) {
        // exceptionProxy handles codes 9, 15 and 3 and a lost network; all else goes by task code,
        // with 4, 5 and any unlisted code going to disposeOtherListException.
        if (!exceptionProxy(deviceTransaction, taskCode, e)) {
            switch (taskCode) {
                case 0:
                    ExceptionDispose.disposeCheckException(this, e);
                    break;
                case 1:
                    ExceptionDispose.disposeRequestException(this, e);
                    break;
                case 2:
                    ExceptionDispose.disposeGetWatchException(this, e);
                    break;
                case 3:
                    ExceptionDispose.disposeGetWatchListException(this, e);
                    break;
                case 6:
                    ExceptionDispose.disposeGetRemoteWatchException(this, e);
                    break;
                default:
                    ExceptionDispose.disposeOtherListException(this, e);
                    break;
            }
        }
    }

    public boolean exceptionProxy(DeviceTransaction deviceTransaction, int taskCode, DeviceTransaction.TransactionException e) {
        LogUtils.e(TAG, "=== exceptionProxy ===");
        if (e.getCode() == 9) {
            //运动健康权限未授予
            if (mainRequestFinish) {
                deviceTransaction
                        .begin()
                        .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (status, failPermissions, failResults) -> {
                            LogUtils.e(tag, "requestPermissions callback");
                            if (status || (failResults.length > 0)) {
                                ToastUtils.toastShort("运动健康权限未授予，请重试或前往运动健康授予权限");
                                deviceTransaction.quit();
                            }
                            return false;
                        })
                        .start((code, ex) -> {
                            // Another code-9 failure from this retry is dropped rather than passed
                            // back in, which would start yet another retry.
                            if (ex.getCode() != 9) {
                                transactionException(code, ex);
                            }
                        });
            }
            return true;
        } else if (e.getCode() == 15) {
            //运动健康未启动
            if (healthNotStartDialog == null) {
                (healthNotStartDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        dismiss();
                    }
                }).setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthNotStartDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthNotStartDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(this, healthNotStartDialog, true);
            }
            return true;
        } else if (e.getCode() == 3) {
            if (healthNotLoginDialog == null) {
                LogUtils.e(TAG, "healthNotLoginDialog == null");
                (healthNotLoginDialog = new ConnectDialog(this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MainActivity.this);
                        dismiss();
                    }
                }).setMessage(getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthNotLoginDialog.isShowing()) {
                LogUtils.e(TAG, "healthNotLoginDialog.isShowing()" + healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(this, healthNotLoginDialog, true);
            }
            return true;
        } else if (!NetworkUtils.isConnected()) {
            if (!mainNetDisconnectDialogShowing) {
                mainNetDisconnectDialogShowing = true;
                NetworkUtils.showDialogFragment(MainActivity.this, v -> mainNetDisconnectDialogShowing = false);
            }
            return true;
        } else {
            // False lets transactionException fall back to the ExceptionDispose handlers.
            return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(TAG, "onRestart");
        Device device = HiWearKitManager.getInstance().getDevice();
        // Only a smart watch that WatchHelper has stored is probed when the activity comes back.
        if (device != null && WatchHelper.getInstance().isSmartWatch(device)) {
            if (WatchHelper.getInstance().exist(device)) {
                HiWearKitManager.getInstance().isInstallDeviceApp("com.study.respiratory.wear", new HiWearKitManager.OnDeviceAppInstallListener() {
                    @Override
                    public void onSuccess(Boolean isInstall) {
                        LogUtils.e(MainActivity.this.TAG,"智能表静默检测是否安装应用，结果：" + isInstall);
                        // The result is posted whether the app is installed or not; errors are
                        // only logged.
                        EventBus.getDefault().post(new DeviceNotInstallAppEvent(isInstall));
                    }

                    @Override
                    public void onError(int error) {
                        LogUtils.e(MainActivity.this.TAG,"智能表静默检测是否安装应用失败，code：" + error);
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
        // Pairs with the register call in initData, as does destroy in onDestroy.
        DialogManager.getInstance().stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.getInstance().destroy(this);
        LogUtils.i(tag, "onDestroy unregisterReceiver");
        // Both wearable managers unregister their receivers when this activity is destroyed.
        HiWearKitManager.getInstance().unregisterReceiver();
        HiWearKitSyncManager.getInstance().unregisterReceiver();
    }
}
