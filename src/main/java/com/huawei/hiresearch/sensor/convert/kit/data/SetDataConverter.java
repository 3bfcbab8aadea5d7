/*
 * Turns one set record into at most one bean. It indexes the target class's KitDataField-annotated
 * fields by key and hands both lookup maps to BeanConverter.buildBean, which copies each matching
 * map entry into its field.
 */
package com.huawei.hiresearch.sensor.convert.kit.data;

import com.google.common.base.Strings;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hiresearch.common.utli.AnnoUtils;
import com.huawei.hiresearch.common.utli.ClassUtil;
import com.huawei.hiresearch.sensor.convert.DataConverter;
import com.huawei.hiresearch.sensor.convert.kit.BeanConverter;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setDataConverter
 */
public class SetDataConverter extends BeanConverter implements DataConverter {

    @Override
    public <T extends InnerDeviceBasicData> List<T> convert(Object data, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        Field[] fields = ClassUtil.getAllFields(tClass);
        // Null data or a null field array gives an empty list rather than null.
        if (data == null || fields == null) {
            return list;
        }

        Map<String, Field> fieldsStringMap = new HashMap<>();
        Map<String, KitDataField> annoStringMap = new HashMap<>();
        for (Field f : fields) {
            KitDataField annotation = AnnoUtils.getAnno(f.getAnnotations(), KitDataField.class);
            if (annotation == null) {
                continue;
            }
            String key;
            // A non-empty annotation key wins; otherwise the numeric id is used as text, so id 131
            // becomes "131". If two fields produce the same key, the later one in the array
            // replaces the earlier in both maps.
            if (Strings.isNullOrEmpty(annotation.key())) {
                key = String.valueOf(annotation.id());
            } else {
                key = annotation.key();
            }
            fieldsStringMap.put(key, f);
            annoStringMap.put(key, annotation);
        }

        // Data that is not a HiHealthSetData fails this cast.
        T t = buildBean(tClass, fieldsStringMap, annoStringMap, (HiHealthSetData) data);
        if (t != null) {
            list.add(t);
        }
        return list;
    }
}
