/*
 * Lets greenDAO keep a wearable Device in one text column by having the special Gson from
 * GsonUtils serialize it to JSON and parse that JSON back into a Device.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WatchConvert implements PropertyConverter<Device, String> {
    @Override
    public Device convertToEntityProperty(String databaseValue) {
        // The TypeToken here names a plain class, so it works the same as passing Device.class.
        return GsonUtils.getSpecialGson().fromJson(databaseValue, new TypeToken<Device>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(Device entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }
}
