/*
 * Contract between the breathing-sound collection screen and its presenter. The presenter is also
 * a Cancelable and is told to finish collection, cancel it, or release itself. It reports back
 * through the view as finished, cancelled, an error code or a result timeout. An optional
 * TemplateLogPrinter reaches subclasses through a protected field.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;
import com.demo.respiratoryhealthstudy.measure.util.TemplateLogPrinter;

public interface BreatheCollectContract {
    interface View extends IView {

        /**
         * Error types passed to collectError; the values run from 0 to 10 with no gaps.
         */
        int ERROR_DEVICE_NOT_INSTALL_APP = 0;
        int ERROR_DEVICE_NOT_AGREE = 1;
        int ERROR_DEVICE_NOT_ACTIVATE = 2;
        int ERROR_DEVICE_BE_IN_USE = 3;
        int ERROR_DEVICE_CAN_NOT_RECORDING = 4;
        int ERROR_DEVICE_DISCONNECT = 5;
        int ERROR_UNKNOWN = 6;
        int ERROR_DETECTION_CONFLICT = 7;
        int ERROR_USER_CANCEL = 8;
        int ERROR_OPEN_ERROR = 9;
        int ERROR_OVERTIME = 10;

        void voiceCollectFinished();

        void cancelCollect(boolean isReset);

        void collectError(int errorType);

        void waitResultTimeout();
    }


    abstract class Presenter extends BasePresenter<View> implements Cancelable {

        protected TemplateLogPrinter printer;

        /**
         * A null argument is ignored, so any printer bound earlier stays in place.
         */
        public void bindTemplateLogPrinter(TemplateLogPrinter printer) {
            if (printer != null) {
                this.printer = printer;
            }
        }

        public abstract void destroy();

        public abstract void finishCollectVoiceByUser();

        public abstract void cancel(boolean userCancel);
    }

}
