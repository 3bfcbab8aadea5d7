/*
 * Pairs a weekly level query with a success callback and an error callback for its view.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public class InfectLevelContract {

    /**
     * Because it sits inside a class rather than an interface, this Presenter is an inner class
     * tied to an InfectLevelContract instance.
     */
    abstract class Presenter extends BasePresenter<View> {


        public abstract void queryWeekData();
    }

    interface View extends IView {

        /**
         * 查询周等级成功
         */
        void queryWeekDataSuccess();

        /**
         * 查询周等级失败
         *
         * @param msg 错误码
         */
        void queryWeekDataError(String msg);
    }
}
