/*
 * Saves edited user details to the USER_INFO_BEAN class on Parse. It updates the record with the
 * same health code, or creates one when none exists. The lookup and the save both run in the
 * background. Either can end in success, an invalid-session result (code 209) or a general
 * failure, and each outcome is passed to the view only while one is bound.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;

/**
 * 修改用户信息
 */
public class ModifyUserPresenter extends AbsModifyUserPresenter {

  @Override
  public void modifyUser(final UserInfoBean bean) {
    ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
    query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, bean.getHealthCode());
    query.getFirstInBackground(new GetCallback<ParseObject>() {
      @Override
      public void done(ParseObject object, ParseException e) {
        if (null != object) {//已经存在 修改
          LogUtils.i(mTag, "null != object");
          handleData(bean, object);
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {//不存在 插入
          LogUtils.i(mTag, "null = object");
          handleData(bean, null);
        } else if (209 == e.getCode()) {
          onSessionInValid();
        } else {
          onModifyFail(e);
          LogUtils.e(mTag,"修改失败 Code " + e.getCode() + " errMsg " + e.getMessage());
        }
      }
    });
  }

  private void handleData(final UserInfoBean beanShow, final ParseObject object) {
    //初始化或者构建parse Object
    final ParseObject obj;
    if (object == null) {
      obj = new ParseObject("USER_INFO_BEAN");
    } else {
      obj = object;
    }

    // This runs for both new and existing records, before the subclass hook and the save.
    UserInfoManager.getInstance().setParseObject(beanShow, obj);

    // Hook for subclasses. It receives the object that was found, which is null when a new record
    // is being inserted.
    modifyData(object);

    obj.saveInBackground(new SaveCallback() {
      @Override
      public void done(ParseException e) {
        if (e == null) {
          onModifySuccess();
          LogUtils.e(mTag, "insertUserToParse parse 修改成功：");
        } else {
          if (209 == e.getCode()) {
            onSessionInValid();
          } else {
            onModifyFail(e);
          }
        }
      }
    });
  }

  private void onModifySuccess() {
    if(null != mView){
      mView.onModifySuccess();
    }
  }

  private void onModifyFail(ParseException e) {
    LogUtils.e(mTag,"修改失败 Code " + e.getCode() + " errMsg " + e.getMessage());
    if(null != mView){
      mView.onModifyFail();
    }
  }

  private void onSessionInValid() {
    LogUtils.e(mTag, "parse 服务 session 失效");
    if(null != mView){
      mView.onSessionInValid();
    }
  }

  protected void modifyData(ParseObject object){

  }
}
