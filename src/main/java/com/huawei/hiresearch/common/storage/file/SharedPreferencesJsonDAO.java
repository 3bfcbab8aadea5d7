package com.huawei.hiresearch.common.storage.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * The type Shared preferences json dao.
 */
public class SharedPreferencesJsonDAO {
    /**
     * Stores objects as Gson JSON strings and primitives natively in one private SharedPreferences
     * file.
     */
    private static final String TAG = SharedPreferencesJsonDAO.class.getSimpleName();

    /**
     * The Shared preferences.
     */
    protected SharedPreferences sharedPreferences = null;

    /**
     * Instantiates a new Shared preferences json dao.
     *
     * @param context the context
     * @param name    the name
     */
    protected SharedPreferencesJsonDAO(
            Context context,
            String name) {
        // With a null context or name, sharedPreferences stays null and every method below throws
        // NullPointerException.
        if (context != null && name != null) {
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Remove value.
     *
     * @param key the key
     */
    protected void removeValue(String key) {
        Logger.d(TAG, "removeValue", key);
        // apply() changes the in-memory copy at once and writes to disk asynchronously, with no
        // failure reported.
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Set value.
     *
     * @param <T>          the type parameter
     * @param key          the key
     * @param value        the value
     * @param clazz        the clazz
     */
    protected <T> void setValue(
            String key,
            T value,
            Class<? super T> clazz) {
        // Gson serializes by clazz and not by the runtime type, so fields declared only in a
        // subclass are not stored.
        String jsonString = GsonUtils.GSON.toJson(value, clazz);
        // Only the key is logged; the value is masked.
        Logger.d(TAG, "setValue", key + ", value: xxxx ");
        sharedPreferences.edit().putString(key, jsonString).apply();
    }

    /**
     * Gets value.
     *
     * @param <T>   the type parameter
     * @param key   the key
     * @param clazz the clazz
     * @return the value
     */
    protected <T> T getValue(
            String key,
            Class<? extends T> clazz) {
        // A missing key gives a null string, and Gson then returns null.
        String jsonString = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx ");
        return GsonUtils.GSON.fromJson(jsonString, clazz);
    }

    /**
     * Set value.
     *
     * @param <T>   the type parameter
     * @param key   the key
     * @param value the value
     * @param type  the type
     */
    protected <T> void setValue(
            String key,
            T value,
            TypeToken<? super T> type) {
        // A TypeToken keeps generic arguments such as List<Foo>, which a Class cannot carry.
        String jsonString = GsonUtils.GSON.toJson(value, type.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx");
        sharedPreferences.edit().putString(key, jsonString).apply();
    }

    /**
     * Gets value.
     *
     * @param <T>  the type parameter
     * @param key  the key
     * @param type the type
     * @return the value
     */
    protected <T> T getValue(
            String key,
            TypeToken<? extends T> type) {
        String jsonString = sharedPreferences.getString(key, null);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(jsonString, type.getType());
    }

    /**
     * Set value.
     *
     * @param <T>              the type parameter
     * @param key              the key
     * @param value            the value
     * @param type             the type
     * @param encryptFunction  the encrypt function
     */
    protected <T> void setValue(
            String key,
            T value,
            TypeToken<? super T> type,
            Function<String, String> encryptFunction) {
        String jsonString = GsonUtils.GSON.toJson(value, type.getType());
        Logger.d(TAG, "setValue", key + ", value: xxxxx ");
        // The stored string is the encryptFunction output, so it must be read back through the
        // getter that takes the matching decryptFunction.
        jsonString = encryptFunction.apply(jsonString);
        sharedPreferences.edit().putString(key, jsonString).apply();
    }

    /**
     * Gets value.
     *
     * @param <T>              the type parameter
     * @param key              the key
     * @param type             the type
     * @param decryptFunction  the decrypt function
     * @return the value
     */
    protected <T> T getValue(
            String key,
            TypeToken<? extends T> type,
            Function<String, String> decryptFunction) {
        String jsonString = sharedPreferences.getString(key, null);
        // decryptFunction receives null when the key is missing and must return JSON text or null.
        jsonString = decryptFunction.apply(jsonString);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(jsonString, type.getType());
    }

    /**
     * Set value.
     *
     * @param <T>              the type parameter
     * @param key              the key
     * @param value            the value
     * @param clazz            the clazz
     * @param encryptFunction  the encrypt function
     */
    protected <T> void setValue(
            String key,
            T value,
            Class<? super T> clazz,
            Function<String, String> encryptFunction) {
        String jsonString = GsonUtils.GSON.toJson(value, clazz);
        Logger.d(TAG, "setValue", key + ", value: xxxxx");
        jsonString = encryptFunction.apply(jsonString);
        sharedPreferences.edit().putString(key, jsonString).apply();
    }

    /**
     * Gets value.
     *
     * @param <T>              the type parameter
     * @param key              the key
     * @param clazz            the clazz
     * @param decryptFunction  the decrypt function
     * @return the value
     */
    protected <T> T getValue(
            String key,
            Class<? extends T> clazz,
            Function<String, String> decryptFunction) {
        String jsonString = sharedPreferences.getString(key, null);
        jsonString = decryptFunction.apply(jsonString);
        Logger.d(TAG, "getValue", key + ", value: xxxxx");
        return GsonUtils.GSON.fromJson(jsonString, clazz);
    }

    /**
     * Set value.
     *
     * @param key   the key
     * @param value the value
     */
    protected void setValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Gets value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    protected int getValue(String key, int defaultValue) {
        // Reading a key stored under another type, such as a JSON string, makes SharedPreferences
        // throw ClassCastException.
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Sets value.
     *
     * @param key   the key
     * @param value the value
     */
    protected void setValue(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    /**
     * Gets value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    protected float getValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Sets value.
     *
     * @param key   the key
     * @param value the value
     */
    protected void setValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Gets value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    protected long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Sets value.
     *
     * @param key   the key
     * @param value the value
     */
    protected void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Gets value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    protected boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Sets value.
     *
     * @param key   the key
     * @param value the value
     */
    protected void setValue(String key, String value) {
        // Stored as-is without JSON encoding, so a JSON getter can read it only if the text is
        // valid JSON.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Gets value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    protected String getValue(String key, String defaultValue) {
        // On a key written by a JSON setter this returns the raw JSON or encrypted text.
        return sharedPreferences.getString(key, defaultValue);
    }
}
