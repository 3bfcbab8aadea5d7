/*
 * Presenter and view for the profile page. queryUser looks up a user by id, and the view then
 * receives one of three results: the UserInfoBean together with a ParseObject of treatment-result
 * data, a failure message, or a session-expiry notice.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseObject;

/**
 * 功能描述:mine页面，（视图层）解耦
 *
 */
public interface MineContact {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 请求用户数据
         *
         * @param userId 用户 id
         */
        public abstract void queryUser(String userId);
    }

    interface View extends IView {
        /**
         * 用户数据
         *
         * @param userInfoBean 用户信息
         */
        void onQuerySuccess(UserInfoBean userInfoBean, ParseObject pt0TreatResultInfo);

        /**
         * 用户数据为空，（网络失败，用户不存在）
         */
        void onQueryFailed(String message);

        /**
         * session 过期
         */
        void onSessionInValid();
    }
}
