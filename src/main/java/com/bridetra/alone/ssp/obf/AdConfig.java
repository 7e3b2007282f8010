package com.bridetra.alone.ssp.obf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Ad settings from the application's manifest meta-data, read again on every call.
 */
public class AdConfig {
    /** Load timeout in milliseconds when the setting is missing. */
    private static final int DEFAULT_TIMEOUT = 10000;

    /**
     * Returns the key's value, or null when it is not set.
     */
    public static String getString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? null : metaData.getString(key);
    }

    /**
     * Load timeout in milliseconds for a key such as "Googleblock" or "tradplusvideo".
     */
    public static int getTimeout(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? DEFAULT_TIMEOUT : metaData.getInt(key, DEFAULT_TIMEOUT);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
