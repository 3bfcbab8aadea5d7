/*
 * Persists a List of RespRriFeatureBean as JSON text through greenDAO's PropertyConverter, with
 * GsonUtils' special Gson used on both paths so the stored text round-trips.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RespRriFeatureConvert implements PropertyConverter<List<RespRriFeatureBean>, String> {
    @Override
    public List<RespRriFeatureBean> convertToEntityProperty(String databaseValue) {
        // Gson needs the generic element type captured by this TypeToken to build
        // RespRriFeatureBean objects.
        Type listType = new TypeToken<List<RespRriFeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<RespRriFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
