/*
 * Shared reflection helpers for turning health kit records into InnerDeviceBasicData beans.
 * copyBaseInfo fills in the source device and time range. buildBean creates a bean, copies that
 * base info, and sends each entry of a set record's map through setFieldValue to the field
 * registered under the same key, which converts the value by the annotation's dataType.
 */
package com.huawei.hiresearch.sensor.convert.kit;

import com.huawei.hihealth.device.HiHealthDeviceInfo;
import com.huawei.hihealthkit.data.HiHealthData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 类描述 bean adapter
 */
public class BeanConverter {

    /**
     * Mutates and returns the given bean. Returns null if either argument is null, and leaves the
     * device info unset when the record has no source device.
     */
    protected <T extends InnerDeviceBasicData> T copyBaseInfo(HiHealthData healthData, T deviceBasicData) {
        if (healthData == null) {
            return null;
        }

        if (deviceBasicData == null) {
            return null;
        }

        HiHealthDeviceInfo sourceDeviceInfo = healthData.getSourceDevice();
        if (sourceDeviceInfo != null) {
            deviceBasicData.setDeviceInfo(new InnerDeviceInfo(sourceDeviceInfo.getDeviceUniqueCode(),
                sourceDeviceInfo.getDeviceName(), sourceDeviceInfo.getDeviceModel()));
        }
        deviceBasicData.setDataStartTime(healthData.getStartTime());
        deviceBasicData.setDataEndTime(healthData.getEndTime());
        return deviceBasicData;
    }

    /**
     * Returns null only when the class or either lookup map is null; otherwise the class needs a
     * no-argument constructor that newInstance can reach.
     */
    protected <T extends InnerDeviceBasicData> T buildBean(Class<T> clazz, Map<String, Field> fieldsStringMap,
                                                           Map<String, KitDataField> annoStringMap, HiHealthSetData setData) {
        if (clazz == null || fieldsStringMap == null || annoStringMap == null) {
            return null;
        }

        T objbean = null;
        try {
            objbean = clazz.newInstance();
            // An absent or empty map yields a bare bean with no device info or times copied.
            if (setData == null || setData.getMap() == null || setData.getMap().size() < 1) {
                return objbean;
            }
            copyBaseInfo(setData, objbean);
            Map map = setData.getMap();
            for (Object key : map.keySet()) {
                // Keys are compared as strings, so an Integer key 5 becomes "5" and matches a
                // field whose annotation has id 5 and no key. Entries with no matching field are
                // ignored.
                String keyStr = String.valueOf(key);
                if (fieldsStringMap.containsKey(keyStr)) {
                    setFieldValue(objbean, fieldsStringMap.get(keyStr), annoStringMap.get(keyStr), map.get(key));
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw sneakyThrow(e);
        }
        return objbean;
    }

    private static <T> void setFieldValue(T bean, Field f, KitDataField annotation, Object value) {
        try {
            // A null value leaves the field at whatever value it already holds.
            if (value == null) {
                return;
            }

            f.setAccessible(true);
            // dataType picks the conversion: 0 string, 1 int, 2 long, 3 double, 4 float. Any other
            // code leaves the field unchanged, and so does a conversion that yields null.
            switch (annotation.dataType()) {
                case 0:
                    f.set(bean, String.valueOf(value));
                    break;

                case 1:
                    Integer valueInt = Convert.toInt(value);
                    if (valueInt != null) {
                        f.setInt(bean, valueInt);
                    }
                    break;

                case 2:
                    Long valueLong = Convert.toLong(value);
                    if (valueLong != null) {
                        f.setLong(bean, valueLong);
                    }
                    break;

                case 3:
                    Double valueDouble = Convert.toDouble(value);
                    if (valueDouble != null) {
                        f.setDouble(bean, valueDouble);
                    }
                    break;

                case 4:
                    Float valueFloat = Convert.toFloat(value);
                    if (valueFloat != null) {
                        f.setFloat(bean, valueFloat);
                    }
                    break;

                default:
                    break;
            }
        } catch (IllegalAccessException ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The declared return type lets callers write throw sneakyThrow(e), so the compiler treats
        // the call site as ending the method while the original checked exception propagates
        // unchanged.
        throw (E) thrown;
    }
}
