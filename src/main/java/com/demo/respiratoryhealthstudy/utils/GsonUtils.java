/*
 * Builds one Gson on first use and then reuses it; it writes NaN and infinite floats, leaves HTML
 * characters unescaped and writes null fields.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static Gson sGson;

    private GsonUtils() {
    }

    public static Gson getSpecialGson() {
        if (sGson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeSpecialFloatingPointValues()
                    .disableHtmlEscaping().serializeNulls();
            sGson = builder.create();
        }
        return sGson;
    }
}
