/*
 * Presenter and view pair in which CheckInvalid runs a check whose result reaches the view as
 * onValid or onInValid.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface ICheckInvalidContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void CheckInvalid();
    }

    interface View extends IView {
        void onValid();

        void onInValid();
    }
}
