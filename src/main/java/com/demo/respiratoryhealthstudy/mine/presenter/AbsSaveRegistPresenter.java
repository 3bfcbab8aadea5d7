/*
 * Presenter contract for saving registration details. Results go to a ParseSaveCallBack view, and
 * subclasses decide how the bean is stored.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mine.callback.ParseSaveCallBack;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;

public abstract class AbsSaveRegistPresenter extends BasePresenter<ParseSaveCallBack> {


  /**
   * @param bean 修改或保存用户信息
   */
  public abstract void saveUserInfo(UserInfoBean bean);

}
