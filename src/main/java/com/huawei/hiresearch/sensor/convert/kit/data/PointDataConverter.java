/*
 * Builds one bean from a single point record. Base device info and times come from
 * BeanConverter.copyBaseInfo, then each field annotated with KitDataField id 131 receives the
 * point value and each with id 132 the point unit. Fields with other ids and unannotated fields
 * keep their defaults.
 */
package com.huawei.hiresearch.sensor.convert.kit.data;

import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.common.utli.ClassUtil;
import com.huawei.hiresearch.sensor.convert.DataConverter;
import com.huawei.hiresearch.sensor.convert.kit.BeanConverter;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * pointDataConverter
 */
public class PointDataConverter extends BeanConverter implements DataConverter {

    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> tClass) {
        // Null input returns null rather than an empty list, unlike SetDataConverter; a target
        // class with no fields returns an empty list.
        if (data == null) {
            return null;
        }

        List<T> list = new ArrayList<>();
        // Any object that is not a HiHealthPointData fails this cast; ConverterRouter only routes
        // exact HiHealthPointData instances here.
        HiHealthPointData healthPointData = (HiHealthPointData) data;
        Field[] fields = ClassUtil.getAllFields(tClass);
        if (healthPointData == null || fields == null || fields.length < 1) {
            return list;
        }

        int dataValue = healthPointData.getValue();
        int pointUnit = healthPointData.getPointUnit();
            T t;
        try {
            t = tClass.newInstance();
            copyBaseInfo(healthPointData, t);
            for (Field f : fields) {
                KitDataField annotation = AnnoUtils.getAnno(f.getAnnotations(), KitDataField.class);
                if (annotation == null) {
                    continue;
                }
                f.setAccessible(true);
                // 131: point value, 132: point unit
                switch (annotation.id()) {
                    case 131:
                        // setInt needs a field that accepts an int, such as int, long, float or
                        // double; other field types throw IllegalArgumentException.
                        f.setInt(t, dataValue);
                        break;
                    case 132:
                        f.setInt(t, pointUnit);
                        break;
                    default:
                        break;
                }
            }
            list.add(t);
        } catch (IllegalAccessException | InstantiationException e) {
            throw sneakyThrow(e);
        }
        return list;
    }

    /**
     * rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Lets a reflection failure escape as its original checked exception without a throws
        // clause.
        throw (E) thrown;
    }
}
