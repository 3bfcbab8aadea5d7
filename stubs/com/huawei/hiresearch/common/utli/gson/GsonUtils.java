// Stand-in for the research-platform SDK's GsonUtils (not served).
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.lang.reflect.Type;

/**
 * The SDK's Gson: joda DateTime/LocalDate as ISO text, byte[] as Base64.
 */
public final class GsonUtils {
    public static final Gson GSON = builder().create();

    private GsonUtils() {
    }

    private static GsonBuilder builder() {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
    }

    public static String toString(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * The SDK's Gson with one more adapter registered for the given type.
     */
    public static Gson createGSON(Type type, Object typeAdapter) {
        return builder().registerTypeAdapter(type, typeAdapter).create();
    }
}
