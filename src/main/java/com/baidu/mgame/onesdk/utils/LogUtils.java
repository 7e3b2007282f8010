package com.baidu.mgame.onesdk.utils;

import android.util.Log;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * d, i and e log only while NConstants.DEBUG is on. log_release always logs, and while log
 * recording is open for a game it also sends the line to the server.
 */
public class LogUtils {
    private static final String TAG = "onesdk";
    /** The game whose SDK log is recorded; null while recording is closed. */
    private static String sRecordAppId;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (NConstants.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (NConstants.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (NConstants.DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * Opens log recording for appId, or closes it with null.
     */
    public static void setRecordAppId(String appId) {
        sRecordAppId = appId;
    }

    public static void log_release(String tag, String msg) {
        Log.i(tag, msg);
        String appId = sRecordAppId;
        if (appId != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appid", appId);
            map.put("tag", tag);
            map.put("msg", msg);
            NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getRecordSdkLog_Url, map,
                    new NetUtil.IRequestListener() {
                        @Override
                        public void onRequestSuccess(BaseResult bean) {
                        }

                        @Override
                        public void onRequestError(int requestId, int errCode, String errMsg) {
                        }
                    });
        }
    }
}
