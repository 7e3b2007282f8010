package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SDK's one preferences file.
 */
public class SharedPreferencesHelperUtil {
    private static final String FILE_NAME = "onesdk_preferences";
    private final SharedPreferences mPreferences;

    private SharedPreferencesHelperUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call reads the file through the given context, so it always belongs to the running app.
     */
    public static SharedPreferencesHelperUtil getAppInstance(Context context) {
        return new SharedPreferencesHelperUtil(context);
    }

    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
