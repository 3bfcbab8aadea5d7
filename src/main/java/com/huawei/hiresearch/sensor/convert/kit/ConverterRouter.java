/*
 * Dispatches a single health kit record to the converter for its exact runtime class and wraps the
 * result in a new list.
 */
package com.huawei.hiresearch.sensor.convert.kit;

import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hiresearch.sensor.convert.DataConverter;
import com.huawei.hiresearch.sensor.convert.kit.data.PointDataConverter;
import com.huawei.hiresearch.sensor.convert.kit.data.SetDataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.ArrayList;
import java.util.List;

/**
 * only for convert data  from sdk,include set data and point data
 */
public class ConverterRouter implements DataConverter {

    private final DataConverter setConverter;
    private final DataConverter pointConverter;

    public ConverterRouter() {
        // Both converters are built once and reused for every record this router handles.
        setConverter = new SetDataConverter();
        pointConverter = new PointDataConverter();
    }

    /**
     * Matches by class equality, so a subclass of either record type gets null here and convert
     * returns an empty list.
     */
    private DataConverter selectConverter(Class dType) {
        if (dType.equals(HiHealthPointData.class)) {
            return pointConverter;
        } else if (dType.equals(HiHealthSetData.class)) {
            return setConverter;
        } else {
            return null;
        }
    }

    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> tClass) {
        // A null record gives null, while an unmatched type or a null result from the chosen
        // converter gives an empty list, so callers must handle both.
        if (data == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        DataConverter converter = selectConverter(data.getClass());
        if (converter != null) {
            List<T> temp = converter.convert(data, tClass);
            if (temp == null) {
                return list;
            }
            list.removeAll(temp);
            list.addAll(temp);
        }
        return list;
    }
}
