/*
 * A Gson adapter that stores a byte[] field as one standard Base64 JSON string and turns that
 * string back into bytes, using Guava's encoder for both directions.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * ByteArrayToBase64TypeAdapter
 * byte[]与base64的转换器
 */
public class ByteArrayToBase64TypeAdapter implements JsonDeserializer<byte[]>, JsonSerializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // 获取json数据
        if (json == null || typeOfT == null) {
            // A null element or type gives null instead of an error.
            return null;
        }
        // Guava's decode throws IllegalArgumentException for text that is not valid Base64.
        return BaseEncoding.base64().decode(json.getAsString());
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // 转换为JSON
        return new JsonPrimitive(BaseEncoding.base64().encode(src));
    }
}
