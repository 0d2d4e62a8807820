/*
 * Wraps one private SharedPreferences file, named by DEFAULT_SHARE_NAME, behind static typed
 * getters and setters, and stores the user and body beans as Gson JSON strings under fixed keys.
 * init must run with a Context before any other method, because every method goes through the
 * static sharedPreferences field and would otherwise hit a null reference. Every write is a single
 * edit committed with apply, so the new value is visible in memory at once and is written to disk
 * in the background.
 */
package com.ixrivio.lightness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.main.MyApplication;

public class SharePreferenceUtil {
    /**
     * Set only by init and shared by all callers in the process.
     */
    private static SharedPreferences sharedPreferences;

    private static final String DEFAULT_SHARE_NAME = "lightness";

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public static void put(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * get and getString behave the same: a missing key yields an empty string rather than null.
     */
    public static String get(String key) {
        return sharedPreferences.getString(key,"");
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return sharedPreferences.getFloat(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public static int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * The primitive result is boxed into a Long, and a missing key gives 0.
     */
    public static Long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * defValue is unboxed for the platform call, so it must not be null.
     */
    public static Long getLong(String key, Long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * A missing key defaults to 2, unlike getInt, which defaults to 0.
     */
    public static int getDigits(String key) {
        return sharedPreferences.getInt(key, 2);
    }

    /**
     * A missing key defaults to the localized kilogram label from resources, so the application
     * instance must already exist.
     */
    public static String getWeightUnit(String key) {
        return sharedPreferences.getString(key, MyApplication.getInstance().getString(R.string.words_kg));
    }

    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including the stored user and body beans.
     */
    public static void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Stored as JSON under the key userBean, so a later call replaces the previous bean.
     */
    public static void putUserBean(UserBean.SubUserBean subUserBean) {
        String objectString = new Gson().toJson(subUserBean);

        sharedPreferences.edit().putString("userBean", objectString).apply();
    }

    public static void clearUserBean() {
        sharedPreferences.edit().remove("userBean").apply();
    }

    /**
     * When no bean is stored, the empty default is parsed, and Gson returns null for empty input,
     * so callers must handle a null result.
     */
    public static UserBean.SubUserBean getUserBean() {
        String objectString = sharedPreferences.getString("userBean", "");

        return new Gson().fromJson(objectString, UserBean.SubUserBean.class);
    }

    public static void putBodyBean(BodyBean bodyBean) {
        String objectString = new Gson().toJson(bodyBean);

        sharedPreferences.edit().putString("bodyBean", objectString).apply();
    }

    public static void clearBodyBean() {
        sharedPreferences.edit().remove("bodyBean").apply();
    }

    /**
     * Returns null in the same way as getUserBean when nothing is stored under bodyBean.
     */
    public static BodyBean getBodyBean() {
        String objectString = sharedPreferences.getString("bodyBean", "");

        return new Gson().fromJson(objectString, BodyBean.class);
    }
}
