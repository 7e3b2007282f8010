// Stand-in for the SDK's backend server (login, orders, purchase checks, popups, statistics): the
// game's server is not rebuilt here. It runs in-process on 127.0.0.1 with a free port, on the JDK's HttpServer.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStandIn {
    private final HttpServer server;
    private final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());
    private final Map<String, String> userIds = new HashMap<>();
    private final Set<String> openOrders = new HashSet<>();
    private final Map<String, JSONArray> subscriptions = new HashMap<>();
    private final Set<String> restrictedAppIds = new HashSet<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private JSONObject privacy;
    private JSONObject notice;
    private boolean logOpen;

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL of the SDK's server paths, as NConstants.refreshHost takes it. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/onesdk/";
    }

    /** The statistics URL in the form of NConstants.POINT_URL. */
    public String pointUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bilog?ac=%s&data=%s";
    }

    /** The game log URL in the form of NConstants.POINT_GAME_URL. */
    public String pointGameUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/alonedudailog";
    }

    public synchronized void restrictAppId(String appId) {
        restrictedAppIds.add(appId);
    }

    /** The two entries of pop/initPopConfig's list; null leaves that popup off. */
    public synchronized void setPopConfig(JSONObject privacy, JSONObject notice) {
        this.privacy = privacy;
        this.notice = notice;
    }

    public synchronized void setLogOpen(boolean open) {
        logOpen = open;
    }

    /** What arrived at "bilog" (query), "alonedudailog" or "recordSdkLog" (body), in order. */
    public synchronized List<String> received(String name) {
        List<String> list = received.get(name);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    public synchronized void reset() {
        restrictedAppIds.clear();
        received.clear();
        privacy = null;
        notice = null;
        logOpen = false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = read(exchange.getRequestBody());
        String reply;
        try {
            synchronized (this) {
                reply = answer(path, name, body, exchange.getRequestURI().getRawQuery());
            }
        } catch (JSONException e) {
            reply = "bad request: " + e.getMessage();
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, String name, String body, String query) throws JSONException {
        switch (name) {
            case "bilog":
                keep(name, query);
                return "ok";
            case "alonedudailog":
            case "recordSdkLog":
                keep(name, body);
                return "ok";
            case "loginProxy":
                return login(new JSONObject(body));
            case "genOnesdkOrderId":
                return order(new JSONObject(body));
            case "google":
                return path.endsWith("proxy/payProxy/google") ? verify(new JSONObject(body)) : null;
            case "genUserPubSubInfo":
                JSONArray ids = subscriptions.get(new JSONObject(body).optString("adId"));
                return new JSONObject().put("subscriptionIds", ids == null ? new JSONArray() : ids).toString();
            case "initPopConfig":
                JSONObject off = new JSONObject().put("is_open", "0");
                JSONObject none = new JSONObject().put("id", -1);
                return new JSONObject().put("list", new JSONArray()
                        .put(privacy == null ? off : privacy)
                        .put(notice == null ? none : notice)).toString();
            case "querySdkLogConfig":
                return new JSONObject().put("errno", 0).put("errmsg", "").put("isOpen", logOpen ? 1 : 0).toString();
            default:
                return null;
        }
    }

    private String login(JSONObject request) throws JSONException {
        String uid = request.optString("uid");
        if (request.optString("token").isEmpty()) {
            return new JSONObject().put("errcode", 1).put("code", 0).put("errMsg", "token is empty").toString();
        }
        String key = request.optString("loginType") + "|" + uid;
        String id = userIds.get(key);
        if (id == null) {
            id = String.valueOf(100000 + userIds.size());
            userIds.put(key, id);
        }
        JSONObject user = new JSONObject()
                .put("id", id)
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("channelUid", uid);
        return new JSONObject().put("errcode", 0).put("code", 0).put("errMsg", "").put("userinfo", user).toString();
    }

    private String order(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        if (request.optString("productcode").isEmpty()) {
            return reply.put("errno", 1001).put("errmsg", "productcode is empty").toString();
        }
        if (restrictedAppIds.contains(request.optString("appid"))) {
            JSONObject texts = new JSONObject()
                    .put("titleText", "Payment limited")
                    .put("buttonText", "Close")
                    .put("dialogText", "Payments in this game are paused for app " + request.optString("appid") + ".");
            return reply.put("errno", 1055).put("errmsg", texts.toString()).toString();
        }
        String orderId = "OS" + nextOrder.incrementAndGet();
        openOrders.add(orderId);
        return reply.put("errno", 0).put("errmsg", "").put("orderid", orderId).toString();
    }

    private String verify(JSONObject request) throws JSONException {
        String orderId = request.optString("onesdk_orderid");
        if (!openOrders.contains(orderId)) {
            return "unknown or delivered order: " + orderId;
        }
        if (request.optString("token").isEmpty()) {
            return "purchase token is empty";
        }
        openOrders.remove(orderId);
        if ("subs".equals(request.optString("productType"))) {
            String adId = request.optString("adId");
            if (!subscriptions.containsKey(adId)) {
                subscriptions.put(adId, new JSONArray());
            }
            subscriptions.get(adId).put(request.optString("productcode"));
        }
        return "success";
    }

    private void keep(String name, String text) {
        if (!received.containsKey(name)) {
            received.put(name, new ArrayList<String>());
        }
        received.get(name).add(text);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
