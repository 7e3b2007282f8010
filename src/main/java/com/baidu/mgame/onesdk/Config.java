package com.baidu.mgame.onesdk;

/**
 * The game's settings. An empty adjustAppToken leaves Adjust off, and an empty fbId leaves the
 * Facebook callbacks unregistered.
 */
public class Config {
    public static String appId = "";
    public static String fbId = "";
    /** 0 none, 1 Google, 2 Facebook, 3 both. */
    public static int loginType = 1;
    public static String googleLoginId = "";
    public static String adjustAppToken = "";
    public static String adjustActivation = "";
    public static String adjustPayEvent = "";
    public static String adjustPayUiPop = "";
    public static String sdkChannel = "google";
    public static String sdkVersion = "1.0";
    public static String channelName = "";
    /** The same default host as NConstants.SERVER_HOST. */
    public static String hostUrl = "http://onesdk.example/onesdk/";
    public static boolean isSandbox = false;
}
