/*
 * Wraps the HiResearch bridge project for URLS.PROJECT_CODE behind a lazily created singleton that
 * hands out the project's authentication and data providers, uploads metadata records, signs out
 * and runs the SDK update check. A user profile goes from UserInfoBean through buildBasicInfo into
 * an HwUserBasicInfo record, which upload sends. If that upload fails during registration (isFirst
 * true), saveLocal stores the profile as JSON in HiUserInfoDB. uploadData later replays each
 * stored row on a worker thread with isFirst false. A successful replay pushes the profile to the
 * watch and deletes the row; a failed one leaves it for the next pass.
 */
package com.demo.respiratoryhealthstudy.hireasearch;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DeviceInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.HiUserInfoDB;
import com.demo.respiratoryhealthstudy.utils.AndroidUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;
import com.huawei.hiresearch.update.UpdateManager;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;
import com.misanix.common.utils.Utils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Singleton whose only instance state is the data provider cached by upload.
 */
public final class HiResearchUtils {
    private static final String TAG = HiResearchUtils.class.getSimpleName();

    /**
     * Filled on the first single-record upload and reused afterwards; uploadList instead asks the
     * bridge manager on every call.
     */
    private BridgeDataProvider mBridgeDataProvider;

    private HiResearchUtils() {
    }

    public static HiResearchUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes Holder on the first getInstance call, so the instance is
     * created lazily and class initialization makes that happen once even with concurrent callers.
     */
    private static final class Holder {
        private static final HiResearchUtils INSTANCE = new HiResearchUtils();
    }

    /**
     * Outcome callback for uploads; per call at most one of the two methods fires, and for upload
     * with a non-metadata object neither does.
     */
    public interface UploadData {
        /**
         * 上传成功
         */
        void uploadSuccess();

        /**
         * 上传失败
         *
         * @param msg 错误信息
         */
        void uploadFail(String msg);
    }

    /**
     * Looks up the bridge project for URLS.PROJECT_CODE on every call; nothing is cached here.
     */
    public BridgeManager getBridgeManager() {
        return BridgeManager2.getInstance(URLS.PROJECT_CODE);
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return getBridgeManager().getAuthenticationProvider();
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return getBridgeManager().getBridgeDataProvider();
    }

    /**
     * Returns null when no authentication provider is available, so callers must null-check the
     * result.
     */
    public UserSessionInfo getUserSessionInfo() {
        AuthenticationProvider authenticationProvider = getAuthenticationProvider();
        if (authenticationProvider != null) {
            return authenticationProvider.getUserSessionInfo();
        }
        return null;
    }

    /**
     * Falls back to an empty string rather than null when there is no session.
     */
    public String getHealthCode() {
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        if (userSessionInfo != null) {
            return userSessionInfo.getHealthCode();
        }
        return "";
    }

    /**
     * Each missing link in the provider, session, token chain is logged separately so the log
     * shows which one was absent; all three cases return null.
     */
    private String getToken() {
        AuthenticationProvider provider = getAuthenticationProvider();
        if (provider == null) {
            LogUtils.i(TAG, "provider == null");
            return null;
        }
        UserSessionInfo sessionInfo = provider.getUserSessionInfo();
        if (sessionInfo == null) {
            LogUtils.i(TAG, "sessionInfo == null");
            return null;
        }
        String token = sessionInfo.getSessionToken();
        if (token == null) {
            LogUtils.i(TAG, "token == null");
            return null;
        }
        return token;
    }

    /**
     * 上传集合数据
     *
     * @param list 需要上传的数据
     */
    public void uploadList(List<HiResearchBaseMetadata> list, UploadData uploadData) {
        // Fetched fresh from the bridge manager rather than from mBridgeDataProvider.
        BridgeDataProvider bridgeDataProvider = getBridgeDataProvider();
        // Both subscription and delivery run on the IO scheduler, so uploadSuccess and uploadFail
        // run off the main thread and callers that touch views must switch threads themselves.
        bridgeDataProvider.upload(list, null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(resp -> {
            // A response with getSuccess false goes to uploadFail with the response's string form;
            // a thrown error instead passes its message, which may be null.
            if (resp.getSuccess()) {
                uploadData.uploadSuccess();
                LogUtils.i(TAG, "upload 上传数据成功 resp " + resp.toString());
            } else {
                uploadData.uploadFail(resp.toString());
                LogUtils.w(TAG, "upload 上传数据失败 resp " + resp.toString());
            }
        }, error -> {
            uploadData.uploadFail(error.getMessage());
            LogUtils.w(TAG, "upload 上传数据到HiResearch异常 err " + error.getMessage());
        });
    }

    /**
     * 上传单条数据
     *
     * @param hiResearchBaseMetadata 需要上传的数据
     */
    public void upload(Object hiResearchBaseMetadata, UploadData uploadData) {
        // Any other object is ignored without invoking either callback, so a caller waiting on
        // uploadData never hears back.
        if (hiResearchBaseMetadata instanceof HiResearchBaseMetadata) {
            if (mBridgeDataProvider == null) {
                mBridgeDataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();
            }
            // No schedulers are set here, so the callbacks run on whatever thread the provider's
            // observable emits on.
            mBridgeDataProvider.upload((HiResearchBaseMetadata) hiResearchBaseMetadata, null).subscribe((resp) -> {
                if (resp.getSuccess()) {
                    uploadData.uploadSuccess();
                    LogUtils.i(TAG, "upload 上传数据成功 resp ");
                } else {
                    uploadData.uploadFail(resp.toString());
                    LogUtils.e(TAG, "upload 上传数据失败 resp " + resp.toString());
                }
            }, (error) -> {
                uploadData.uploadFail(error.getMessage());
                LogUtils.e(TAG, "upload 上传数据到HiResearch异常 err " + error.getMessage());
            });
        }
    }

    /**
    * 退出登录
    */
    public void signOut() {
        // A null provider is treated as already signed out.
        AuthenticationProvider provider = getAuthenticationProvider();
        if (provider == null) {
            LogUtils.i(TAG, "signOut 账号已经退出登录");
            return;
        }
        provider.signOut();
    }

    /**
     * Only logs its arguments; nothing is sent and isSync has no effect beyond the log line.
     */
    public void uploadDeviceInfo(DeviceInfo deviceInfo, boolean isSync) {
        LogUtils.i(TAG, "uploadDeviceInfo 上传 设备信息 isFirst " + isSync + " info " + deviceInfo);
        if (deviceInfo == null) {
            LogUtils.i(TAG, "uploadDeviceInfo 上传 设备信息 null");
        }
    }

    private boolean isRelease() {
        return URLS.isRelease();
    }

    /**
     * 版本检测更新
     *
     * @param context
     * @param isAuto
     * @param onCheckUpdateListener
     */
    public void checkUpdate(Activity context, boolean isAuto, UpdateVersionCheck.OnCheckUpdateListener onCheckUpdateListener) {
        // The installed version name goes both to the builder and to UpdateVersionCheck, which
        // also receives isAuto and the listener and handles the check result.
        String version = AndroidUtils.getVersionName(context);
        String projectCode = URLS.PROJECT_CODE;
        UpdateManager updateManager = new UpdateManager.Builder(context, version, projectCode)
                .autoInstall(true).themeColor(R.color.colorAccent)
                .updateVersionCheck(new UpdateVersionCheck(context, isAuto, version,
                        onCheckUpdateListener)).build();
        updateManager.checkUpdate();
    }

    /**
     * @param infoBean 基础信息
     * @param isFirst  是否需要保存本地
     */
    public void updateUserInfo(UserInfoBean infoBean, boolean isFirst) {
        // The three shorter overloads all funnel into the four-argument version, passing null for
        // whichever of hiUserInfo or uploadData they lack.
        updateUserInfo(infoBean, null, isFirst);
    }

    /**
     * @param infoBean   基础信息
     * @param isFirst    是否需要保存本地
     * @param uploadData 上传数据成功与否的标识
     */
    public void updateUserInfo(UserInfoBean infoBean, boolean isFirst, UploadData uploadData) {
        updateUserInfo(infoBean, null, isFirst, uploadData);
    }

    /**
     * @param infoBean   基础信息
     * @param isFirst    是否需要保存本地
     * @param hiUserInfo 数据实体
     */
    public void updateUserInfo(UserInfoBean infoBean, HiUserInfo hiUserInfo, boolean isFirst) {
        updateUserInfo(infoBean, hiUserInfo, isFirst, null);
    }

    /**
     * 上传用户信息
     *
     * @param infoBean
     * @param isFirst    true 注册时调用，false 登录页面调用
     * @param hiUserInfo 数据实体
     * @param uploadData 上传数据成功与否的标识
     */
    public void updateUserInfo(UserInfoBean infoBean, HiUserInfo hiUserInfo, boolean isFirst, UploadData uploadData) {
        if (infoBean == null) {
            LogUtils.w(TAG, "updateUserInfo infoBean == null isFirst " + isFirst + " hiUserInfo " + hiUserInfo);
            return;
        }
        // On success with isFirst true only the caller's callback is notified. With isFirst false
        // (a replay) the profile is sent to the watch and the stored row is deleted, and the
        // caller's uploadData is not called even if one was given. On failure the caller is always
        // told.
        upload(buildBasicInfo(infoBean), new UploadData() {
            @Override
            public void uploadSuccess() {
                LogUtils.i(TAG, "上传个人信息数据成功:" + isFirst);
                if (isFirst) {
                    if (uploadData != null) {
                        uploadData.uploadSuccess();
                    }
                } else {
                    WearEngineUtils.sendUserInfoToWatch();
                    HiUserInfoDB.getInstance().deleteHiUserInfo(hiUserInfo);
                }
            }

            @Override
            public void uploadFail(String error) {
                if (isFirst) {
                    // Only first-time uploads are saved; a replayed row that fails is not re-saved
                    // and simply stays in the table for the next pass.
                    saveLocal(infoBean);
                }
                LogUtils.w(TAG, "上传HiResearch个人信息数据失败: " + error);
                if (uploadData != null) {
                    uploadData.uploadFail(error);
                }
            }
        });
    }

    public void uploadData() {
        uploadUserBasicInfo();
    }

    private void uploadUserBasicInfo() {
        // A null result means nothing is pending; an empty list just logs size 0 and the loop does
        // nothing.
        List<HiUserInfo> userInfos = HiUserInfoDB.getInstance().queryAll();
        if (userInfos == null) {
            LogUtils.d(TAG, "uploadUserBasicInfo 无未上传用户个人信息数据");
            return;
        }
        LogUtils.d(TAG, "uploadUserBasicInfo 有未上传用户个人信息数据 size " + userInfos.size());
        for (HiUserInfo info : userInfos) {
            // Each row becomes its own task on ThreadUtil's executor, so several rows can upload
            // concurrently and finish in any order.
            ThreadUtil.INST.excute(() -> uploadUserBasicInfo(info));
        }
    }

    private void uploadUserBasicInfo(HiUserInfo hiUserInfo) {
        // Reads the JSON back with the same special Gson that saveLocal wrote it with, so the two
        // must stay matched.
        UserInfoBean basicInfo = GsonUtils.getSpecialGson().fromJson(hiUserInfo.getUserInfo(),
                new TypeToken<UserInfoBean>() {
                }.getType());
        // isFirst false means success deletes this row and a failure leaves it in place.
        updateUserInfo(basicInfo, hiUserInfo, false);
    }

    private BodyHeight getBodyHeight(UserInfoBean infoBean) {
        // The bean's height is taken as centimetres, so 175 becomes 175 cm; getBodyWeight likewise
        // takes weight as kilograms.
        LengthUnitValue lengthMeter = new LengthUnitValue<>(infoBean.getHeight(), LengthUnit.CENTIMETER);
        return new BodyHeight.Builder(lengthMeter).build();
    }

    private BodyWeight getBodyWeight(UserInfoBean basicInfo) {
        MassUnitValue massKilogram =
                new MassUnitValue<>(basicInfo.getWeight(), MassUnit.KILOGRAM);
        return new BodyWeight.Builder(massKilogram).build();
    }

    private void saveLocal(UserInfoBean infoBean) {
        HiUserInfo hiUserInfo = new HiUserInfo();
        // The row is keyed by UserInfoManager's current health code, not by the bean's own health
        // code field.
        hiUserInfo.setId(UserInfoManager.getInstance().getHealthCode());
        hiUserInfo.setUserInfo(GsonUtils.getSpecialGson().toJson(infoBean));
        HiUserInfoDB.getInstance().save(hiUserInfo);
    }

    private HiResearchBaseMetadata buildBasicInfo(UserInfoBean infoBean) {
        HwUserBasicInfo hwUserBasicInfo = new HwUserBasicInfo();
        hwUserBasicInfo.setAge(infoBean.getAge());
        // Gender 0 maps to FEMALE and every other value, such as 1 or 2, maps to MALE.
        hwUserBasicInfo.setGender(infoBean.getGender() == 0 ? Gender.FEMALE : Gender.MALE);
        hwUserBasicInfo.setHeight(getBodyHeight(infoBean));
        hwUserBasicInfo.setWeight(getBodyWeight(infoBean));
        hwUserBasicInfo.setExternalid(infoBean.getHealthCode());
        // The time value is sent as its decimal string, so 12345 becomes "12345".
        hwUserBasicInfo.setRegisterTime(String.valueOf(infoBean.getTime()));
        // The version string is prefixed with "V", so a returned "2.1" becomes "V2.1".
        hwUserBasicInfo.setAppVersion("V" + AppUtils.getAppVersionSubstring(Utils.getApp()));
        hwUserBasicInfo.setProvince(infoBean.getProvince());
        hwUserBasicInfo.setCity(infoBean.getCity());
        return hwUserBasicInfo;
    }
}
