/*
 * Parses server response strings into BaseResult objects. Most responses share an envelope of
 * errno and errmsg, copied to mCode and mContent; a non-zero errno returns at once, and payload
 * fields are read only on success. The session check uses its own envelope and rebuilds the user
 * info as a JSON string in mContent. A JSONException, from malformed input or a missing envelope
 * key, is printed and the result as filled so far is returned, so callers get an object rather
 * than null.
 */
package com.baidu.mgame.onesdk.json;

import com.baidu.mgame.onesdk.model.RequestResultGetOrderId;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderSign;
import com.baidu.mgame.onesdk.model.RequestResultGetParamsSign;
import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;
import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public static BaseResult parseGetOrderId(String data) {
        RequestResultGetOrderId result = null;
        try {
            // Created before parsing, so a malformed body still yields a non-null result with
            // mCode and mContent never set.
            result = new RequestResultGetOrderId();
            JSONObject jsonObj = new JSONObject(data);
            // getInt and getString throw when errno or errmsg is missing, which ends parsing
            // through the catch below.
            int error = jsonObj.getInt("errno");
            String errMsg = jsonObj.getString("errmsg");
            result.setmCode(error);
            result.setmContent(errMsg);
            if (error != 0) {
                return result;
            }
            // The has check keeps a missing orderid from being stored as the empty string that
            // optString would return.
            if (jsonObj.has("orderid")) {
                result.setOrderId(jsonObj.optString("orderid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BaseResult parseGetOrderSign(String data) {
        RequestResultGetOrderSign result = null;
        try {
            result = new RequestResultGetOrderSign();

            JSONObject jsonObj = new JSONObject(data);
            int error = jsonObj.getInt("errno");
            String errMsg = jsonObj.getString("errmsg");
            result.setmCode(error);
            result.setmContent(errMsg);
            if (error != 0) {
                return result;
            }
            // Each payload field is checked on its own, so a response may carry orderSign without
            // txnId and the other stays unset.
            if (jsonObj.has("orderSign")) {
                result.setOrderSign(jsonObj.optString("orderSign"));
            }
            if (jsonObj.has("txnId")) {
                result.setTxnId(jsonObj.optString("txnId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BaseResult parseGetParamsSign(String data) {
        RequestResultGetParamsSign result = null;
        try {
            result = new RequestResultGetParamsSign();
            JSONObject jsonObj = new JSONObject(data);
            int error = jsonObj.getInt("errno");
            String errMsg = jsonObj.getString("errmsg");
            result.setmCode(error);
            result.setmContent(errMsg);
            if (error != 0) {
                return result;
            }
            if (jsonObj.has("loginParams")) {// 登录验证串
                result.setLoginParams(jsonObj.optString("loginParams"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses a different envelope of "errcode", "code" and "errMsg". Either code being non-zero is a
     * failure: mCode takes errcode, or "code" when only that one fails.
     */
    public static BaseResult sessionVerification(String data) {
        BaseResult result = new BaseResult();
        try {
            JSONObject jsonObj = new JSONObject(data);
            // All three keys are required; if any is missing, the catch returns the BaseResult
            // with nothing set.
            int errCode = jsonObj.getInt("errcode");
            int code = jsonObj.getInt("code");
            String errMsg = jsonObj.getString("errMsg");
            if (errCode != 0 || code != 0) {
                // Example: errcode 0 with code 5 gives mCode 5, while errcode 3 with code 5 gives
                // 3.
                result.setmCode(errCode != 0 ? errCode : code);
                result.setmContent(errMsg);
                return result;
            }
            JSONObject userJSON = new JSONObject();
            // On success without userinfo, neither mCode nor mContent is set here.
            if (jsonObj.has("userinfo")) {
                result.setmCode(errCode);
                JSONObject object = jsonObj.getJSONObject("userinfo");
                if (object.has("id")) {
                    // getString coerces non-string values, so a numeric id 42 becomes "uid":"42";
                    // only id and tokenMd5 are renamed, to uid and tokenmd5, and the rest keep
                    // their keys.
                    userJSON.put("uid", object.getString("id"));
                }
                if (object.has("token")) {
                    userJSON.put("token", object.getString("token"));
                }
                if (object.has("name")) {
                    userJSON.put("name", object.getString("name"));
                }
                if (object.has("nick")) {
                    userJSON.put("nick", object.getString("nick"));
                }
                if (object.has("avator")) {
                    userJSON.put("avator", object.getString("avator"));
                }
                if (object.has("sex")) {
                    userJSON.put("sex", object.getString("sex"));
                }
                if (object.has("area")) {
                    userJSON.put("area", object.getString("area"));
                }
                if (object.has("tokenMd5")) {
                    userJSON.put("tokenmd5", object.getString("tokenMd5"));
                }
                if (object.has("expiresin")) {
                    userJSON.put("expiresin", object.getString("expiresin"));
                }
                if (object.has("refrestoken")) {
                    userJSON.put("refrestoken", object.getString("refrestoken"));
                }
                if (object.has("channelUid")) {
                    userJSON.put("channelUid", object.getString("channelUid"));
                }
                // On success mContent holds the rebuilt user object as JSON text, with absent
                // fields left out, rather than the server's errMsg.
                result.setmContent(userJSON.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析隐私弹窗信息接口结果
     */
    public static BaseResult parseGetPrivacyMsg(String data) {
        RequestResultGetPrivacyMsg result = null;
        try {
            result = new RequestResultGetPrivacyMsg();

            JSONObject jsonObj = new JSONObject(data);
            int error = jsonObj.getInt("errno");
            String errMsg = jsonObj.getString("errmsg");
            result.setmCode(error);
            result.setmContent(errMsg);
            if (error != 0) {
                return result;
            }

            // optString yields "" when is_open is missing, which is stored and then handled like
            // any other value that is not "1".
            String isOpen = jsonObj.optString("is_open");
            result.setIs_open(isOpen);
            // 关闭弹窗，无需解析其他字段
            if ("0".equals(isOpen)) {
                return result;
            }

            // 开启弹窗
            boolean isOpenDisplay = "1".equals(isOpen);
            // Values other than "0" and "1" also stop here, leaving title, content and url unset.
            if (!isOpenDisplay) {
                return result;
            }

            // Missing keys give "", so {"is_open":"1","title":"T"} sets title "T" with an empty
            // content and url.
            String title = jsonObj.optString("title");
            String content = jsonObj.optString("content");
            String url = jsonObj.optString("url");
            result.setTitle(title);
            result.setContent(content);
            result.setUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static BaseResult buildSimpleResult(String content) {
        BaseResult result = new BaseResult();
        // Builds a success result directly from the text, with no JSON parsing or envelope check.
        result.setmCode(0);
        result.setmContent(content);
        return result;
    }
}
