/*
 * Static typed access to a SharedPreferences file named at init, held in its own field, apart from
 * SPUtil. init must run before any other method, because every getter and setter uses the static
 * sp field directly.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 独立于 SPUtil 的另一份 SharedPreferences 存储
 *
 */
public class SPNotClearUtil {
    private static SharedPreferences sp = null;
    private SPNotClearUtil(){

    }
    public static void init(Context context, String spName){
        // Calling init again switches all later reads and writes to the newly named file.
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
    public static SharedPreferences getSp(){
        return sp;
    }

    /**
     * int 类型
     * @param key
     * @param val
     */
    public static void putData(String key, int val){
        // Writes go through apply, which updates memory at once and saves to disk in the
        // background without reporting errors.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.apply();
    }



    /**
     * long 类型
     * @param key
     * @param val
     */
    public static void putData(String key, long val){
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    /**
     * boolean 类型
     * @param key
     * @param val
     */
    public static void putData(String key, boolean val){
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * String 类型
     * @param key
     * @param val
     */
    public static void putData(String key, String val){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static int getData(String key, int def){
        return sp.getInt(key, def);
    }

    public static long getData(String key, long def){
        return sp.getLong(key, def);
    }

    public static boolean getData(String key, boolean def){
        return sp.getBoolean(key, def);
    }

    /**
     * Each getter returns def when the key is missing; reading a key that was stored with another
     * type throws ClassCastException.
     */
    public static String getData(String key, String def){
        return sp.getString(key, def);
    }

    public static void clear(){
        // Unlike the setters, clear uses commit, so it blocks until the file has been rewritten.
        sp.edit().clear().commit();
    }
}
