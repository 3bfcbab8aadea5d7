/*
 * Persists a List of RespTemperatureFeatureBean as JSON text through greenDAO's PropertyConverter,
 * with the special Gson from GsonUtils handling both directions so the stored text round-trips.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RespTemperatureFeatureConvert implements PropertyConverter<List<RespTemperatureFeatureBean>,String> {
    @Override
    public List<RespTemperatureFeatureBean> convertToEntityProperty(String databaseValue) {
        // Gson needs the generic element type captured by this TypeToken to build
        // RespTemperatureFeatureBean objects.
        Type listType = new TypeToken<List<RespTemperatureFeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue,listType);
    }

    @Override
    public String convertToDatabaseValue(List<RespTemperatureFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
