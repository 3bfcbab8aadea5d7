/*
 * Stores a List of Float as one JSON text column for greenDAO, writing and reading it with the
 * same special Gson instance from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListFloatConvert implements PropertyConverter<List<Float>, String> {
    @Override
    public List<Float> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the Float element type at runtime, which a plain List.class could
        // not give Gson.
        Type listType = new TypeToken<List<Float>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<Float> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
