/*
 * Contract for a detection flow that collects physiological data, syncs watch data and runs the
 * respiratory algorithm. The presenter offers start, collect, sync and retry, restart at a given
 * step, cancel, close and destroy. callArithmetic takes an AlgActiveInputDataBean, the same type
 * the view receives from newWearSyncSuccess, newBreatheData and onWearSyncSuccess, while
 * arithmeticFinish hands the view an AlgActiveOutputBean. Failures come back through fail with an
 * error code and an untyped info object.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;

public interface PhysiologicalDataDetectionContract {
    interface View extends IView {
        /**
         * These match PhysiologicalCollectContract's codes up to 16, with 2 and 9 unused; 17 to 19
         * do not exist here.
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


        void changeShowTip();

        void prepareCountdownFinish();

        void prepareCountdownSecond();

        void newPhysiologicalDataCollectFinish();

        void collectFinish();

        void fail(int errorCode, Object info);

        void newWearSyncSuccess(AlgActiveInputDataBean info);

        void newBreatheData(AlgActiveInputDataBean info);

        void detectionCountDownFinish();

        void detectionCountDownSecond();

        void arithmeticStart();

        void arithmeticFinish(AlgActiveOutputBean info);

        void onWearSyncSuccess(AlgActiveInputDataBean info);

        void detectionCancel();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract boolean checkCloseTimeout();

        public abstract void activeClose();

        public abstract void start();

        public abstract void startCollect();

        public abstract void cancel();

        public abstract void destroy();

        public abstract void syncWatchData();

        public abstract void retrySyncWatchData();

        public abstract void newCollect();

        public abstract void restart(int restartStep);

        public abstract void callArithmetic(AlgActiveInputDataBean input);

    }


}
