/*
 * Holds the server endpoint URLs the network layer posts to, each made by appending a path to
 * SERVER_HOST, plus the JSON field names used in request and response bodies. The derived URL
 * fields are computed once, when the class initialises. Changing the host therefore only takes
 * effect through refreshHost, which rebuilds every SERVER_HOST-based field. Code that reads a URL
 * before that call gets the value built from the default host.
 */
package com.baidu.mgame.onesdk.net;

import com.baidu.mgame.onesdk.utils.LogUtils;

public class NConstants {
    
    public static boolean DEBUG=false;//调试开关
    
    public static String SERVER_HOST = "http://onesdk.example/onesdk/";


    public static String sessionVerification_url = SERVER_HOST + "loginProxy";
    public static String SLIENTPROMOTION_SERVER = SERVER_HOST+ "genOnesdkOrderId";
    public static String sendGoogleOrder = SERVER_HOST + "proxy/payProxy/google";

    /**获取google pub sub信息*/
    public static String genUserPubSubInfo = SERVER_HOST + "subscription/genUserPubSubInfo";
    
    /**初始化弹窗配置*/
    public static String initPopConfig = SERVER_HOST + "pop/initPopConfig";

    public static String sendOrderForOtap_Url = SERVER_HOST + "otapOrder";
    public static String getCountryList = SERVER_HOST+ "otap/getCountryList";
    public static String getChannelInfo = SERVER_HOST + "otap/getChannelInfo";


    
    public static String POINT_GAME_URL =  "http://state.example/alonedudailog";
    /**
     * A template with two %s slots, for the ac and data query values, so it must be formatted
     * before use; like POINT_GAME_URL, it does not depend on SERVER_HOST.
     */
    public static String POINT_URL = "http://state.example/bilog?ac=%s&data=%s";


    public static String GOOGLE_CLIENTID = "";

    public static final String JSON_EXT = "ext";

    public static final String JSON_ERROR_CODE = "errno";
    public static final String JSON_ERROR_MSG = "errmsg";
    public static final String JSON_ORDERID = "orderid";
    public static final String JSON_IMEI = "imei";
    public static final String JSON_APPID = "appid";
    public static final String JSON_APPKEY = "appkey";
    public static final String JSON_SERVERID = "cpsid";


    public static String getQuerySdkLogConfig_Url = SERVER_HOST + "querySdkLogConfig";
    public static String getRecordSdkLog_Url = SERVER_HOST + "recordSdkLog";



    /**
     * Paths are appended with no separator, so host must end with a slash: host "a/" gives
     * "a/loginProxy". Any new SERVER_HOST-based field must also be rebuilt here, or it keeps the
     * old host; the POINT_ URLs are left untouched.
     */
    public static void refreshHost(String host){
        SERVER_HOST = host;
        SLIENTPROMOTION_SERVER = SERVER_HOST + "genOnesdkOrderId";
        sessionVerification_url = SERVER_HOST + "loginProxy";
        sendOrderForOtap_Url = SERVER_HOST + "otapOrder";
        sendGoogleOrder = SERVER_HOST + "proxy/payProxy/google";
        getCountryList = SERVER_HOST+ "otap/getCountryList";
        getChannelInfo = SERVER_HOST + "otap/getChannelInfo";
        genUserPubSubInfo = SERVER_HOST + "subscription/genUserPubSubInfo";
        initPopConfig = SERVER_HOST + "pop/initPopConfig";
        getQuerySdkLogConfig_Url = SERVER_HOST + "querySdkLogConfig";
        getRecordSdkLog_Url = SERVER_HOST + "recordSdkLog";
        LogUtils.e("refresh success");
    }
}
