/*
 * Tests of what appears around launch. The backend's pop config holds a privacy entry and a notice
 * entry. The privacy dialog shows first; agreeing replaces it with the notice, and only agreeing
 * to the notice lets InitSDK reach Unity. A notice with frequency 3 shows at the first launch, and
 * a second launch in the same test neither shows a dialog nor needs a click before InitSDK. The
 * tests also check PopUpUtil's record of a show-once H5 popup and that JsBridge.openUrl starts a
 * VIEW intent.
 */
package com.baidu.mgame.onesdk.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.mgame.onesdk.utils.JsBridge;
import com.baidu.mgame.onesdk.utils.PopUpUtil;
import com.baidu.mgame.onesdklib.R;
import com.torsatra.googleplay.CustomUnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @After
    public void resetBackend() {
        GameHost.backend().reset();
    }

    /**
     * Notice entry with id 7 and an empty url; the tests pass frequency 3.
     */
    private static JSONObject notice(int frequency) throws Exception {
        return new JSONObject().put("id", 7).put("title", "Notice").put("text", "Server maintenance tonight")
                .put("url", "").put("frequency", frequency);
    }

    @Test
    public void privacyThenNoticeThenInit() throws Exception {
        // With show_disagree "1", the disagree button is visible, which the test asserts.
        JSONObject privacy = new JSONObject().put("is_open", "1").put("title", "Privacy")
                .put("content", "Read our \"Terms\" first").put("url", "http://127.0.0.1/terms")
                .put("user_rules_url", "http://127.0.0.1/rules").put("show_disagree", "1");
        GameHost.backend().setPopConfig(privacy, notice(3));
        GameHost.launch(false);

        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacyDialog = ShadowDialog.getLatestDialog();
        assertEquals("Privacy", ((TextView) privacyDialog.findViewById(R.id.privacy_title)).getText().toString());
        assertEquals(View.VISIBLE, privacyDialog.findViewById(R.id.privacy_disagree_btn).getVisibility());
        // While the privacy dialog is open, Unity has no InitSDK message yet.
        assertTrue(GameHost.unity("InitSDK").isEmpty());

        privacyDialog.findViewById(R.id.privacy_agree_btn).performClick();
        // The agree click hides the privacy dialog, and the newest dialog is now the notice.
        Dialog noticeDialog = ShadowDialog.getLatestDialog();
        assertFalse(privacyDialog.isShowing());
        assertEquals("Server maintenance tonight",
                ((TextView) noticeDialog.findViewById(R.id.privacy_content)).getText().toString());
        assertTrue(GameHost.unity("InitSDK").isEmpty());

        noticeDialog.findViewById(R.id.privacy_agree_btn).performClick();
        GameHost.idleUntil(() -> !GameHost.unity("InitSDK").isEmpty());
    }

    @Test
    public void dailyNoticeShowsOncePerDay() throws Exception {
        GameHost.backend().setPopConfig(null, notice(3));
        GameHost.launch(false);
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.privacy_agree_btn).performClick();
        GameHost.idleUntil(() -> GameHost.unity("InitSDK").size() == 1);

        // On the second launch no new dialog appears, since the latest is still the first one, and
        // InitSDK arrives again without any click.
        GameHost.launch();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(2, GameHost.unity("InitSDK").size());

        // A show-once H5 popup that was stored is not shown again.
        CustomUnityPlayerActivity activity = CustomUnityPlayerActivity.getContext();
        // Popup 9 may be shown until pushH5AfterPopup stores it with the current time; after that,
        // checkShowPopup gives false.
        assertTrue(PopUpUtil.checkShowPopup(activity, PopUpUtil.H5AFTERPOPUP_TYPE, 9, 1));
        PopUpUtil.pushH5AfterPopup(activity, 9, System.currentTimeMillis(), 1);
        assertFalse(PopUpUtil.checkShowPopup(activity, PopUpUtil.H5AFTERPOPUP_TYPE, 9, 1));
    }

    @Test
    public void openUrlStartsAView() throws Exception {
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        // A type 2 request with a url starts an ACTION_VIEW intent on the application, carrying
        // exactly that URI.
        JsBridge.getInstance(activity).openUrl(new JSONObject().put("type", 2).put("url", "http://127.0.0.1/help").toString());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/help"), started.getData());
    }
}
