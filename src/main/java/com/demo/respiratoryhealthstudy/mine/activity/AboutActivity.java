/*
 * Shows the about screen: the app version, the two agreement links and a control that copies logs
 * from a connected watch. initView starts a presenter request that may replace the default
 * agreement links, registers a device state receiver and a watch message listener, and binds the
 * log control and the agreement text. A log sync starts only when the watch is connected, no sync
 * or home refresh is running, and five seconds have passed since the last started sync. isSyncData
 * and the progress bar are reset by the sync callbacks, by a matching watch message or by a
 * disconnect. onDestroy removes both listeners.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.ParseTestActivity;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.login.contract.SignContract;
import com.demo.respiratoryhealthstudy.login.presenter.SignContractPresenter;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearKitSyncManager;
import com.study.wearlink.repository.HealthRepository;

/**
 * description ：关于页面
 */
public class AboutActivity extends ToolbarActivity implements HiWearKitManager.OnReceiveMsgListener {

    @BindView(R.id.tv_smart_log)
    TextView tv_smart_log;
    @BindView(R.id.progress)
    ProgressBar progress;
    //设备连接监听广播
    private DeviceStateReceiver receiver;
    long nowTime = System.currentTimeMillis();
    /**
     * Starts at zero, so the first click always passes the five-second check.
     */
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 5000L;
    /**
     * True from the start of a log sync until success, failure, a matching end message or a
     * disconnect, and blocks a second sync meanwhile.
     */
    private boolean isSyncData;

    @BindView(R.id.tv_test_parse)
    TextView tv_test_parse;
    @BindView(R.id.tv_agreements)
    TextView tv_agreements;
    //用户协议链接
    private String userAgreementLink = AgreementCheckUtils.USER_AGREEMENT_LINK;
    //隐私声明链接
    private String privacyStatementLink = AgreementCheckUtils.PRIVACY_STATEMENT_LINK;
    //同步日志超时任务
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Its run only logs the timeout.
     */
    protected Runnable overtimeTask = new Runnable() {
        @Override
        public void run() {
            //超时
            LogUtils.i(TAG, "关于页面同步日志超时");
        }
    };

    private SignContract.Presenter presenter;

    @Override
    protected String getActivityTitle() {
        return getString(R.string.about);
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        // The spans use the two default links until the presenter reports others.
        getAgreement();
        //设备连接状态改变监听
        registerConnectBroadcast();
        //用于监听同步日志
        HiWearKitManager.getInstance().registerReceiver(this);
        TextView versionNumberTv = findViewById(R.id.tv_app_version);
        String version = getString(R.string.version) + "V" + AppUtils.getAppVersionSubstring(this);
        versionNumberTv.setText(version);

        // The log control is hidden here, so its click listener only matters once the view is made
        // visible again.
        tv_smart_log.setVisibility(View.GONE);
        LogUtils.i(TAG, "isIntelligent=" + HiWearConfig.isIntelligent + ";Visibility=" + (tv_smart_log.getVisibility() == View.VISIBLE));
        tv_smart_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 表示已连接
                if (HiWearKitManager.getInstance().connectState != 2) {
                    ToastUtils.toastShort("设备未连接");
                    return;
                }

                if (isSyncData) {
                    ToastUtils.toastShort("正在同步...");
                    return;
                }

                if (HomeFragment.isRefreshing) {
                    ToastUtils.toastLong("正在同步数据,请等待同步完成再同步手表日志");
                    return;
                }
                nowTime = System.currentTimeMillis();
                // mLastClickTime advances only when a sync actually starts, so rejected taps do
                // not push the five-second window further out.
                if (nowTime - mLastClickTime < TIME_INTERVAL) {
                    ToastUtils.toastOnce("重复点击");
                } else {
                    mLastClickTime = nowTime;

                    ToastUtils.toastOnce("开始同步智能表日志,请稍等");
                    isSyncData =  true;
                    HealthRepository.logFolderTime = System.currentTimeMillis();
                    // Either callback clears isSyncData and hides the progress bar, which allows
                    // the next sync.
                    HiWearKitSyncManager.getInstance().syncSmartLog(new HiWearKitSyncManager.OnSyncLogListener() {
                        @Override
                        public void onLogSyncSuccess() {
                            isSyncData = false;
                            ToastUtils.toastShort("日志拷贝完成");
                            progress.setVisibility(View.GONE);

                        }

                        @Override
                        public void onLogSyncFailed() {
                            isSyncData = false;
                            ToastUtils.toastShort("日志同步失败");
                            progress.setVisibility(View.GONE);

                        }
                    });
                    progress.setVisibility(View.VISIBLE);
                }

            }
        });

        initAgreementView();

    }

    private void getAgreement() {
        presenter = new SignContractPresenter();
        // The anonymous view gives the presenter this activity as context and forwards loading
        // state to it; a failed request leaves the default links in place.
        presenter.attach(new SignContract.View() {
            @Override
            public void getLinkSuccess(int healthIndex, String healthLink, int peopleIndex, String peopleLink) {
                // The click spans read these fields when tapped, so links that arrive after
                // initAgreementView still take effect. An index of -1 means that type was not
                // returned, so its default link stays.
                if (healthIndex != -1) {
                    userAgreementLink = healthLink;
                }
                if (peopleIndex != -1) {
                    privacyStatementLink = peopleLink;
                }
            }

            @Override
            public void getLinkFail(String errorCode, String errorMessage) {

            }

            @Override
            public Context getViewContext() {
                return AboutActivity.this;
            }

            @Override
            public void showLoading() {
                AboutActivity.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                AboutActivity.this.dismissLoading();
            }
        });
        presenter.getContractLink();
    }

    private void initAgreementView() {
        String userAgreement = getString(R.string.statement_1);
        String privacyStatement = getString(R.string.statement_4);
        // The two titles are joined by one character, so the second span starts one past the end
        // of the first title and runs to the end.
        SpannableString spannableString = new SpannableString(userAgreement + "和" + privacyStatement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.e("用户协议");
                // The page opens only when a network is connected; otherwise the network dialog is
                // shown instead.
                if (NetworkUtils.isConnected()) {
                    //跳转到WebView加载页面
                    CustomWebViewActivity.start(AboutActivity.this, userAgreement, userAgreementLink, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolours the link and drops the underline that ClickableSpan's default draw
                // state adds.
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.color_199BFF));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LogUtils.e("关于隐私的声明");
                if (NetworkUtils.isConnected()) {
                    //跳转到WebView加载页面
                    CustomWebViewActivity.start(AboutActivity.this, privacyStatement, privacyStatementLink, 2);
                } else {
                    NetworkUtils.showDialogFragment(AboutActivity.this);
                }
            }
        }, userAgreement.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreements.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links do
        // nothing.
        tv_agreements.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight, so tapping a link leaves no coloured background behind.
        tv_agreements.setHighlightColor(0);
    }


    @Override
    public void loadData() {

    }

    /**
     * 注册连接状态广播
     */
    private void registerConnectBroadcast() {
        receiver = new DeviceStateReceiver() {
            @Override
            public void connectSuccess(Device device) {
                LogUtils.i(TAG, "设备连接成功");
            }

            @Override
            public void disconnect(Device device) {
                LogUtils.i(TAG, "设备连接断开");
                // A disconnect aborts the sync state: the flag and progress bar are reset so a new
                // sync can start after reconnecting.
                isSyncData = false;
                ToastUtils.toastShort("设备连接断开");
                progress.setVisibility(View.GONE);
            }

            @Override
            public void connectFail(Device device) {
                LogUtils.i(TAG, "setDeviceStateReceiver connectFail");
            }
        };
        DeviceHelper.getInstance().registerReceiver(receiver);
        receiver.setListenEnable(true);
        LogUtils.i(TAG, "注册连接状态监听广播");
    }

    @Override
    public void initListener() {
        tv_test_parse.setOnClickListener(v -> ActivityUtils.switchTo(this, ParseTestActivity.class));
    }

    @Override
    public void onReceiveMsgWithTime(long l, Message message) {
        if (message != null) {
            // The payload is turned into hex text and its suffix is compared case-insensitively; a
            // match ends the log copy, so the sync state is reset and the sync session is closed.
            String data = HEXUtils.byteToHex(message.getData());
            LogUtils.i(TAG, "关于页收到:" + data);
            if(data.toUpperCase().endsWith("0493E0")){
                isSyncData = false;
                ToastUtils.toastLong("日志拷贝完成");
                progress.setVisibility(View.GONE);
                HiWearKitSyncManager.getInstance().closeSyncLog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initView; the null check covers a receiver that was
        // never created.
        HiWearKitManager.getInstance().removeListener(this);
        if (receiver != null) {
            DeviceHelper.getInstance().unregisterReceiver(receiver);
        }
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
