package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list as JSON text. The element type is read from the subclass's type argument, so
 * Gson rebuilds e.g. Integer elements rather than Double.
 */
public abstract class ListConvert<T> implements PropertyConverter<List<T>, String> {
    private final Type listType = TypeToken.getParameterized(List.class,
            ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();

    @Override
    public List<T> convertToEntityProperty(String databaseValue) {
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<T> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
