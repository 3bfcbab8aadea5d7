/*
 * Defines the presenter and view for completing a user's profile. The presenter can update user
 * info from a ParseObject and a UserInfoBean, join the project, or request face-recognition
 * authorization. Each of these three operations has its own success and failure callbacks on the
 * view, and a shared session-expiry callback covers an invalid session. BasePresenter's type
 * parameter binds the presenter to this View, so its callbacks are the only way results come back.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseObject;

public interface CreateUserContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 首次登录时 修改用户基本信息
         *
         * @param parseUser    对应的 ParseUser表type
         * @param userInfoBean 对应的 ParseObject表type 包含了个人所有信息
         */
        public abstract void updateUserInfo(ParseObject parseUser, UserInfoBean userInfoBean);

        /**
         * 用户完善信息完成，加入项目
         */
        public abstract void join();

        /**
         * 阿里云认证
         */
        public abstract void requestAuth();
    }

    interface View extends IView {
        /**
         * session 过期
         */
        void onSessionInValid();

        /**
         * 阿里云授权成功,开始录入人脸
         */
        void requestAuthSuccess();

        /**
         * 阿里云人脸识别授权异常回调
         *
         * @param errorCode 阿里云错误码
         * @param msg       错误信息
         */
        void requestAuthError(String errorCode, String msg);


        /**
         * 加入项目成功
         */
        void onJoinSuccess();

        /**
         * 加入项目失败
         */
        void onJoinFail(String msg);

        /**
         * 更新用户成功
         */
        void onUpdateSuccess();

        /**
         * 更新用户失败
         */
        void onUpdateFailed();

    }
}
