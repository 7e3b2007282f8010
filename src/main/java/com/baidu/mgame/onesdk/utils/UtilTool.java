/*
 * Static helpers for device and app facts: device and advertising ids, MAC address, network type,
 * app version, local time, MD5 and reflection checks. None of them keeps state of its own. Each
 * reads from the Context it is given, from the SDK preferences file, or from the application
 * instance.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.application.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UtilTool {

    /**
     * The Android id, or, on a device without one, a random id kept in preferences.
     */
    public static String getDeviceId(Context context) {
        // Read from Settings.Secure; a null or empty value falls through to the stored random id.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The fallback id sits under key deviceId in the SDK preferences file, so it stays the
        // same across launches until the app's data is cleared.
        SharedPreferencesHelperUtil preferences = SharedPreferencesHelperUtil.getAppInstance(context);
        String deviceId = preferences.getStringValue("deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with its four dashes removed, so the 36-character form becomes 32 hex
            // characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // Saved with apply, so the id is returned without waiting for the write to disk.
            preferences.putStringValue("deviceId", deviceId);
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Str(String str) {
        try {
            // MD5 always yields 16 bytes, hence 32 hex characters. A null str throws a
            // NullPointerException, which this catch does not handle.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff; %02x
                // pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Reached only when the platform has no MD5 implementation.
            return "";
        }
    }

    /**
     * The "oaid" that BaseApplication stored, "" before it is known.
     */
    public static String getOAID() {
        // Reads through the application instance instead of a caller's Context, so it takes no
        // argument.
        return SharedPreferencesHelperUtil.getAppInstance(BaseApplication.getAppInstance()).getStringValue("oaid", "");
    }

    /**
     * The Wi-Fi MAC address, "" when it cannot be read.
     */
    public static String getMACAddress(Context context) {
        try {
            // A device without a Wi-Fi service makes wifiManager null; the resulting
            // NullPointerException is caught below and yields "".
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile", "other", or "none" without a connection.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only Wi-Fi and mobile get names; other connected types such as ethernet give "other".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 here and "" in getVerName mean the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        // A fresh formatter on each call avoids sharing SimpleDateFormat, which is not
        // thread-safe. Locale.US keeps the digits ASCII in any device language, and the device's
        // default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isQQInstall(Context context) {
        try {
            // Found means installed; NameNotFoundException from the lookup means it is not.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the class exists and declares the field.
     */
    public static boolean hasField(String className, String fieldName) {
        try {
            // Class.forName also initializes the class, running its static initializers.
            // getDeclaredField finds fields of any visibility but not inherited ones. A missing
            // class or field, or any other error, gives false.
            Class.forName(className).getDeclaredField(fieldName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
