/*
 * Contract for the voice capture screen. The presenter starts and stops capture, destroys itself
 * and saves an algorithm log string. The view gets wave samples, a ready tip, a busy-microphone
 * notice or a failure.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface VoiceStreamContract {

    interface View extends IView {
        void updateVoiceWave(short bytes);

        void micBeOccupied();

        void ready(String tip);

        void fail();
    }


    abstract class Presenter extends BasePresenter<View> {

        /**
         * 进入语音采集流程
         */
        public abstract void start();

        public abstract void stop();

        public abstract void destroy();

        public abstract void saveAlgLog(String result);
    }


}
