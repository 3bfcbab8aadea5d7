/*
 * Implements the sign-out paths. loginOut logs out of ParseApi and HiResearchUtils, stops polling
 * and deletes old files. It also wipes stored settings while carrying selected values across the
 * wipe. processLoginOut adds closing every activity and opening LoginActivity. quitProjectNotExit
 * wipes settings without carrying anything over, and also clears the auth session and the local
 * user database; quitProject then exits the app.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.manager.DevicesManager;
import com.demo.respiratoryhealthstudy.manager.ParseApi;
import com.demo.respiratoryhealthstudy.manager.PollingManager;
import com.demo.respiratoryhealthstudy.manager.SwitchManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.misanix.common.log.LogUtils;
import com.study.wearlink.HiWearConfig;

import java.util.List;

public class LoginOutUtils {
    private static final String TAG = LoginOutUtils.class.getSimpleName();
    public static void processLoginOut(Activity context) {
        LogUtils.i(TAG, "processLoginOut");
        // 退出登录
        loginOut();
        // 关闭所有界面
        ActivityManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a fresh task, so Back cannot
        // return to the finished screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    /**
     * 退出登录
     */
    public static void loginOut() {
        LogUtils.i(TAG, "loginOut");
        // ParseApi is logged out and its listeners dropped before the settings wipe.
        // setIsLogin(false) and signOut run only after saveSetting has written the kept values
        // back.
        ParseApi.getInstance().logOut();
        ParseApi.getInstance().clearListener();
        clearDeviceInfo();
        PollingManager.getInstance().stop();// 停止轮询
        FileUtils.deleteAllOldFile();// 删除旧文件
        saveSetting();
        ApplicationUtils.setIsLogin(false);
        // 退出账号
        HiResearchUtils.getInstance().signOut();
    }
    /**
     * 存储当前设置项
     */
    private static void saveSetting() {
        // Every value to keep is read before SPUtil.clear() below, so it can be written back
        // afterwards.
        boolean isAgreement = SPUtil.getData("is_agree", false); // 手机号提交时用户信息协议check状态
        boolean pwvInit = SPUtil.getData("pwv_init", false);// pwv性别年龄提交标记
        boolean scopeGuide = SPUtil.getData("scope_guide", false);// 引导页显示标记
        boolean isMaxScope = SPUtil.getData("max_scope", false); // 缩小版本时，处理为默认版本标记
        boolean requestAuth = SPUtil.getData("auth_requested", false);// 已请求权限
        boolean firstDetectResultTip = SPUtil.getData("first_detect_result_tip", false);// 首次访问检测结果
        boolean firstDetectBackTip = SPUtil.getData("first_detect_back_tip", false);// 首次返回检测页
        boolean firstDetectVideoTip = SPUtil.getData("first_detect_tip", false);// 首次进入检测页
        boolean hasInputPhone = SPUtil.getData("has_input_phone", false);// 已填写手机号
        long hasShowPhone = SPUtil.getData("has_show_phone", (long) 0);// 上次显示手机号
        int agreement_version = SPUtil.getData("AGREEMENT", 0);
        int statement_version = SPUtil.getData("STATEMENT", 0);
        String string = SPUtil.getData("SignedHwids", "");
        String consents = SPUtil.getData("LocalInformedConsents", "");
        boolean isJoinProductImprove = SwitchManager.isJoinProductImprove();
        int tempAgreementVersion = AgreementCheckUtils.getSaveUserAgreementVersion();//获取本地存储的用户协议版本号
        int tempPrivacyVersion = AgreementCheckUtils.getSavePrivacyStatementVersion();//获取本地存储的隐私声明版本号
        // isFirstMeasure is also read before the clear so the first-measure state can be set again
        // below.
        boolean firstStartDetect = StateHelper.isFirstMeasure();
        SPUtil.clear();
        // getLocalDevices returns a fresh list, so removing devices inside the loop does not
        // change what is iterated. Each device leaves GlobalDataCenter's map and its preference
        // file, then DevicesManager.
        List<BltDevice> localDevices = GlobalDataCenter.getInstance().getLocalDevices();
        if (localDevices != null) {
            for (BltDevice device : localDevices) {
                GlobalDataCenter.getInstance().mayRemoveFromLocal(device);
                DevicesManager.getInstance().removeDevice(device);
            }
        }
        // clear then resets the last connected address, which mayRemoveFromLocal leaves set.
        GlobalDataCenter.getInstance().clear();
        SharedPreferences pref = SPUtil.getSp();
        // Writes the captured values back. isFirstInstall is written false and first_income true,
        // whatever they held before.
        pref.edit()
                .putBoolean("is_agree", isAgreement)
                .putInt("AGREEMENT", agreement_version)
                .putInt("STATEMENT", statement_version)
                .putLong("has_show_phone", hasShowPhone)
                .putBoolean("pwv_init", pwvInit)
                .putBoolean("isFirstInstall", false)
                .putBoolean("scope_guide", scopeGuide)
                .putBoolean("max_scope", isMaxScope)
                .putBoolean("first_income", true)
                .putBoolean("auth_requested", requestAuth)
                .putString("SignedHwids", string)
                .putString("LocalInformedConsents", consents)
                .putBoolean("first_detect_result_tip", firstDetectResultTip)
                .putBoolean("first_detect_back_tip", firstDetectBackTip)
                .putBoolean("first_detect_tip", firstDetectVideoTip)
                .putBoolean("has_input_phone", hasInputPhone).apply();
        // These setters run after the write-back; setFirstMeasureState is called only when
        // isFirstMeasure was false before the wipe.
        StateHelper.setSignedContractState(true);
        StateHelper.setFirstStartState();
        if (!firstStartDetect) {
            StateHelper.setFirstMeasureState();
        }
        // Agreement versions and the product-improvement switch go back through their own setters,
        // not through the editor above.
        AgreementCheckUtils.mark(tempAgreementVersion, tempPrivacyVersion);
        SwitchManager.setJoinProductImprove(isJoinProductImprove);
    }

    /**
     * 退出项目并退出应用
     */
    public static void quitProject() {
        // Runs the full quit, then exits the app through ActivityManager.
        quitProjectNotExit();
        ActivityManager.getAppManager().exitApp();
    }

    /**
     * 退出项目，不退出应用
     */
    public static void quitProjectNotExit() {
        LogUtils.i(TAG, "quitProject");
        HiWearConfig.isAppConnectDevice = false;
        clearDeviceInfo();
        ParseApi.getInstance().logOut();
        HiResearchUtils.getInstance().signOut();
        BridgeManager2.getInstance(URLS.PROJECT_CODE).getAuthenticationProvider()
                .onClearSession();
        SPUtil.clear();
        StateHelper.setFirstStartState();
        ApplicationUtils.setIsLogin(false);
        //退出时清空本地数据库
        UserInfoBeanDB.getInstance().getDao().deleteAll();
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        UserInfoManager.getInstance().setHealthCode("");
    }
    private static void clearDeviceInfo() {

    }
}
