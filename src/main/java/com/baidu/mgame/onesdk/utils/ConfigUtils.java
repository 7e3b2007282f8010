/*
 * Lets a JSON file in the app's files directory override SDK settings at runtime. When the file
 * exists, its first line is parsed, and each of the optional keys is_debug, server_path and
 * googleClientId replaces NConstants.DEBUG, the host (through refreshHost) and GOOGLE_CLIENTID
 * respectively.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.mgame.onesdk.net.NConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class ConfigUtils {

    /**
     * Reads onesdk_config.json from the app's own files folder, which other apps cannot write.
     */
    public static void initConfigFromLocalFile(Context context) {
        File configFile = new File(context.getFilesDir(), "onesdk_config.json");
        if (configFile.exists()) {
            BufferedReader reader;
            try {
                reader = new BufferedReader(new FileReader(configFile));
                // Only the first line is read, so the JSON must sit on a single line; a multi-line
                // file fails to parse, lands in the catch and changes nothing.
                String jsonStr = reader.readLine();
                reader.close();
                Log.e("onesdk", jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("is_debug")) {
                    Log.i("onesdk", "isdebug changed");
                    NConstants.DEBUG = jsonObject.getBoolean("is_debug");
                }
                if (jsonObject.has("server_path")) {
                    NConstants.refreshHost(jsonObject.getString("server_path"));
                }
                if (jsonObject.has("googleClientId")) {
                    NConstants.GOOGLE_CLIENTID = jsonObject.getString("googleClientId");
                }
            } catch (Exception e) {
                Log.e("onesdk", "读取失败");
                e.printStackTrace();
            }
        } else {
            // When the file is absent only its expected path is logged, and the built-in settings
            // stay in effect.
            Log.e("onesdk", configFile.getAbsolutePath());
        }
    }
}
