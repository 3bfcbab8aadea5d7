/*
 * Drives user onboarding in three steps: asking the health platform for profile permissions,
 * joining the study project, and writing the user's profile to a Parse object. Each step reports
 * its outcome to the bound view. The first two use RxJava subscriptions kept with addSubscribe,
 * and the last uses a Parse background save. join needs a signed-in bridge account with an open
 * ID, and updateUserInfo needs a current Parse user. When these are absent, both report failure
 * instead of going on.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.mine.contract.CreateUserContract;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;

public class CreateUserPresenter extends CreateUserContract.Presenter {

  @Override
  public void requestAuth() {

    SensorManager sensorManager = SensorManager.getInstance();
    PersonalDataPermissionConfig personalDataPermissionConfig =
        new PersonalDataPermissionConfig();
    // 个人信息授权
    personalDataPermissionConfig.userProfileFeature();
    // The request asks for the profile feature plus sex and age, and no other data types.
    personalDataPermissionConfig.userSexAge();


    HiResearchDataPermissionConfig permissionConfig =
        new HiResearchDataPermissionConfig();
    permissionConfig.setUserProfile(personalDataPermissionConfig);

    // Success and failure responses reach the view. A thrown error is logged and reported to the
    // view.
    addSubscribe(sensorManager.requestAuth(permissionConfig).subscribe(response -> {
      if (response.getSuccess()) {
        mView.requestAuthSuccess();
      } else {
        String code = response.getCode();
        String message = response.getMessage();
        mView.requestAuthError(code, message);
      }
    }, throwable -> {
      LogUtils.e(throwable.getMessage());
      // A thrown error has no response code, so null is passed as the code.
      mView.requestAuthError(null, throwable.getMessage());
    }));
  }

  //加入项目
  @Override
  public void join() {
    if (!hasBindView()) {
      return;
    }

    String projectCode = URLS.PROJECT_CODE;
    AuthenticationProvider authenticationProvider = getAuthenticationProvider(projectCode);
    // Null here means either an empty project code or no bridge manager for it. Both cases are
    // reported with the same message.
    if (authenticationProvider == null) {
      mView.onJoinFail("projectCode == null");
      return;
    }

    if (authenticationProvider.getSign() == null) {
      mView.onJoinFail("hwSignIn == null");
      return;
    }

    HWSignIn hwSignIn = (HWSignIn) authenticationProvider.getSign();
    // A sign-in object without an open ID also fails, because the join request is built from that
    // ID.
    if (hwSignIn == null || TextUtils.isEmpty(hwSignIn.getHwOpenId())) {
      mView.onJoinFail("hwSignIn == null");
      return;
    }

    HWJoinInfo joinInfo = new HWJoinInfo(hwSignIn.getHwOpenId());
    StudyProjectProvider studyProjectProvider = BridgeManager2.getInstance(projectCode).getStudyProjectProvider();
    addSubscribe(studyProjectProvider.join(joinInfo)
        .subscribe(new Consumer<JoinInfoResp>() {
          @Override
          public void accept(JoinInfoResp resp) throws Exception {
            if (resp.getSuccess()) {
              mView.onJoinSuccess();
            } else {
              mView.onJoinFail(resp.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onJoinFail(throwable.getMessage());
          }
        }));
  }

  /**
   * Returns null for an empty project code, or when BridgeManager2 has no manager for it.
   */
  private AuthenticationProvider getAuthenticationProvider(String projectCode) {
    if (!TextUtils.isEmpty(projectCode)) {
      BridgeManager bridgeManager = BridgeManager2.getInstance(projectCode);
      if (bridgeManager != null) {
        return bridgeManager.getAuthenticationProvider();
      }
    }
    return null;
  }

  @Override
  public void updateUserInfo(ParseObject object, UserInfoBean beanShow) {
    ParseUser currentUser = ParseUser.getCurrentUser();
    // With no current Parse user, the view is told the session is invalid and nothing is written.
    if (currentUser == null) {
      LogUtils.i(mTag, "saveUserInfo ParseUser.getCurrentUser() == null");
      mView.onSessionInValid();
      return;
    }

    LogUtils.e(mTag, "updateUserInfo,parse login success" + " object id =" + ParseUser.getCurrentUser().getObjectId());
    // Fields are written under the column names of the local UserInfoBean DAO properties.
    object.put(UserInfoBeanDao.Properties.UserName.name,beanShow.getUserName());
    object.put(UserInfoBeanDao.Properties.Gender.name,  beanShow.getGender());
    object.put(UserInfoBeanDao.Properties.Height.name,   beanShow.getHeight());
    object.put(UserInfoBeanDao.Properties.Weight.name,   beanShow.getWeight());
    object.put(UserInfoBeanDao.Properties.Birthday.name,  beanShow.getBirthday());
    object.put(UserInfoBeanDao.Properties.Province.name, beanShow.getProvince());
    object.put(UserInfoBeanDao.Properties.City.name,     beanShow.getCity());
    object.put(UserInfoBeanDao.Properties.HealthCode.name, beanShow.getHealthCode());
    // The photo path is written only when it is set. Otherwise any value the object already holds
    // for it stays as it is.
    if(beanShow.getUserPhoto() != null ){
      object.put(UserInfoBeanDao.Properties.UserPhoto.name,beanShow.getUserPhoto());
    }
    object.put(UserInfoBeanDao.Properties.Age.name,  beanShow.getAge());
    object.put(UserInfoBeanDao.Properties.Time.name,     beanShow.getTime());
    object.put(UserInfoBeanDao.Properties.HealthCode.name, beanShow.getHealthCode());

    // The file at the photo path is decoded and re-encoded as a full-quality JPEG, then attached
    // as a Parse file under "photo". If decoding gives no bitmap, no file is attached.
    Bitmap image = BitmapUtil.decodeBitmapFromFile(beanShow.getUserPhoto());
    ByteArrayOutputStream stream;
    if (image != null) {
      stream = new ByteArrayOutputStream();
      image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      byte[] bytes = stream.toByteArray();
      ParseFile parseFile = new ParseFile("image.jpg", bytes);
      object.put("photo", parseFile);
    }

    LogUtils.e(mTag, "更新用户信息到Parse:" + object.toString());
    object.saveInBackground((SaveCallback) e -> {
      if (e == null) {
        mView.onUpdateSuccess();
        LogUtils.i(mTag, "uploadUserToParse parse 上传成功：");
      } else {
        // Parse code 209 is the invalid session token error. It sends the view down the
        // session-expired path instead of a plain failure.
        if (209 == e.getCode()) {
          LogUtils.e(mTag, "parse 服务 session 失效");
          mView.onSessionInValid();
        } else {
          mView.onUpdateFailed();
        }
      }
    });
  }
}
