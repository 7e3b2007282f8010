package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.baidu.mgame.onesdklib.R;
import com.torsatra.googleplay.CustomUnityPlayerActivity;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** The SDK core as the game drives it: init, the crack check and calls by method name. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @After
    public void resetBackend() {
        GameHost.backend().reset();
    }

    /**
     * True once any recorded "bilog" query starts with "ac=<ac>&". The trailing "&" stops one
     * action name from matching a longer name that begins with it.
     */
    private static boolean sent(String ac) {
        for (String query : GameHost.backend().received("bilog")) {
            if (query.startsWith("ac=" + ac + "&")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchReportsActivationAndLoginBegin() throws Exception {
        // Resetting before the launch as well means only this launch's queries are counted.
        GameHost.backend().reset();
        GameHost.launch();
        GameHost.idleUntil(() -> sent("deviceActive") && sent("loginbeg"));
        List<String> queries = GameHost.backend().received("bilog");
        // The last bilog query's data parameter holds Base64 of a UTF-8 JSON object, so the text
        // after "&data=" is decoded twice: from Base64, then as JSON.
        String data = queries.get(queries.size() - 1).split("&data=")[1];
        JSONObject stat = new JSONObject(new String(Base64.getDecoder().decode(data), "UTF-8"));
        assertEquals("YOUR_APP_KEY", stat.getString("appid"));
        assertFalse(stat.getString("deviceid").isEmpty());
        // Installed by Google Play: no crack notice.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sideloadedGameShowsNoticeAndFinishesWhenClosed() {
        // With this package name and flag, the install counts as not coming from Google Play. The
        // notice must be showing while the activity is still alive, and the activity finishes only
        // after confirm is clicked.
        CustomUnityPlayerActivity activity = GameHost.launch("com.example.sideload", true).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.contentTv)).getText().toString().contains("Google Play"));
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.confirmTv).performClick();
        GameHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callsByMethodName() {
        GameHost.launch();
        OneSDK sdk = OneSDK.getInstance();
        assertTrue(sdk.isSupportFunction("openLogin"));
        assertFalse(sdk.isSupportFunction("exitSDK"));

        // The Map call reaches openLogin(Map), which rejects a loginType that is not a number.
        int loginType = Config.loginType;
        Map<String, Object> login = new HashMap<>();
        login.put("loginType", "x");
        sdk.callFunction("openLogin", login);
        GameHost.idle();
        boolean rejected = false;
        // The rejection surfaces as a "callBack" log line starting with code 12. The |= keeps the
        // flag true once any line matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("callBack")) {
            rejected |= item.msg.startsWith("code:12;");
        }
        assertTrue(rejected);
        assertEquals(loginType, Config.loginType);

        // Unknown names are logged, not thrown.
        sdk.callFunction("noSuchMethod");
        // Right after launch nobody has logged in, so isLogined gives false. An unknown name
        // through callStringFunction gives null.
        assertFalse(sdk.callBooleanFunction("isLogined"));
        assertNull(sdk.callStringFunction("noSuchMethod"));
    }
}
