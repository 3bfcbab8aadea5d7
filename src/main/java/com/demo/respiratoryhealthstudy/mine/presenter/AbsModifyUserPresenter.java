package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mine.callback.ParseModifyCallBack;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;

/**
 * 修改用户信息
 */
public abstract class AbsModifyUserPresenter extends BasePresenter<ParseModifyCallBack> {

  /**
   * 修改用户信息
   * @param infoBean 用户信息
   */
  public abstract void modifyUser(UserInfoBean infoBean);

}
