/*
 * Converts a list of health kit records one at a time through ConverterRouter and merges the
 * results into one list.
 */
package com.huawei.hiresearch.sensor.convert.kit;

import com.huawei.hiresearch.sensor.convert.DataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.ArrayList;
import java.util.List;

/**
 * only convert data from sdk, include set data and point data
 */
public class ListConverter implements DataConverter {

    private final DataConverter converter;

    public ListConverter() {
        converter = new ConverterRouter();
    }

    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        // data must be a List or this cast throws; null or empty input gives an empty list.
        List<?> dataList = (List<?>) data;
        if (dataList == null || dataList.size() < 1) {
            return list;
        }
        for (Object o : dataList) {
            List<T> tempList = converter.convert(o, tClass);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            // avoid  main health data's duplication
            list.removeAll(tempList);
            // An earlier element equal to a new one is dropped before the new one is appended.
            // With list [a, b] and a result [a2] equal to a, the list becomes [b, a2].
            list.addAll(tempList);
        }
        return list;
    }
}
