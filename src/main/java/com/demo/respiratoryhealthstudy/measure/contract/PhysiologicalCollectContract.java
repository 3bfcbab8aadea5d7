/*
 * Contract for the physiological collection step. The presenter starts collection, can be
 * cancelled with a flag saying whether the user asked, and is destroyed when done. The view gets
 * tip changes and two countdowns reported second by second. It also gets a finished result as an
 * ActiveResultBean, and failures as reason codes with a restart flag.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.study.wearlink.model.result.ActiveResultBean;

public interface PhysiologicalCollectContract {


    abstract class Presenter extends BasePresenter<View> implements Cancelable{

        public abstract void destroy();

        /**
         * 请求生理采集
         */
        public abstract void start();

        @Override
        public abstract void cancel(boolean isUserCancel);
    }

    interface View extends IView {
        /**
         * Reason codes for collectFail and resultFail. The numbers are not contiguous, since 2 and
         * 9 are unused, and CODE_UNKNOWN is 8 though it is declared after 10. Match on the
         * constants, not on their order.
         */
        int CODE_JNI_ERROR = 0;

        int CODE_ALG_ERROR = 1;
        int CODE_BREATHE_ERROR = 3;
        int CODE_PHYSIOLOGICAL_ERROR = 4;
        int CODE_SYNC_ERROR = 5;
        int CODE_CONNECT_ERROR = 6;
        int CODE_WEAR_ERROR = 7;
        int CODE_DETECTION_CONFLICT = 10;
        int CODE_UNKNOWN = 8;
        int CODE_USER_HAND_MOVE = 11;
        int CODE_ERROR_WAY_OF_WEARING = 12;
        int CODE_NOT_WEAR = 13;
        int CODE_SMART_DEVICE_NOT_INSTALL_APP = 14;
        int CODE_SMART_DEVICE_NOT_SIGN_AGREEMENT = 15;
        int CODE_DEVICE_NO_VALUE = 16;
        int CODE_DEVICE_TIMEOUT = 17;
        int CODE_OPEN_ERROR = 18;
        int CODE_OVERTIME = 19;

        void changeShowTip();

        void prepareCountdownFinish();

        void prepareCountdownSecond(int second);

        void collectFail(int reasonCode, boolean isRestart);

        void collectFinished(ActiveResultBean info);

        void detectionCountDownFinish();

        void detectionCountDownSecond(int second);

        void resultFail(int errorCode);

        void cancelCollect(boolean isReboot);
    }

}
