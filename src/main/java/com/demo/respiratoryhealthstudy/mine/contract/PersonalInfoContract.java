/*
 * Presenter and view pair for face authentication only. requestAuth starts the process, and the
 * view receives either success, after which face capture can begin, or an error code with its
 * message.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface PersonalInfoContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 阿里云认证
         */
        public abstract void requestAuth();
    }

    interface View extends IView {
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

    }
}
