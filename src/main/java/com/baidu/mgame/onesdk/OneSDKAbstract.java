package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.mgame.onesdk.base.Pre;
import com.baidu.mgame.onesdk.callbacks.OneSDKPopupCallBack;
import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderId;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.notice.PopupUtil;
import com.baidu.mgame.onesdk.utils.ConfigUtils;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel-independent part of the SDK: init with its popups, statistics events, calls by
 * method name, and the server calls. Every server answer reaches its listener on the main thread.
 */
public abstract class OneSDKAbstract extends Pre implements OneSDKPopupCallBack {
    private static final String TAG = "onesdk";
    private OneSDKManager mManager;

    /**
     * Reads the local debug file, reports device activation, then shows the server's init popups;
     * the channel's init() runs once they are done, or at once when the popup request fails.
     */
    public void init(Activity activity, Map<String, Object> data) {
        this.activity = activity;
        this.data = data;
        ConfigUtils.initConfigFromLocalFile(activity);
        mManager = new OneSDKManager(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", Config.appId);
        NetUtil.getInstance().requestSimpleDataFromServer(NConstants.initPopConfig, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult bean) {
                PopupUtil.showPopup(OneSDKAbstract.this, OneSDKAbstract.this.activity, bean.getmContent());
            }

            @Override
            public void onRequestError(int requestId, int errCode, String errMsg) {
                Log.e(TAG, "initPopConfig failed " + errCode + " " + errMsg);
                init();
            }
        });
    }

    @Override
    public void initPopupCallBack() {
        init();
    }

    /**
     * Hands the event to the statistics manager; a null map counts as an empty one.
     */
    public void onLifeCallBack(int event, Map<String, Object> map) {
        mManager.osLifeCallBack(event, map == null ? new HashMap<String, Object>() : map);
    }

    /**
     * Whether this SDK object has a public method of that name.
     */
    public boolean isSupportFunction(String name) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void callFunction(String name) {
        invoke(name);
    }

    /**
     * Calls the public method of that name taking one Map, such as openLogin, pay or
     * getProductDetails.
     */
    public void callFunction(String name, Map<String, Object> map) {
        try {
            getClass().getMethod(name, Map.class).invoke(this, map);
        } catch (Exception e) {
            Log.e(TAG, "callFunction " + name + " failed", e);
        }
    }

    public String callStringFunction(String name) {
        return (String) invoke(name);
    }

    public boolean callBooleanFunction(String name) {
        return Boolean.TRUE.equals(invoke(name));
    }

    /**
     * Calls the public method of that name without arguments; null when the call fails.
     */
    private Object invoke(String name) {
        try {
            return getClass().getMethod(name).invoke(this);
        } catch (Exception e) {
            Log.e(TAG, "callFunction " + name + " failed", e);
            return null;
        }
    }

    @Override
    public String getDeviceId() {
        return UtilTool.getDeviceId(activity);
    }

    /**
     * Login check: code 0 answers with the user JSON built by JSONParser, other codes with the
     * server's message.
     */
    public void sessionVerification(Map<String, String> map, final OneSdkHttpListener listener) {
        NetUtil.getInstance().sessionVerification(NConstants.sessionVerification_url, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult bean) {
                if (bean.getmCode() == 0) {
                    listener.onResponse(0, bean.getmContent());
                } else {
                    listener.onError(bean.getmCode(), bean.getmContent());
                }
            }

            @Override
            public void onRequestError(int requestId, int errCode, String errMsg) {
                listener.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Gets the SDK order number: errno 0 answers with the order id, other errnos with errmsg.
     */
    public void syncOrderNoNetWork(Map<String, String> map, final OneSdkHttpListener listener) {
        NetUtil.getInstance().requestGetOrderId(NConstants.SLIENTPROMOTION_SERVER, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult bean) {
                if (bean.getmCode() == 0) {
                    listener.onResponse(0, ((RequestResultGetOrderId) bean).getOrderId());
                } else {
                    listener.onError(bean.getmCode(), bean.getmContent());
                }
            }

            @Override
            public void onRequestError(int requestId, int errCode, String errMsg) {
                listener.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Posts the map as JSON to url and answers with the reply body.
     */
    public void getSimpleDataFromServer(Map<String, String> map, String url, final OneSdkHttpListener listener) {
        NetUtil.getInstance().requestSimpleDataFromServer(url, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult bean) {
                listener.onResponse(0, bean.getmContent());
            }

            @Override
            public void onRequestError(int requestId, int errCode, String errMsg) {
                listener.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Asks for the subscriptions bought on this advertising id.
     */
    public void genUserPubSubInfo(String gaid, OneSdkHttpListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("adId", gaid);
        map.put("appid", Config.appId);
        getSimpleDataFromServer(map, NConstants.genUserPubSubInfo, listener);
    }

    /**
     * Sends a login or pay record to the game's log.
     */
    public void saveHistory(String type, String cpOrderNo, String money, String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", Config.appId);
            json.put("uid", uid);
            json.put("cpOrderNo", cpOrderNo);
            json.put("money", money);
            json.put("dt", UtilTool.getCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PointUtils.dataStatisticsForGame(type, json);
    }

    /**
     * Asks the server whether SDK log recording is open for this game; while it is,
     * LogUtils.log_release also sends each line to the server.
     */
    public void isOpenLogCos(final String appId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", appId);
        NetUtil.getInstance().requestSimpleDataFromServer(NConstants.getQuerySdkLogConfig_Url, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult bean) {
                boolean open = false;
                try {
                    JSONObject json = new JSONObject(bean.getmContent());
                    open = json.optInt("errno", -1) == 0 && json.optInt("isOpen") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.setRecordAppId(open ? appId : null);
                LogUtils.log_release(TAG, "sdk log recording " + (open ? "open" : "closed"));
            }

            @Override
            public void onRequestError(int requestId, int errCode, String errMsg) {
                Log.e(TAG, "querySdkLogConfig failed " + errCode + " " + errMsg);
            }
        });
    }
}
