/*
 * Declares a plain presenter interface that does not extend BasePresenter, used to quit a project
 * by user id and to clear a device. The view separates three outcomes: success, a network error
 * message, and a failure carrying the server's response.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.IView;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

public interface IQuitProjectContract {

    interface Presenter {

        void quitProject(String userId);

        void clearDevice();
    }

    interface View extends IView {
        /**
         * 退出成功
         */
        void onQuitProjectSuccess();

        /**
         * 网络失败
         */
        void onQuitProjectError(String msg);

        /**
         * 服务器原因导致失败
         *
         * @param msg 服务器返回的响应
         */
        void onQuitProjectFail(HttpMessageResponse msg);
    }

}
