/*
 * Builds analytics events and sends them over the network without acting on the response. The
 * dataStatistics overloads fill in defaults for code, msg and uid, attach the shared extInfo
 * object when one has been saved, and pass the result to dataStatisticsNet. That method adds
 * device, app and channel fields, Base64-encodes the JSON and embeds it with the action name in
 * NConstants.POINT_URL. dataStatisticsForGame uses the same extInfo step but sends only the
 * caller's JSON, as an action=...&data=... string with POINT_GAME_URL.
 */
package com.baidu.mgame.onesdk.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mgame.onesdk.OneSDKAbstract;
import com.baidu.mgame.onesdk.net.Base64;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PointUtils {
    public static final String POINT_TAG = "dataStatistics";
    public static final String LOGIN_TRIGGER = "LoginTrigger";
    public static final String LOGIN_END = "loginend";
    public static final String LOGIN_BEG = "loginbeg";
    public static final String LOGIN_CANCEL = "LoginCancel";
    public static final String GET_PRODUCT = "GetProduct";
    public static final String PAY_TRIGGER = "PayTrigger";
    public static final String PAY_CANCEL = "PayCancel";
    public static final String PAY_SUCCESS = "PaySuccess";
    public static final String LOGIN_ONESDK_FAIL = "LoginOnesdkFailed";
    public static final String LOGIN_CHANNEL_FAIL = "LoginChannelFailed";
    public static final String PAY_ONESDK_FAIL = "PayOnesdkFail";
    public static final String PAY_CHANNEL_FAIL = "PayChannelFail";
    public static final String DEVICE_ACTIVE = "deviceActive";

    public static final String PAY_SYNCORDER = "PaySyncOrder";
    public static final String EXT_INFO = "extInfo";

    /**
     * Process-wide extra payload. It stays null until saveExtInfoData is called and is then put by
     * reference into every later event.
     */
    private static JSONObject extInfoData = null;

    public static void saveExtInfoData(JSONObject data) {
        extInfoData = data;
    }

    public static JSONObject getExtInfoData() {
        return extInfoData;
    }

    /**
     * The shorter overloads default uid to an empty string, code to 0 and msg to an empty string.
     */
    public static void dataStatistics(OneSDKAbstract oneSDK, String ac) {
        dataStatistics(oneSDK, ac, "");

    }

    public static void dataStatistics(OneSDKAbstract oneSDK, String ac, String uid) {
        dataStatistics(oneSDK, ac, uid, 0, "");

    }

    public static void dataStatistics(OneSDKAbstract oneSDK, String ac, String uid, int code,
                                      String msg) {

        JSONObject json = new JSONObject();
        try {

            json.put("code", code);
            json.put("msg", msg);
            json.put("uid", uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        dataStatistics(oneSDK, ac, json);

    }

    public static void dataStatistics(OneSDKAbstract oneSDK, String ac, JSONObject json) {
        // A null or empty extInfo is skipped, so events carry that key only when it holds at least
        // one entry. The caller's json object is modified in place.
        if (getExtInfoData() != null && getExtInfoData().length() != 0){
            try {
                json.put(EXT_INFO, getExtInfoData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataStatisticsNet(oneSDK, ac, json);
    }

    private static void dataStatisticsNet(OneSDKAbstract oneSDK, String ac, JSONObject json) {

        String result = "";
        try {
            // These keys overwrite any value of the same name the caller already put in json.
            json.put("ac", ac);
            json.put("appid", oneSDK.data.get("appKey"));
            json.put("deviceid", UtilTool.getDeviceId(oneSDK.activity));
            json.put("sdkver", oneSDK.getSdkVersion());
            json.put("ua", Build.BRAND + "|" + Build.MODEL + "|Android|" + Build.VERSION.RELEASE);
            // cid takes the sub-channel unless it is empty or contains "LJ", in which case the
            // main channel is used. For example, a sub-channel of "LJ_a" sends the main channel,
            // while "abc" sends "abc".
            if (TextUtils.isEmpty(oneSDK.getSubSdkChannel()) || oneSDK.getSubSdkChannel().contains("LJ")) {
                json.put("cid", oneSDK.getSdkChannel());
            } else {
                json.put("cid", oneSDK.getSubSdkChannel());
            }
            json.put("mac_wifi", UtilTool.getMACAddress(oneSDK.activity));
            json.put("mac_3g", UtilTool.getMACAddress(oneSDK.activity));
            json.put("carrierinfo", "");// 暂未加入运营商信息，
            json.put("net_status", UtilTool.getNetworkState(oneSDK.activity));
            json.put("androidId", UtilTool.getAndroidId(oneSDK.activity));
            json.put("versionCode", UtilTool.getVerCode(oneSDK.activity));
            json.put("versionName", UtilTool.getVerName(oneSDK.activity));
            json.put("oaid", UtilTool.getOAID());
            json.put("dt", UtilTool.getCurrentTime());
        } catch (JSONException e) {
            e.getMessage();
        }
        Log.e("dataStatistics", json.toString());
        // The encoded text may contain line breaks. The next line strips whitespace, tabs,
        // newlines and asterisks before the text is placed into the URL.
        result = Base64.encodeToString(json.toString().getBytes(), 0);
        result = result.replaceAll("[\\s*\t\n\r]", "");
        // POINT_URL is a format string that takes the action first and the encoded payload second.
        String nUrl = String.format(NConstants.POINT_URL, ac, result);

        // The success content is read and discarded and errors are ignored, so callers get no
        // feedback.
        NetUtil.getInstance().dataStatistics(nUrl, new NetUtil.IRequestListener() {

            @Override
            public void onRequestSuccess(BaseResult data) {
                if (data != null) {
                    data.getmContent();
                }
            }

            @Override
            public void onRequestError(int code, int errorCode, String mes) {
            }

        });

    }


    // 面向游戏开发者的统计
    public static void dataStatisticsForGame(String ac, JSONObject json) {
        if (getExtInfoData() != null && getExtInfoData().length() != 0) {
            try {
                json.put(EXT_INFO, getExtInfoData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataStatisticsForGameNet(ac, json);
    }

    private static void dataStatisticsForGameNet(String ac, JSONObject json) {

        String result = "";
        // JSONObject.toString writes slashes as \/; they are turned back into plain slashes before
        // encoding.
        String nJson = json.toString().replace("\\/", "/");
        LogUtils.e("dataStatistics", nJson);

        result = Base64.encodeToString(nJson.getBytes(), 0);
        result = result.replaceAll("[\\s*\t\n\r]", "");

        // For example, action "login" produces "action=login&data=" followed by the encoded
        // payload, which is passed with the fixed POINT_GAME_URL to the three-argument
        // NetUtil.dataStatistics.
        result = String.format("action=%s&data=%s", ac, result);

        String nUrl = NConstants.POINT_GAME_URL;

        // As on the other path, the response is not used and errors are ignored.
        NetUtil.getInstance().dataStatistics(nUrl, result, new NetUtil.IRequestListener() {

            @Override
            public void onRequestSuccess(BaseResult data) {
                if (data != null) {
                    data.getmContent();
                }
            }

            @Override
            public void onRequestError(int code, int errorCode, String mes) {
            }

        });

    }
}
