/*
 * Persists a List of RespRespRateFeatureBean as JSON text through greenDAO's PropertyConverter,
 * with GsonUtils' special Gson used on both paths so a value written by convertToDatabaseValue
 * parses back in convertToEntityProperty.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RespRespRateFeatureConvert implements PropertyConverter<List<RespRespRateFeatureBean>, String> {
    @Override
    public List<RespRespRateFeatureBean> convertToEntityProperty(String databaseValue) {
        // Gson needs the generic element type captured by this TypeToken to build
        // RespRespRateFeatureBean objects.
        Type listType = new TypeToken<List<RespRespRateFeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<RespRespRateFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
