/*
 * Keeps the current user's profile in memory as one process-wide instance. init seeds it from the
 * health code saved in shared preferences and starts an asynchronous database query, whose result
 * replaces the bean in onSuccess. Updates arrive through the setters and from queryUserInfo, which
 * overwrites the body fields with the remote profile and saves the bean back to the database. In
 * the other direction, setParseObject and setMainParseObject copy the bean onto a Parse object,
 * and parseObject turns such an object back into a bean. mUserInfoBean stays null until init or
 * setUserInfo runs, so those must come before any setter or getter that reads it.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.main.util.AgreementCheckUtils;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.SensorManager;
import com.parse.ParseACL;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.http.RxSchedulersHelper;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.DateUtils;

import java.io.ByteArrayOutputStream;

/**
 * Registers itself as the callback of the database query started in init, so a stored row found
 * there becomes the current bean.
 */
public class UserInfoManager implements IDataCallback<UserInfoBean> {
    private static final String TAG = "UserInfoManager";

    /**
     * Replaced as a whole by init, setUserInfo and onSuccess, and changed field by field by the
     * setters and queryUserInfo.
     */
    private UserInfoBean mUserInfoBean;

    /**
     * Cached copy of the value kept under "key_user_health_code"; getHealthCode reloads it from
     * preferences whenever it is empty.
     */
    private String healthCode;

    /**
     * Only assigned in setMainParseObject, from the saved agreement version.
     */
    private int mAgreement;

    private int mStatement;

    public void init() {
        mUserInfoBean = new UserInfoBean();
        healthCode = SPUtil.getData("key_user_health_code", "");
        LogUtils.e(TAG, "init healthCode = " + healthCode);
        // A placeholder bean holding just the health code is in place right away, so callers can
        // read it while the asynchronous query is still running.
        mUserInfoBean.setHealthCode(healthCode);
        // 查询
        UserInfoBeanDB.getInstance().asyncQuery(healthCode, this);
    }

    /**
     * 获取当前的健康码
     *
     * @return healthCode
     */
    public String getHealthCode() {
        // An empty cache, for example after clear(), forces a fresh read from preferences; if
        // preferences are empty too, "" is returned and the next call reads again.
        if (TextUtils.isEmpty(healthCode)) {
            healthCode = SPUtil.getData("key_user_health_code", "");
        }
        LogUtils.i(TAG, "getHealthCode healthCode " + healthCode);
        return healthCode;
    }

    /**
     * 获取当前的用户信息
     *
     * @return mUserInfoBean
     */
    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    /**
     * 获取初始化的用户信息
     *
     * @return 用户信息副本
     */
    public UserInfoBean getInitUserInfoBean() {
        // Copies the health code plus seven profile fields into a new bean; time, age, province
        // and city stay at their defaults. The health code comes from this manager's field, not
        // from the current bean.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setHealthCode(healthCode);
        userInfoBean.setUserName(mUserInfoBean.getUserName());
        userInfoBean.setUserPhoto(mUserInfoBean.getUserPhoto());
        userInfoBean.setPhoneNumber(mUserInfoBean.getPhoneNumber());
        userInfoBean.setHeight(mUserInfoBean.getHeight());
        userInfoBean.setWeight(mUserInfoBean.getWeight());
        userInfoBean.setGender(mUserInfoBean.getGender());
        userInfoBean.setBirthday(mUserInfoBean.getBirthday());
        return userInfoBean;
    }

    /**
     * 加入隐私协议相关的数据
     *
     * @param bean   bean
     * @param object object
     */
    public void setMainParseObject(UserInfoBean bean, ParseObject object) {
        // The consent flags are written after the shared profile fields, on the same object: the
        // agreement and statement versions this user accepted.
        setParseObject(bean, object);
        // Both versions are read from AgreementCheckUtils at call time and also kept in this
        // manager's fields.
        mAgreement = AgreementCheckUtils.getSaveUserAgreementVersion();
        mStatement = AgreementCheckUtils.getSavePrivacyStatementVersion();
        object.put(AGREEMENT, mAgreement);
        object.put(STATEMENT, mStatement);
    }

    /**
     * Writes the bean's profile onto the Parse object under the DAO column names, after
     * restricting the object to the current Parse user.
     */
    public void setParseObject(UserInfoBean bean, ParseObject object) {
        baseSet(object);
        object.put(UserInfoBeanDao.Properties.UserName.name, bean.getUserName());
        object.put(UserInfoBeanDao.Properties.Time.name, bean.getTime());
        object.put(UserInfoBeanDao.Properties.Age.name, bean.getAge());
        object.put(UserInfoBeanDao.Properties.Gender.name, bean.getGender());
        object.put(UserInfoBeanDao.Properties.Birthday.name, bean.getBirthday());
        object.put(UserInfoBeanDao.Properties.Height.name, bean.getHeight());
        object.put(UserInfoBeanDao.Properties.Weight.name, bean.getWeight());
        // A null phone number is skipped, so any value already on the object is kept.
        if (bean.getPhoneNumber() != null) {
            object.put(UserInfoBeanDao.Properties.PhoneNumber.name, bean.getPhoneNumber());
        }
        // Takes the health code from HiResearchUtils, not from the bean or from this manager's
        // cached field.
        object.put("healthCode", HiResearchUtils.getInstance().getHealthCode());
        // Null province and city are stored as empty strings.
        object.put(UserInfoBeanDao.Properties.Province.name,
            bean.getProvince() == null ? "" : bean.getProvince());
        object.put(UserInfoBeanDao.Properties.City.name,
            bean.getCity() == null ? "" : bean.getCity());

        // 对比avatar
        String avatar = object.getString(UserInfoBeanDao.Properties.UserPhoto.name);
        // The photo is re-encoded only when the bean has a path that differs from the one already
        // on the object. Saving the same path twice therefore uploads the image once.
        if (!TextUtils.isEmpty(bean.getUserPhoto())
                && !bean.getUserPhoto().equals(avatar)) {
            object.put(UserInfoBeanDao.Properties.UserPhoto.name, bean.getUserPhoto());
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(bean.getUserPhoto());
            // If the file cannot be decoded, the new path is still stored but no image file is
            // attached.
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes the whole bitmap into memory as a JPEG at quality 100 before wrapping it
                // in a ParseFile.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                ParseFile file = new ParseFile("image.jpg", byteArray);
                object.put("photo", file);
            }
        }
    }

    /**
     * 基础数据设置
     *
     * @param object object
     */
    private void baseSet(ParseObject object) {
        // Grants read and write only to the current Parse user; a new ParseACL grants no public
        // access.
        ParseACL acl = new ParseACL();
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(acl);
    }

    /**
     * 设置当前的用户信息
     *
     * @param mUserInfoBean mUserInfoBean
     */
    public void setUserInfo(UserInfoBean mUserInfoBean) {
        // Stores the caller's object itself, so later changes the caller makes to it show up here.
        this.mUserInfoBean = mUserInfoBean;
    }

    /**
     * 设置当前的健康码
     *
     * @param healthCode healthCode
     */
    public void setHealthCode(String healthCode) {
        // Persists to preferences first, then updates the bean and the field. mUserInfoBean must
        // already be non-null.
        SPUtil.putData("key_user_health_code", healthCode);
        mUserInfoBean.setHealthCode(healthCode);
        this.healthCode = healthCode;
        LogUtils.i(TAG, "setHealthCode healthCode " + healthCode);
    }

    /**
     * 设置当前的用户头像
     *
     * @param userPhoto userPhoto
     */
    public void setUserPhoto(String userPhoto) {
        mUserInfoBean.setUserPhoto(userPhoto);
        LogUtils.i(TAG, "setUserPhoto userPhoto " + userPhoto);
    }

    /**
     * 设置当前的用户名称
     *
     * @param username username
     */
    public void setUsername(String username) {
        mUserInfoBean.setUserName(username);
        LogUtils.i(TAG, "setUsername username " + username);
    }

    /**
     * 获取单例对象
     *
     * @return 单例
     */
    public static UserInfoManager getInstance() {
        // The holder class creates the instance on first access.
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 清除当前内存的数据
     */
    public void clear() {
        // Resets only the health code, in preferences, the bean and the field; the bean's other
        // fields stay as they are.
        setHealthCode("");
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        LogUtils.i(TAG, "onSuccess data " + data);
        // A null result, meaning no stored row, keeps the placeholder bean created in init.
        if (data != null) {
            mUserInfoBean = data;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogUtils.i(TAG, "onFailure throwable " + throwable);
    }

    /**
     * 用户信息查询结果回调
     */
    public interface UserInfoListener {
        /**
         * Receives the response code of the profile query, parsed as an int.
         */
        void onQuerySuccess(int statusCode);

        void onHiResearchError();
    }


    /**
     * Parse column for the accepted privacy statement version.
     */
    public static final String STATEMENT = "STATEMENT";
    // 年
    private static final int YEAR_LENGTH = 4;
    // 月
    private static final int MONTH_LENGTH = 2;
    // 年月日
    private static final int BIRTHDAY_LENGTH = YEAR_LENGTH + MONTH_LENGTH + 2;

    /**
     * Expects an eight-digit yyyyMMdd value, so 19900515 splits into year 1990, month 05 and day
     * 15. A value of any other length, such as 0 or 900515, returns -1.
     */
    public int getAge(int birthday) {
        String birth = String.valueOf(birthday);
        if (TextUtils.isEmpty(birth) || BIRTHDAY_LENGTH != birth.length()) {
            return -1;
        }
        // 年
        int birthYear = Integer.parseInt(birth.substring(0, YEAR_LENGTH));
        // 月
        int birthMonth = Integer.parseInt(birth.substring(YEAR_LENGTH, YEAR_LENGTH + MONTH_LENGTH));
        // 日
        int birthDay = Integer
                .parseInt(birth.substring(YEAR_LENGTH + MONTH_LENGTH));
        return DateUtils.calculateAge(birthYear, birthMonth, birthDay);
    }

    public int getAge() {
        // Returns -1 when the current bean's birthday is unset or not eight digits.
        return getAge(mUserInfoBean.getBirthday());
    }


    /**
     * 查询用户信息
     */
    public void queryUserInfo(UserInfoListener listener) {
        // Queries the remote profile on an IO thread and handles the result on the main thread.
        // The listener gets onQuerySuccess with the response code whether or not the response
        // reports success. onHiResearchError is called only when the stream itself fails.
        SensorManager.getInstance().getUserProvider().queryProfileUserInfo()
            .compose(RxSchedulersHelper.ioToMain())
            .subscribe(userProfileInfoResp -> {
                if (userProfileInfoResp.getSuccess()) {
                    LogUtils.i(TAG, "QueryUserInfo code:" + userProfileInfoResp.getCode()
                        + " data:" + GsonUtils.getSpecialGson().toJson(userProfileInfoResp.getData()));
                    // The cast to int drops the fractional part, so 65.8 is stored as 65.
                    mUserInfoBean.setWeight((int) userProfileInfoResp.getData().getWeight());
                    mUserInfoBean.setHeight(userProfileInfoResp.getData().getHeight());
                    mUserInfoBean.setGender(userProfileInfoResp.getData().getGender());
                    mUserInfoBean.setBirthday(userProfileInfoResp.getData().getBirthday());
                    // Saves the updated bean only on a successful response.
                    saveUserInfo(mUserInfoBean);
                } else {
                    LogUtils.i(TAG, "code:" + userProfileInfoResp.getCode() + ",message:"
                        + userProfileInfoResp.getMessage());
                }
                if (listener != null) {
                    listener.onQuerySuccess(Integer.valueOf(userProfileInfoResp.getCode()));
                }
            }, error -> {
                LogUtils.i(TAG, "hireasearch异常, " + Log.getStackTraceString(error));
                if (listener != null) {
                    listener.onHiResearchError();
                }
            });
    }

    private void saveUserInfo(UserInfoBean bean) {
        // Saves with no callback, so the result of the save is not reported back.
        UserInfoBeanDB.getInstance().asyncSave(bean, null);
    }

    /**
     * 刷新用户信息
     *
     * @param userProfileInfo 用户信息
     */
    private void refreshUserInfo(UserProfileInfo userProfileInfo) {
        // Merges only the remote fields that are present and differ from the current bean. A
        // weight, height or birthday of 0, or a gender of -2, counts as absent.
        UserInfoBean userInfoBean = getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        int count = 0;
        float weight = userProfileInfo.getWeight();
        int height = userProfileInfo.getHeight();
        if (weight != 0 && weight != userInfoBean.getWeight()) {
            count += 1;
            mUserInfoBean.setWeight(weight);
        }
        if (height != 0 && height != userInfoBean.getHeight()) {
            count += 1;
            mUserInfoBean.setHeight(height);
        }
        int gender = userProfileInfo.getGender();
        if (gender != -2 && gender != userInfoBean.getGender()) {
            count += 1;
            mUserInfoBean.setGender(gender);
        }
        int birthday = userProfileInfo.getBirthday();
        if (birthday != 0 && birthday != userInfoBean.getBirthday()) {
            count += 1;
            mUserInfoBean.setBirthday(birthday);
        }
    }

    /**
     * Builds a bean from the columns written by setParseObject. When a file is stored under the
     * Photo column, its URL goes into the photo field. Parse returns 0 for a missing number and
     * null for a missing string.
     */
    public UserInfoBean parseObject(ParseObject object) {
        UserInfoBean bean = new UserInfoBean();
        bean.setHealthCode(object.getString(UserInfoBeanDao.Properties.HealthCode.name));
        bean.setHeight(object.getInt(UserInfoBeanDao.Properties.Height.name));
        bean.setWeight(object.getInt(UserInfoBeanDao.Properties.Weight.name));
        bean.setGender(object.getInt(UserInfoBeanDao.Properties.Gender.name));
        bean.setBirthday(object.getInt(UserInfoBeanDao.Properties.Birthday.name));
        bean.setUserName(object.getString(UserInfoBeanDao.Properties.UserName.name));
        bean.setPhoneNumber(object.getString(UserInfoBeanDao.Properties.PhoneNumber.name));
        bean.setUserPhoto(object.getString(UserInfoBeanDao.Properties.UserPhoto.name));
        if (object.getParseFile(UserInfoBeanDao.Properties.Photo.name) != null) {
            bean.setPhoto(object.getParseFile(UserInfoBeanDao.Properties.Photo.name).getUrl());
        }
        bean.setProvince(object.getString(UserInfoBeanDao.Properties.Province.name));
        bean.setCity(object.getString(UserInfoBeanDao.Properties.City.name));
        // The time column is read as a long.
        bean.setTime(object.getLong(UserInfoBeanDao.Properties.Time.name));
        return bean;
    }

    // 隐私协议
    public static final String AGREEMENT = "AGREEMENT";

    /**
     * Class-holder idiom: the JVM initialises INSTANCE once, on first use, which keeps creation
     * thread-safe without locking.
     */
    private static class SingleInstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }
}
