/*
 * Static SharedPreferences helper with typed put and get overloads over one file chosen by init,
 * plus a dump of a fixed file as text. Every put and get needs init to have run first, because
 * they use the static sp field directly.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtil {
    private static SharedPreferences sp = null;
    private SPUtil(){

    }
    public static void init(Context context, String spName){
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Reads the file named healthReport through the application context, whatever file init chose,
     * and returns its key-value map as text.
     */
    public static String toString(Context context){
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("healthReport", Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPreferences.getAll();
        return allEntries.toString();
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
        // Each put opens its own editor for one key, so several puts are not saved as one atomic
        // change.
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

    public static String getData(String key, String def){
        // Returns def only when the key is absent; a key saved under a different type throws
        // ClassCastException.
        return sp.getString(key, def);
    }

    public static void clear(){
        // commit makes clearing synchronous, while the putters above use asynchronous apply.
        sp.edit().clear().commit();
    }
}
