package com.huawei.hiresearch.sensor.convert;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.util.List;

/**
 * 类描述 data convert
 */
public interface DataConverter {

    /**
     * convert function
     *
     * @param data
     * @param tClass
     * @param <T>
     * @return List<T>
     */
    <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> tClass);
}
