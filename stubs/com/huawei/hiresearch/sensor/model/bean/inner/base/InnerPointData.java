// Stand-in support for the research-platform SDK's point records (not served): the one value they share.
package com.huawei.hiresearch.sensor.model.bean.inner.base;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.model.bean.IPointData;

/**
 * A health-app record holding one value (point data id 131).
 */
public abstract class InnerPointData extends InnerDeviceBasicData implements IPointData {
    @KitDataField(dataType = 1, id = 131)
    private int value;

    @Override
    public int getValue() {
        return value;
    }
}
