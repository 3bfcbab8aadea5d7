/*
 * Lets greenDAO keep a List of ItemResp in one text column as JSON, using the shared special Gson
 * from GsonUtils both ways so stored text reads back with the same settings.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ItemRespConvert implements PropertyConverter<List<ItemResp>, String> {
    @Override
    public List<ItemResp> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds ItemResp
        // elements rather than generic maps.
        Type type = new TypeToken<List<ItemResp>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(List<ItemResp> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
