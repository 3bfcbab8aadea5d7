/*
 * Pairs a presenter that uploads a device token with a view told of success, of an error with a
 * message, or of a plain failure.
 */
package com.demo.respiratoryhealthstudy.main.contract;

import com.demo.respiratoryhealthstudy.base.IView;

public class IUploadTokenContract {

    public interface View extends IView {
        void onUploadSuccess();
        void onUploadError(String msg);
        void onUploadFail();
    }

    public interface Presenter {
        void uploadDeviceToken(String token);
    }

}
