/*
 * Launches the game, prints every "UnityPlayer" log line to standard output so a run shows the
 * messages Unity received, and checks the InitSDK data and that SDK_init passes its argument on as
 * the role id.
 */
package com.torsatra.googleplay;

import static org.junit.Assert.assertEquals;

import com.baidu.mgame.onesdk.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** Starts the game as Android does and shows what reaches Unity: the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void launchReachesUnityInitSdk() {
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity <- " + item.msg);
        }
        JSONObject init = GameHost.unity("InitSDK").get(0);
        assertEquals(0, init.optInt("code"));
        // The InitSDK data is five "|"-separated fields: sdkChannel, 0, 0, channelName and the
        // activity's IMEI.
        assertEquals(Config.sdkChannel + "|0|0|" + Config.channelName + "|" + activity.getIMEI(), init.optString("data"));
    }

    @Test
    public void sdkInitGivesTheRoleInfoItsUserId() {
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        activity.SDK_init("100042");
        // The string given to SDK_init ends up as the "roleId" entry of the role info.
        assertEquals("100042", DataUtils.getInstance().getRoleInfo().get("roleId"));
    }
}
