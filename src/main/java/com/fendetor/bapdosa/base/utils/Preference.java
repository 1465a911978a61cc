/*
 * Provides static read and write helpers over one app-private SharedPreferences file, looked up by
 * name from the application context on every call. Getters return the given default when a key is
 * absent. Each setter opens its own editor, writes one value and commits synchronously, returning
 * whether the write succeeded. resetAll removes every stored key in the same way.
 */
package com.fendetor.bapdosa.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fendetor.bapdosa.base.PosApplication;

/*
 * Utility class for saving/restoring values in Android Shared Preferences.
 * 아래 SharedPreference 를 사용하기 쉽게 구현한 클래스.
 */
public class Preference {
    private static final String PREF_NAME = "가게포스";

    /**
     * Needs PosApplication.getContext() to be available, so these helpers only work once the
     * application object exists.
     */
    public static SharedPreferences getSharedPreference() {
        return PosApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // 아래 static field는 SharedPreference 에 저장될 변수입니다.
    public static final String PROPERTY_LOGIN_ID="PROPERTY_LOGIN_ID"; // 로그인 시 사용할 아이디
    public static final String PROPERTY_DEVICE_ID="PROPERTY_DEVICE_ID"; // 각 단말 고유 번호
    public static final String PROPERTY_LOGIN_KEY ="PROPERTY_LOGIN_KEY"; // 로그인 시 사용할 password;

    /**
     * SharedPreferences throws ClassCastException if the key was stored with a different type, so
     * each key must always be read with the same type it was written with.
     */
    public static int getInt(String key, int defValue) {
        return getSharedPreference().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreference().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreference().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreference().getBoolean(key, defValue);
    }

    public static boolean setBoolean(String key, boolean value) {
        Editor editor = getSharedPreference().edit();
        editor.putBoolean(key, value);
        // commit() writes on the calling thread and returns false if the write to storage failed,
        // unlike apply(), which returns nothing.
        return editor.commit();
    }

    public static boolean setInt(String key, int value) {
        Editor editor = getSharedPreference().edit();

        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean setLong(String key, long value) {
        Editor editor = getSharedPreference().edit();

        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean setString(String key, String value) {
        Editor editor = getSharedPreference().edit();

        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Clears every key in this file, including the login id, device id and login key entries.
     */
    public static boolean resetAll() {
        Editor editor = getSharedPreference().edit();

        editor.clear();
        return editor.commit();
    }
}
