/*
 * Defines a report data presenter that loads by report id and date, and a view that is told only
 * that the data is ready or that loading failed, since neither callback carries data or a message.
 */
package com.demo.respiratoryhealthstudy.home.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

/**
 * 报告数据加载的契约类
 */
public interface ReportDataContract {

    abstract class IDataPresenter extends BasePresenter<IDataView> {

        /**
         * 获取数据
         * @param reportId
         * @param date
         */
        public abstract void getData(long reportId, long date);
    }

    interface IDataView extends IView {
        void onDataPrepared();

        void onGetDataError();
    }

}
