/*
 * Serializes metadata objects to JSON with Gson, renaming and typing each field according to a
 * list of HiReseaerchMetadataSerializeField descriptors. The constructor indexes the descriptors
 * by original field name in mapOrigin, and write emits only fields found there, under their
 * serialized names. For each field, fieldType and subType choose a typed reflective getter, or the
 * descriptor's own fixed value for type 6. Deserializing is not supported: read returns null.
 */
package com.huawei.hiresearch.common.serialize;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiResearchMetadataTypeAdapter extends TypeAdapter {

    private static final String TAG = HiResearchMetadataTypeAdapter.class.getSimpleName();

    /**
     * When null, write returns before beginObject and emits nothing.
     */
    private List<HiReseaerchMetadataSerializeField> fields;
    private Map<String, HiReseaerchMetadataSerializeField> mapOrigin      = new HashMap<>();
    private Map<String, HiReseaerchMetadataSerializeField> mapSerialize   = new HashMap<>();
    private Class<? extends HiResearchBaseMetadata> metadataClass;

    public HiResearchMetadataTypeAdapter(List<HiReseaerchMetadataSerializeField> fields, Class<? extends HiResearchBaseMetadata> clazz) {
        this.fields         = fields;
        metadataClass       = clazz;
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField field : fields) {
                // If two descriptors share a name, the first one in the list wins.
                if (!mapOrigin.containsKey(field.getFieldName())) {
                    mapOrigin.put(field.getFieldName(), field);
                }
                if (!mapSerialize.containsKey(field.getSerializeFieldName())) {
                    mapSerialize.put(field.getSerializeFieldName(), field);
                }
            }
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (out == null || fields == null) {
            return;
        }
        // Fields are taken from metadataClass, not from value's runtime class, so value must be an
        // instance that declares them.
        Field[] childField = metadataClass.getDeclaredFields();
        // Only the direct superclass is merged, so deeper ancestors' fields are never written.
        Field[] superField = metadataClass.getSuperclass().getDeclaredFields();
        Field[] allField = new Field[childField.length + superField.length];
        // 合并子类和父类的所有field到allField中
        System.arraycopy(childField, 0, allField, 0, childField.length);
        System.arraycopy(superField, 0, allField, childField.length, superField.length);

        String fieldName;
        Field field;
        out.beginObject();
        for (int index = 0; index < allField.length; index++) {
            field = allField[index];
            fieldName   = field.getName();
            // Fields with no descriptor are left out of the output.
            if (!mapOrigin.containsKey(fieldName)) {
                continue;
            }
            field.setAccessible(true);
            HiReseaerchMetadataSerializeField metadataSerializeField = mapOrigin.get(fieldName);
            // The name is written before the value, so the descriptor's serialized name becomes
            // the JSON key.
            JsonWriter jsonWriter = out.name(metadataSerializeField.getSerializeFieldName());
            // type 8: array field
            if (metadataSerializeField.getFieldType() == 8) {
                writeArray(metadataSerializeField, field, jsonWriter, value);
            } else {
                write(metadataSerializeField, field, jsonWriter, value);
            }
        }
        out.endObject();
    }

    private void writeArray(HiReseaerchMetadataSerializeField field, Field srcField, JsonWriter out, Object value) throws IOException {
        // Subtypes 1–5 and 7 are written as the string from getString; subtype 6 writes the
        // descriptor's fixed value rather than the field.
        switch (field.getSubType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                out.value(getString(srcField, value));
                break;
            case 6:
                out.value(field.getFieldValue());
                break;
            default:
                break;
        }
    }

    private void write(HiReseaerchMetadataSerializeField field, Field srcField, JsonWriter out, Object value) throws IOException {
        // Type 3 is read with getLong, 4 with getBoolean and 5 with getDouble; 6 writes the fixed
        // value, and every other type falls back to getString.
        switch (field.getFieldType()) {
            case 3:
                out.value(getLong(srcField, value));
                break;
            case 4:
                out.value(getBoolean(srcField, value));
                break;
            case 5:
                out.value(getDouble(srcField, value));
                break;
            case 6:
                out.value(field.getFieldValue());
                break;
            default:
                out.value(getString(srcField, value));
                break;

        }
    }

    /**
     * Returns "" for null, a String as is, a SchemaEnumValue through toString, and anything else
     * as fastjson text; for example, a List of 1 and 2 becomes the string "[1,2]". An access
     * failure is logged and gives "".
     */
    private String getString(Field srcField, Object value) {
        try {
            Object fieldValue = srcField.get(value);
            if (fieldValue == null) {
                return "";
            }
            if (fieldValue instanceof String) {
                return String.valueOf(fieldValue);
            }
            if (fieldValue instanceof SchemaEnumValue) {
                return fieldValue.toString();
            }
            return JSON.toJSONString(fieldValue);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(String) failed:" + metadataClass.toString() + "." + srcField.getName());
        }
        return "";
    }

    private long getLong(Field srcField, Object value) {
        try {
            // Field.getLong widens int, short, byte and char fields to long; an access failure is
            // logged and gives 0.
            return srcField.getLong(value);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(long) failed:" + metadataClass.toString() + "." + srcField.getName());
        }
        return 0;
    }

    private double getDouble(Field srcField, Object value) {
        try {
            return srcField.getDouble(value);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(double) failed:" + metadataClass.toString() + "." + srcField.getName());
        }
        return 0;
    }

    private boolean getBoolean(Field srcField, Object value) {
        try {
            return srcField.getBoolean(value);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(boolean) failed:" + metadataClass.toString() + "." + srcField.getName());
        }
        return false;
    }

    @Override
    public Object read(JsonReader in) {
        return null;
    }
}
