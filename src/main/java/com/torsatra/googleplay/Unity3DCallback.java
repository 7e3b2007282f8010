/*
 * Turns native SDK results into JSON messages for the Unity side. Each result becomes an object
 * {"callbackType", "code", "data"} and is passed to UnityPlayer.UnitySendMessage on the GameObject
 * "MainScript", method "OnGameSdkCallback". Each do...Callback helper fixes one callbackType
 * constant and passes its code and string through callback unchanged.
 */
package com.torsatra.googleplay;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Unity3DCallback {
    /**
     * These strings go verbatim into the callbackType field, so renaming a value changes what the
     * Unity script receives.
     */
    public static final String CALLBACKTYPE_AddictionInit = "AddictionInit";
    public static final String CALLBACKTYPE_AddictionState = "AddictionState";
    public static final String CALLBACKTYPE_AddictionTime = "AddictionTime";
    public static final String CALLBACKTYPE_ExitSDK = "ExitSDK";
    public static final String CALLBACKTYPE_GetProductDetails = "GetProductDetails";
    public static final String CALLBACKTYPE_InitSDK = "InitSDK";
    public static final String CALLBACKTYPE_Login = "Login";
    public static final String CALLBACKTYPE_Pay = "Pay";
    public static final String CALLBACKTYPE_SWITCHACCOUNT = "SwitchAccount";
    public static final String CALLBACKTYPE_UserCenter = "UserCenter";
    public static final String CALLBACKTYPE_VIDEOSUCCESS = "VideoSuccess";
    public static final String CALLBACKTYPE_GameUserAuthentication = "GameUserAuthentication";
    private static final String TAG = "Unity3DCallback";

    /**
     * jsonMessage must not be null, since toString() on it throws before anything is sent; the
     * GameObject and method names must match the Unity scene.
     */
    public static void unity3dSendMessage(String jsonMessage) {
        Log.d(TAG, "send message to Unity3D, message data=" + jsonMessage.toString());
        UnityPlayer.UnitySendMessage("MainScript", "OnGameSdkCallback", jsonMessage);
    }

    /**
     * Any failure while building or sending is caught and logged, so callers never get an
     * exception and the message is simply dropped. With org.json, a null data removes the key, so
     * "data" is then absent. For example, doPayCallback(0, "abc") sends
     * {"callbackType":"Pay","code":0,"data":"abc"}.
     */
    public static void callback(String callbackType, int code, Object data) {
        try {
            JSONObject rootMsg = new JSONObject();
            rootMsg.put("callbackType", callbackType);
            rootMsg.put("code", code);
            rootMsg.put("data", data);
            unity3dSendMessage(rootMsg.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void doInitResultCallback(int code, String desc) {
        callback(CALLBACKTYPE_InitSDK, code, desc);
    }

    public static void doLoginResultCallback(int code, String resultData) {
        callback(CALLBACKTYPE_Login, code, resultData);
    }

    public static void doSWitchAccountCallback(int code, String resultData) {
        callback(CALLBACKTYPE_SWITCHACCOUNT, code, resultData);
    }

    public static void doPayCallback(int code, String ext) {
        callback(CALLBACKTYPE_Pay, code, ext);
    }

    public static void doUserCenterCallback(int code, String desc) {
        callback(CALLBACKTYPE_UserCenter, code, desc);
    }

    public static void doExitSDKCallback(int code, String desc) {
        callback(CALLBACKTYPE_ExitSDK, code, desc);
    }

    public static void doVideoSuccessCallback(int code, String desc) {
        callback(CALLBACKTYPE_VIDEOSUCCESS, code, desc);
    }

    public static void doGetProductDetailsCallback(int code, String desc) {
        callback(CALLBACKTYPE_GetProductDetails, code, desc);
    }

    public static void doAddictionInitCallback(int code, String desc) {
        callback(CALLBACKTYPE_AddictionInit, code, desc);
    }

    public static void doAddictionStateCallback(int code, String desc) {
        callback(CALLBACKTYPE_AddictionState, code, desc);
    }

    /**
     * Like every helper above, desc becomes the data field as is.
     */
    public static void doAddictionTimeCallback(int code, String desc) {
        callback(CALLBACKTYPE_AddictionTime, code, desc);
    }
}
