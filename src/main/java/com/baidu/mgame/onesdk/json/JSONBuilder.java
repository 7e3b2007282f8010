/*
 * Serializes request parameters from maps into JSON strings for server calls, and every method
 * adds the device OAID read from UtilTool. buildGetOrderId maps known keys to the server's field
 * names and fills in defaults, while the two simple builders copy entries as they are. A
 * JSONException is printed and never thrown to the caller.
 */
package com.baidu.mgame.onesdk.json;

import com.baidu.mgame.onesdk.utils.UtilTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONBuilder {

    public String buildGetOrderId(Map<String, String> map) {
        // Stays empty if a put fails, so callers get "" rather than partial JSON.
        String requestData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Keys missing from the map yield null, and org.json's put with a null value leaves
            // the field out, so a map with no imei entry produces no imei field.
            jsonObject.put("appid", map.get("gameKey"));
            jsonObject.put("appkey", map.get("appKey"));
            jsonObject.put("orderid", map.get("orderNo"));
            jsonObject.put("imei", map.get("imei"));
            jsonObject.put("productcode", map.get("productcode"));
            jsonObject.put("productname", map.get("productname"));
            jsonObject.put("uid", map.get("userId"));
            jsonObject.put("payfee", map.get("payfee"));
            jsonObject.put("token", map.get("userToken"));
            jsonObject.put("subchannel", map.get("subchannel"));
            jsonObject.put("channel", map.get("channel"));

            //OAID
            jsonObject.put("oaid", UtilTool.getOAID());
            jsonObject.put("androidId", map.get("androidId"));
            // serverId
            if (map.containsKey("serverId")) {
                jsonObject.put("cpsid", map.get("serverId"));
            } else {
                jsonObject.put("cpsid", "0");
            }

            if (map.containsKey("ext")) {
                jsonObject.put("ext", map.get("ext"));
            } else {
                jsonObject.put("ext", "");
            }
            if (map.containsKey("adId")) {
                jsonObject.put("adId", map.get("adId"));
            } else {
                jsonObject.put("adId", "");
            }

            // These optional fields appear only when the caller supplies them, with no default.
            if (map.containsKey("age")) {
                jsonObject.put("age", map.get("age"));
            }
            if (map.containsKey("hasAdult")) {
                jsonObject.put("hasAdult", map.get("hasAdult"));
            }
            if (map.containsKey("unionid")) {
                jsonObject.put("unionid", map.get("unionid"));
            }
            if (map.containsKey("birthday")) {
                jsonObject.put("birthday", map.get("birthday"));
            }
            if (map.containsKey("productType")) {
                jsonObject.put("productType", map.get("productType"));
            }
            if (map.containsKey("currency")) {
                jsonObject.put("currency", map.get("currency"));
            }
            requestData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    public String buildSimpleRequest(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Entries are copied before oaid is set, so an oaid entry in the map is replaced
                // by UtilTool's value.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("oaid", UtilTool.getOAID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the entries added before it are still returned.
        return jsonObject.toString();
    }

    public String buildSimpleByObjectRequest(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Values are stored as given, so numbers and booleans stay unquoted in the output,
                // unlike the String variant.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("oaid", UtilTool.getOAID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
