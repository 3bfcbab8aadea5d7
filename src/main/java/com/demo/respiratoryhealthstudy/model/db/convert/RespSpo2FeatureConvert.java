/*
 * Persists a List of RespSpo2FeatureBean as JSON text through greenDAO's PropertyConverter, with
 * the special Gson from GsonUtils handling both directions so the stored text round-trips.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RespSpo2FeatureConvert implements PropertyConverter<List<RespSpo2FeatureBean>, String> {
    @Override
    public List<RespSpo2FeatureBean> convertToEntityProperty(String databaseValue) {
        // Gson needs the generic element type captured by this TypeToken to build
        // RespSpo2FeatureBean objects.
        Type listType = new TypeToken<List<RespSpo2FeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<RespSpo2FeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
