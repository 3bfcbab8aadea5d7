/*
 * Turns a DataQuery into a HiHealthDataQuery for one data type, carrying over the start time, the
 * end time and any paging and ordering options.
 */
package com.huawei.hiresearch.sensor.service.query;

import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;

/**
 * 数据查询转换类
 * <p>
 * 该类用于进行DataQuery数据与HiHealthDataQuery之间的转换
 */
public class DataQueryConverter {
    /**
     * DataQuery转HiHealthDataQuery
     *
     * @param dataType  数据类型
     * @param dataQuery DataQuery对象
     * @return HiHealthDataQuery对象,参数非法时返回为null
     */
    public static HiHealthDataQuery toHealthQuery(int dataType, DataQuery dataQuery) {
        // A null query gives null instead of a query object, so callers must check the result
        // before using it.
        if (dataQuery == null) {
            return null;
        }
        HiHealthDataQueryOption healthOption = new HiHealthDataQueryOption();
        QueryOption option = dataQuery.getOption();
        // With no QueryOption, the option object keeps whatever defaults its constructor gives,
        // rather than being left out.
        if (option != null) {
            healthOption.setLimit(option.getLimit());
            healthOption.setOffset(option.getOffset());
            healthOption.setOrder(option.getOrder());
        }

        return new HiHealthDataQuery(dataType, dataQuery.getStartTime(), dataQuery.getEndTime(),
                healthOption);
    }
}
