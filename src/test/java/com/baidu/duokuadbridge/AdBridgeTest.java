/*
 * Robolectric tests that call BrideTraADBridge's script-facing methods on the activity left in
 * UnityPlayer.currentActivity and check the bridge's status and error codes, the banner container
 * in the content view, and the events AdReporter logs. Ad keys and load timeouts are changed in
 * the application's meta-data, which AdConfig reads on every call, so a change takes effect on the
 * next request; finally blocks put the keys back for later tests. Event checks go through
 * reports(), which trims each log line down to code, platform and retry count.
 */
package com.baidu.duokuadbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** The ad bridge as a Unity script drives it on the running game activity. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private Activity activity;
    private BrideTraADBridge bridge;

    @Before
    public void setUp() {
        GameHost.launch();
        activity = UnityPlayer.currentActivity;
        // Created after GameHost.launch so UnityPlayer.currentActivity already holds the game
        // activity.
        bridge = new BrideTraADBridge(activity, false);
        GameHost.idle();
    }

    @Test
    public void scriptCallsReachTheirStates() {
        bridge.InitSdk();
        assertEquals(25, bridge.GetStatus());

        bridge.showBannerView(2, 7);
        GameHost.idle();
        assertEquals(1, bridge.GetStatus());
        assertTrue(topContainer().getChildAt(0) instanceof AdView);
        bridge.hideBannerView();
        GameHost.idle();
        assertEquals(5, bridge.GetStatus());
        assertEquals(0, topContainer().getChildCount());

        bridge.CacheVideo(9);
        GameHost.idle();
        assertEquals(21, bridge.GetStatus());
        bridge.showVideoView(9);
        GameHost.idle();
        // Google's rewarded ad closes after the reward without a callback the helper listens to.
        assertEquals(22, bridge.GetStatus());
        // The played video is spent: the next call caches a new one instead of replaying it.
        bridge.showVideoView(9);
        GameHost.idle();
        assertEquals(21, bridge.GetStatus());
        // Exactly one 1064610 event across both showVideoView calls, which matches the second call
        // caching instead of playing.
        assertEquals(1, reports().stream().filter(e -> e.startsWith("1064610|")).count());
    }

    @Test
    public void interstitialLoadedAfterItsTimeoutIsNotShown() {
        // Stored as an int because AdConfig.getTimeout reads it with Bundle.getInt; 0 ms lets the
        // timeout fire before the interstitial can load.
        setTimeout("Googleblock", 0);
        try {
            bridge.showBlockView(5);
            GameHost.idle();
            assertEquals(12, bridge.GetStatus());
            assertEquals(11004, bridge.GetErrorCode());
            // Platform google with retry count 0 marks the first attempt's event.
            assertTrue(reports().contains("1051302|google|0"));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
                // The log line is the failure message, so a failing run shows which line was
                // logged.
                assertFalse(item.msg, item.msg.startsWith("interstitial shown"));
            }
        } finally {
            // Removing the key sends AdConfig back to its 10000 ms default for later tests.
            metaData().remove("Googleblock");
        }
    }

    @Test
    public void googleFailuresAreRetriedOnTradPlus() {
        bridge.InitSdk();
        setMeta("google_block_key", "bad-key");
        setMeta("google_video_key", "bad-key");
        try {
            bridge.showBlockView(5);
            GameHost.idle();
            assertEquals(11, bridge.GetStatus());
            assertTrue(reports().contains("1051303|google|0"));
            // The retry carries retry count 1 because BrideTraAdSDK passes other(failed) and 1 to
            // the second attempt.
            assertTrue(reports().contains("1051302|tradplus|1"));

            bridge.CacheVideo(9);
            GameHost.idle();
            // The retried cacheVideo set videoPlatform to tradplus, which is why the show call
            // below plays from TradPlus.
            assertEquals(21, bridge.GetStatus());
            // The video is played by TradPlus, which cached it; its close comes after the reward.
            bridge.showVideoView(9);
            GameHost.idle();
            assertTrue(reports().contains("1064610|tradplus|1"));
            assertEquals(23, bridge.GetStatus());

            // Past the load timeouts: each was cancelled or finds its listener answered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            for (String event : reports()) {
                assertFalse(event, event.startsWith("10821"));
            }
            assertEquals(23, bridge.GetStatus());
        } finally {
            setMeta("google_block_key", "ca-app-pub-0000000000000000/1000000002");
            setMeta("google_video_key", "ca-app-pub-0000000000000000/1000000003");
        }
    }

    @Test
    public void failureCodesReachGetErrorCode() {
        // An empty banner key; status and error code are checked without idling, so the failure is
        // expected to be reported synchronously.
        setMeta("google_banner_key", "");
        setMeta("google_block_key", "bad-key");
        setMeta("tradplus_block_key", "bad-key");
        try {
            bridge.showBannerView(1, 7);
            assertEquals(2, bridge.GetStatus());
            assertEquals(10030, bridge.GetErrorCode());

            // Both networks fail: only the retry's failure reaches the bridge.
            bridge.showBlockView(5);
            GameHost.idle();
            assertEquals(12, bridge.GetStatus());
            assertEquals(10004, bridge.GetErrorCode());

            // Both networks fail the video: the retry's failure reaches the script.
            setMeta("google_video_key", "bad-key");
            setMeta("tradplus_video_key", "bad-key");
            // Collected into a list the anonymous listener can add to; a count of 1 rather than 2
            // shows the first network's failure stayed hidden.
            List<String> failed = new ArrayList<>();
            bridge.setVideoListener(new VideoListener() {
                public void OnReady() {
                }

                public void onComplete() {
                }

                public void OnReadyFail() {
                    failed.add("fail");
                }

                public void onClickClose() {
                }

                public void onClickOpen() {
                }
            });
            bridge.CacheVideo(9);
            GameHost.idle();
            assertEquals(1, failed.size());
        } finally {
            setMeta("google_video_key", "ca-app-pub-0000000000000000/1000000003");
            setMeta("tradplus_video_key", "A0000000000000000000000000000003");
            setMeta("google_banner_key", "ca-app-pub-0000000000000000/1000000001");
            setMeta("google_block_key", "ca-app-pub-0000000000000000/1000000002");
            setMeta("tradplus_block_key", "A0000000000000000000000000000002");
        }
    }

    private static void setMeta(String key, String value) {
        // Writes straight into the package's meta-data, so AdConfig.getString sees the value on
        // its next call without a restart.
        metaData().putString(key, value);
    }

    private static void setTimeout(String key, int millis) {
        metaData().putInt(key, millis);
    }

    private static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info for this package, so edits here change what AdConfig
        // reads.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** The banner container the bridge pinned to the top of the game view. */
    private FrameLayout topContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Scans from the last child back, so the most recently added top-gravity container wins;
        // gravity must equal Gravity.TOP exactly, so TOP combined with another flag does not
        // match.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getLayoutParams() instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity == Gravity.TOP) {
                return (FrameLayout) content.getChildAt(i);
            }
        }
        throw new AssertionError("no top banner container");
    }

    /** The reported events as code|platform|retryCount. */
    private static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ad_report")) {
            // The -1 limit keeps trailing empty fields, and indices 0, 2 and 4 pick code, platform
            // and retry count from code|posId|platform|requestTime|retryCount; for example
            // "1051302|5|google|123|0" becomes "1051302|google|0".
            String[] parts = item.msg.split("\\|", -1);
            events.add(parts[0] + "|" + parts[2] + "|" + parts[4]);
        }
        return events;
    }
}
