package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;

import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.json.JSONParser;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderId;
import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** The network layer: reply parsing, failed requests, host switching and SDK log recording. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @After
    public void resetBackend() {
        GameHost.backend().reset();
    }

    /** Collects each answer as "response|code|text" or "error|code|text". */
    private static OneSdkHttpListener collect(final List<String> answers) {
        return new OneSdkHttpListener() {
            @Override
            public void onResponse(int statusCode, String response) {
                answers.add("response|" + statusCode + "|" + response);
            }

            @Override
            public void onError(int statusCode, String errResponse) {
                answers.add("error|" + statusCode + "|" + errResponse);
            }
        };
    }

    @Test
    public void parserErrorBranches() {
        // A reply that is not JSON yields code 0 and null content rather than an exception.
        BaseResult broken = JSONParser.parseGetOrderId("<html>502</html>");
        assertEquals(0, broken.getmCode());
        assertNull(broken.getmContent());
        // A nonzero errno fills code and content from errno and errmsg, and the order id stays
        // null even though the reply carries one.
        RequestResultGetOrderId refused = (RequestResultGetOrderId) JSONParser.parseGetOrderId(
                "{\"errno\":1055,\"errmsg\":\"limited\",\"orderid\":\"OS1\"}");
        assertEquals(1055, refused.getmCode());
        assertEquals("limited", refused.getmContent());
        assertNull(refused.getOrderId());

        // When errcode is nonzero, it and errMsg become the result's code and content.
        BaseResult denied = JSONParser.sessionVerification("{\"errcode\":7,\"code\":0,\"errMsg\":\"expired\"}");
        assertEquals(7, denied.getmCode());
        assertEquals("expired", denied.getmContent());
        // Only "code" fails: mCode takes it, so the login is refused.
        BaseResult codeOnly = JSONParser.sessionVerification("{\"errcode\":0,\"code\":3,\"errMsg\":\"banned\"}");
        assertEquals(3, codeOnly.getmCode());
        assertEquals("banned", codeOnly.getmContent());

        // With is_open "2", the title is not read, so it stays null although the reply has "T".
        RequestResultGetPrivacyMsg other = (RequestResultGetPrivacyMsg) JSONParser.parseGetPrivacyMsg(
                "{\"errno\":0,\"errmsg\":\"\",\"is_open\":\"2\",\"title\":\"T\"}");
        assertEquals("2", other.getIs_open());
        assertNull(other.getTitle());
    }

    @Test
    public void failedRequestsReachOnError() throws Exception {
        BackendStandIn backend = GameHost.backend();
        NConstants.refreshHost(backend.host());
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket leaves that port with no listener,
        // so a request to it is refused, and that answer arrives as "error|-1|...".
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<String> answers = new ArrayList<>();
        OneSDK sdk = OneSDK.getInstance();
        // Four requests go out: refused connection, 404 path, verification without a token and an
        // order sync with no product code. Their answers can come in any order, so the checks use
        // contains.
        sdk.getSimpleDataFromServer(new HashMap<String, String>(), "http://127.0.0.1:" + closedPort + "/onesdk/x", collect(answers));
        sdk.getSimpleDataFromServer(new HashMap<String, String>(), backend.host() + "missing", collect(answers));
        Map<String, String> login = new HashMap<>();
        login.put("uid", "u1");
        login.put("loginType", "google");
        sdk.sessionVerification(login, collect(answers));
        sdk.syncOrderNoNetWork(new HashMap<String, String>(), collect(answers));
        GameHost.idleUntil(() -> answers.size() == 4);

        assertTrue(answers.contains("error|1|token is empty"));
        assertTrue(answers.contains("error|1001|productcode is empty"));
        assertTrue(answers.contains("error|404|http status 404: " + backend.host() + "missing"));
        boolean refused = false;
        for (String answer : answers) {
            refused |= answer.startsWith("error|-1|");
        }
        assertTrue(refused);
    }

    @Test
    public void refreshHostMovesEveryUrl() {
        // SERVER_HOST is static. It is restored in finally so the moved host never leaks into
        // other tests.
        String old = NConstants.SERVER_HOST;
        NConstants.refreshHost("http://moved.example/onesdk/");
        try {
            // Each of these ten URLs must start with the new host after a single refreshHost call.
            String[] urls = {NConstants.sessionVerification_url, NConstants.SLIENTPROMOTION_SERVER,
                    NConstants.sendGoogleOrder, NConstants.genUserPubSubInfo, NConstants.initPopConfig,
                    NConstants.sendOrderForOtap_Url, NConstants.getCountryList, NConstants.getChannelInfo,
                    NConstants.getQuerySdkLogConfig_Url, NConstants.getRecordSdkLog_Url};
            for (String url : urls) {
                assertTrue(url, url.startsWith("http://moved.example/onesdk/"));
            }
        } finally {
            NConstants.refreshHost(old);
        }
    }

    @Test
    public void logRecordingFollowsServerSwitch() throws Exception {
        BackendStandIn backend = GameHost.backend();
        NConstants.refreshHost(backend.host());
        OneSDK sdk = OneSDK.getInstance();
        // With logging open on the server, isOpenLogCos fetches the config, which causes the first
        // recordSdkLog request. The log_release call then sends the second request, whose body is
        // the JSON line checked at index 1.
        backend.setLogOpen(true);
        sdk.isOpenLogCos("app-log");
        GameHost.idleUntil(() -> !backend.received("recordSdkLog").isEmpty());
        LogUtils.log_release("pay", "order line");
        GameHost.idleUntil(() -> backend.received("recordSdkLog").size() == 2);
        JSONObject line = new JSONObject(backend.received("recordSdkLog").get(1));
        assertEquals("app-log", line.getString("appid"));
        assertEquals("pay", line.getString("tag"));
        assertEquals("order line", line.getString("msg"));

        // Once the server reports logging closed, the SDK logs "sdk log recording closed", which
        // is what the wait looks for.
        backend.setLogOpen(false);
        sdk.isOpenLogCos("app-log");
        GameHost.idleUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onesdk")) {
                if (item.msg.equals("sdk log recording closed")) {
                    return true;
                }
            }
            return false;
        });
        List<String> answers = new ArrayList<>();
        // Clearing the recorded requests means any recordSdkLog request seen afterwards was sent
        // after the close.
        backend.reset();
        LogUtils.log_release("pay", "after close");
        // Waiting for this 404 answer lets queued work run before checking that no upload carried
        // "after close".
        sdk.getSimpleDataFromServer(new HashMap<String, String>(), backend.host() + "missing", collect(answers));
        GameHost.idleUntil(() -> answers.size() == 1);
        assertFalse(backend.received("recordSdkLog").toString().contains("after close"));
    }
}
