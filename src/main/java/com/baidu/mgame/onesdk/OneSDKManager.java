/*
 * Turns SDK login, payment and startup events into statistics reports sent through
 * PointUtils.dataStatistics. Callers fill a key/value map by hand or with buildLoginChannelMap or
 * buildPayChannelMap, then pass it with a numeric event code to osLifeCallBack. That method
 * normalises the shared fields (channel, user id, error code) and picks the report name and
 * payload shape for the code. The wrapped OneSDKAbstract supplies the channel and the activity
 * used for the device-id fallback. Creating the manager already sends the device activation
 * report.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSDKManager {

    /**
     * 渠道标识
     */
    public static final String CHANNEL = "channel";
    /**
     * 渠道秘钥
     */
    public static final String CHANNEL_KEY = "channelKey";

    /**
     * 用户标识
     */
    public static final String USER_ID = "userId";
    /**
     * 金额
     */
    public static final String MONEY = "money";

    /**
     * 商品名称
     */
    public static final String PRODUCT_NAME = "productName";

    /**
     * 订单号
     */
    public static final String ORDER_NUMBER = "orderNumber";

    /**
     * 错误码
     */
    public static final String ERROR_CODE = "errorCode";

    /**
     * 错误信息
     */
    public static final String ERROR_MSG = "errorMsg";

    /**
     * 同步订单时
     */
    public static final String SYNC_ORDER_TIME = "syncOrderTime";

    /**
     * 登录 token
     */
    public static final String TOKEN = "token";

    /**
     * 应用key
     */
    public static final String GAME_KEY = "gameKey";

    /**
     * 登录类型
     */
    public static final String LOGIN_TYPE = "loginType";

    /**
     * 登录类型谷歌
     */
    public static final String LOGIN_TYPE_GOOGLE = "google";

    /**
     * 登录类型Facebook
     */
    public static final String LOGIN_TYPE_FB = "facebook";

    /**
     * 登录类型错误
     */
    public static final String LOGIN_TYPE_ILLEGAL = "illegal";

    /**
     * 登录总结束
     */
    public static final String LOGIN_END = "loginend";
    /**
     * 登录第三方失败
     */
    public static final String LOGIN_CHANNEL_FAIL = "LoginChannelFailed";

    /**
     * 登录onesdk 失败
     */
    public static final String LOGIN_ONESDK_FAIL = "LoginOnesdkFailed";

    /**
     * 取消登录
     */
    public static final String LOGIN_CANCEL = "LoginCancel";

    /**
     * 触发登录
     */
    public static final String LOGIN_TRIGGER = "LoginTrigger";

    /**
     * cp侧订单
     */
    public static final String CP_ORDER_NUMBER = "cpOrder";

    /**
     * Taken from the SDK in the constructor; here it is only the context for UtilTool.getDeviceId
     * when a map carries no user id.
     */
    private Activity mActivity;
    /**
     * Source of the channel name and the first argument of every report.
     */
    private OneSDKAbstract mOneSDK;

    public OneSDKManager(OneSDKAbstract oneSDK) {
        this.mOneSDK = oneSDK;
        this.mActivity = oneSDK.activity;
        HashMap<String, Object> map = new HashMap<>();
        // Runs after both fields are set, because osLifeCallBack reads mOneSDK and, with this
        // empty map, calls UtilTool.getDeviceId on mActivity; event 14 then sends the deviceActive
        // report.
        osLifeCallBack(14, map);
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Writes into the caller's map: it always sets CHANNEL and fills USER_ID when that is missing,
     * so the caller sees those keys afterwards. Event codes with no case below send nothing.
     * Values read as strings are cast directly, so a non-String value under those keys throws
     * ClassCastException.
     */
    public void osLifeCallBack(int event, Map<String, Object> map) {
        map.put(CHANNEL, mOneSDK.getSdkChannel());
        String orderNumber = "",
                money = "";
        if (map.containsKey(ORDER_NUMBER)) {
            orderNumber = (String) map.get(ORDER_NUMBER);
        }

        if (map.containsKey(MONEY)) {
            money = (String) map.get(MONEY);
        }
        String userId;
        // A null or empty user id falls back to the device id. For example, the empty map from the
        // constructor ends up with USER_ID set to UtilTool.getDeviceId(mActivity).
        if (map.get(USER_ID) == null || "".equals(map.get(USER_ID))) {
            userId = UtilTool.getDeviceId(mActivity);
            map.put(USER_ID, userId);
        } else {
            userId = (String) map.get(USER_ID);
        }
        int errorCode = 0;
        // The builder methods store error codes as strings, so "-30011" becomes -30011 here. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException, and a value of
        // any other type leaves the code at 0.
        if (map.containsKey(ERROR_CODE)) {
            if (map.get(ERROR_CODE) instanceof Integer) {
                errorCode = (int) map.get(ERROR_CODE);
            } else if (map.get(ERROR_CODE) instanceof String) {
                errorCode = Integer.parseInt((String) map.get(ERROR_CODE));
            }
        }
        String errorMsg = "";
        if (map.containsKey(ERROR_MSG)) {
            errorMsg = (String) map.get(ERROR_MSG);
        }
        String syncOrderTime = "";
        if (map.containsKey(SYNC_ORDER_TIME)) {
            syncOrderTime = (String) map.get(SYNC_ORDER_TIME);
        }

        // One JSON object is shared by all cases, and each case fills only the fields its report
        // needs.
        JSONObject json = new JSONObject();
        switch (event) {
            case 11://触发支付
                PointUtils.dataStatistics(mOneSDK, "PayTrigger", userId);
                break;
            case 3://支付成功
                try {
                    json.put(MONEY, money);
                    json.put(ORDER_NUMBER, orderNumber);
                    // cpOrder is added only when the key exists, so maps from the "shopping"
                    // builder carry it and hand-built maps may not.
                    if (map.containsKey(CP_ORDER_NUMBER)) {
                        json.put(CP_ORDER_NUMBER, (String) map.get(CP_ORDER_NUMBER));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, "PaySuccess", userId, 0, json.toString());
                break;
            case 12://取消支付
                PointUtils.dataStatistics(mOneSDK, "PayCancel", userId);
                break;
            case 13://支付第三方失败
                PointUtils.dataStatistics(mOneSDK, "PayChannelFail", userId, errorCode, errorMsg);
                break;
            case 9://支付onesdk失败
                // With a sync time, the detail becomes a JSON string holding both the time and the
                // message; without one, the raw message is sent as the detail.
                if (!TextUtils.isEmpty(syncOrderTime)) {
                    try {
                        json.put(SYNC_ORDER_TIME, syncOrderTime);
                        json.put(ERROR_MSG, errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PointUtils.dataStatistics(mOneSDK, "PayOnesdkFail", userId, errorCode, json.toString());
                } else {
                    PointUtils.dataStatistics(mOneSDK, "PayOnesdkFail", userId, errorCode, errorMsg);
                }
                break;
            case 1://登录结束
                // A successful login sends code 0, an empty msg and the resolved user id. If
                // LOGIN_TYPE is absent, JSONObject.put with a null value removes the key, so
                // loginType is left out.
                try {
                    json.put("code", 0);
                    json.put("msg", "");
                    json.put("uid", userId);
                    json.put(LOGIN_TYPE, (String) map.get(LOGIN_TYPE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, LOGIN_END, json);
                break;
            case 8://登录第三方失败
                // Both login failure cases send the same shape with an empty uid and differ only
                // in the report name.
                try {
                    json.put("code", errorCode);
                    json.put("msg", errorMsg);
                    json.put("uid", "");
                    json.put(LOGIN_TYPE, (String) map.get(LOGIN_TYPE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, LOGIN_CHANNEL_FAIL, json);
                break;
            case 10://登录onesdk失败
                try {
                    json.put("code", errorCode);
                    json.put("msg", errorMsg);
                    json.put("uid", "");
                    json.put(LOGIN_TYPE, (String) map.get(LOGIN_TYPE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, LOGIN_ONESDK_FAIL, json);
                break;
            case 14://设备激活（启动游戏时）
                // Sends only the SDK and the event name; the map's user and error fields are not
                // used.
                PointUtils.dataStatistics(mOneSDK, "deviceActive");
                break;
            case 15://获取商品
                PointUtils.dataStatistics(mOneSDK, "GetProduct", userId, errorCode, errorMsg);
                break;
            case 5://登录开始
                PointUtils.dataStatistics(mOneSDK, "loginbeg");
                break;
            case 6://取消登录
                try {
                    json.put(LOGIN_TYPE, (String) map.get(LOGIN_TYPE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, LOGIN_CANCEL, json);
                break;
            case 7://触发登录
                try {
                    json.put(LOGIN_TYPE, (String) map.get(LOGIN_TYPE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, LOGIN_TRIGGER, json);
                break;
            case 2://同步订单
                // The game key is sent under CHANNEL_KEY rather than GAME_KEY, and zero is passed
                // as the code argument.
                String gameKey = (String) map.get(GAME_KEY);
                try {
                    json.put(MONEY, money);
                    json.put(CHANNEL_KEY, gameKey);
                    json.put(ORDER_NUMBER, orderNumber);
                    json.put(SYNC_ORDER_TIME, syncOrderTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.dataStatistics(mOneSDK, "PaySyncOrder", userId, 0, json.toString());
                break;
        }
    }

    /**
     * 构建登录且再第三方渠道登录数据
     */
    public static Map<String, Object> buildLoginChannelMap(String event, String loginType, String... values) {
        // Builds the map osLifeCallBack expects for login events. LOGIN_END needs at least two
        // values: the user id, then the token, which is passed through UtilTool.getMD5Str before
        // storing. The two failure events need a code, then a message. Fewer values throw
        // ArrayIndexOutOfBoundsException, and any other event name yields a map holding only
        // LOGIN_TYPE.
        Map<String, Object> map = new HashMap<>();
        map.put(LOGIN_TYPE, loginType);
        switch (event) {
            case LOGIN_END:
                map.put(USER_ID, values[0]);
                map.put(TOKEN, UtilTool.getMD5Str(values[1]));
                break;
            case LOGIN_ONESDK_FAIL:
            case LOGIN_CHANNEL_FAIL:
                // Stored as a String; osLifeCallBack later turns it into an int with
                // Integer.parseInt.
                map.put(ERROR_CODE, values[0]);
                map.put(ERROR_MSG, values[1]);
                break;
        }
        return map;
    }

    /**
     * 构建支付渠道上数据
     */
    public static Map<String, Object> buildPayChannelMap(String event, String... values) {
        // Maps pay event names to map entries by position. Unknown names return an empty map, and
        // missing positions throw ArrayIndexOutOfBoundsException.
        Map<String, Object> map = new HashMap<>();
        switch (event) {
            case "Pay_cancel":
            case "shopping_begin":
                map.put(USER_ID, values[0]);
                break;
            case "shopping_sync":
                map.put(USER_ID, values[0]);
                map.put(ORDER_NUMBER, values[1]);
                map.put(MONEY, values[2]);
                map.put(GAME_KEY, values[3]);
                // The length selects the optional field. Five values add values[4] as the product
                // name. Six values add values[5] as the sync time and ignore values[4]. Four, or
                // seven and more, add neither.
                if (values.length == 5) {
                    map.put(PRODUCT_NAME, values[4]);
                } else if (values.length == 6) {
                    map.put(SYNC_ORDER_TIME, values[5]);//同步订单过程中出错
                }
                break;
            case "Pay_channel_fail":
            case "Pay_onesdk_fail":
                map.put(USER_ID, values[0]);
                map.put(ERROR_CODE, values[1]);
                map.put(ERROR_MSG, values[2]);
                // A fourth value is taken as the sync time, which makes event 9 in osLifeCallBack
                // send a JSON detail instead of the raw message.
                if (values.length == 4) {
                    map.put(SYNC_ORDER_TIME, values[3]);//同步订单过程中出错
                }
                break;
            case "shopping"://支付成功
                map.put(USER_ID, values[0]);
                map.put(ORDER_NUMBER, values[1]);
                map.put(MONEY, values[2]);
                // Needs four values; the fourth becomes cpOrder, which event 3 adds to its
                // PaySuccess payload.
                map.put(CP_ORDER_NUMBER, values[3]);
                break;
        }
        return map;
    }
}
