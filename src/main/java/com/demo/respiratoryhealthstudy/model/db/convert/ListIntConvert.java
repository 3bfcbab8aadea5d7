/*
 * Stores a List of Integer as one JSON text column for greenDAO, writing and reading it with the
 * same special Gson instance from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListIntConvert implements PropertyConverter<List<Integer>, String> {
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the Integer element type to Gson, so elements come back as Integer
        // values rather than Gson's default number types.
        Type listType = new TypeToken<List<Integer>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
