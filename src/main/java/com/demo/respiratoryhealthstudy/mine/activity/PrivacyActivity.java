/*
 * Privacy settings screen with one on/off switch for joining product improvement, plus a text that
 * shows a scope guide. initView reads the stored setting from SwitchManager, draws the matching
 * icon and records the state in a map keyed by view id. Clicks read that map to decide what to do
 * next. Turning the switch off happens at once, while turning it on goes through a dialog whose
 * click listener stores true.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.manager.SwitchManager;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.misanix.common.log.LogUtils;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私设置界面
 *
 */
public class PrivacyActivity extends ToolbarActivity {

    @BindView(R.id.iv_join_switch)
    ImageView mIvJoinSwitch;
    @BindView(R.id.look_permission)
    LinearLayout permissions;
    /**
     * Last shown on/off state per switch view id. updateSwitchViewState fills it and onViewClicked
     * reads it, so initView must run before any click.
     */
    private Map<Integer, Boolean> states;

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        states = new HashMap<Integer, Boolean>(3);
        updateSwitchViewState(mIvJoinSwitch, SwitchManager.isJoinProductImprove());
    }


    /**
     * 改变开关图标
     *
     * @param view view
     * @param flag boolean
     */
    private void updateSwitchViewState(ImageView view, boolean flag) {
        view.setImageResource(flag ? R.drawable.notice_on : R.drawable.notice_off);
        // Keeping the map in step with the icon is what lets the click handler know which way to
        // toggle.
        states.put(view.getId(), flag);
        LogUtils.i(TAG, " initData 协议丢失");
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.iv_join_switch, R.id.tv_check_hwhealth_capability})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any state is read.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_join_switch:
                // If the switch is on, it is turned off directly; if it is off, the user is asked
                // first before joining.
                if (states.get(view.getId())) {
                    setJoin(false);
                } else {
                    showDialog();
                }
                break;
            case R.id.tv_check_hwhealth_capability:
                ShowScopeGuideHelper.getInstance().showGuideView(this);
                break;
            default:
                break;
        }
    }

    /**
     * 设置是否参与改善产品开关
     *
     * @param isChecked boolean
     */
    private void setJoin(boolean isChecked) {
        // Icon and map are updated first, then the persisted value, all from the same flag.
        updateSwitchViewState(mIvJoinSwitch, isChecked);
        SwitchManager.setJoinProductImprove(isChecked);
    }

    /**
     * 参与改善产品,打开提示弹窗
     */
    private void showDialog() {
        // The dialog is built non-cancelable, and its click listener turns joining on by updating
        // the icon, the map and the stored setting together.
        GeneralDialog dialog = new GeneralDialog.Builder(this)
                .setTitle(R.string.prompt_warn)
                .setConfirmText(R.string.change_known)
                .setCancelText(R.string.cancel)
                .setSpannableMsg(new SpannableString(getString(R.string.join_product_improve_plan_tip)))
                .setCancelable(false)
                .setClickListener(view -> setJoin(true))
                .create();
        dialog.show(getFragmentManager(), "JoinProductDialog");
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.privacy);
    }

}
