// Stand-in for the research-platform SDK's ClassUtil (not served).
package com.huawei.hiresearch.common.utli;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers over the fields of a class and its superclasses.
 */
public final class ClassUtil {
    private ClassUtil() {
    }

    /**
     * @return the non-static fields of the class and its superclasses (up to Object), subclass first
     */
    public static Field[] getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * @return the names of getAllFields(clazz)
     */
    public static List<String> getFieldsName(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        for (Field field : getAllFields(clazz)) {
            names.add(field.getName());
        }
        return names;
    }
}
