package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendStandIn;

import com.baidu.mgame.onesdk.net.NConstants;
import com.torsatra.googleplay.CustomUnityPlayerActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android would, against the backend stand-in on this machine. */
public final class GameHost {
    public static final String GOOGLE_PLAY = "com.android.vending";
    private static BackendStandIn backend;

    private GameHost() {
    }

    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = BackendStandIn.start();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        NConstants.POINT_URL = backend.pointUrl();
        NConstants.POINT_GAME_URL = backend.pointGameUrl();
        return backend;
    }

    public static ActivityController<CustomUnityPlayerActivity> launch() {
        return launch(GOOGLE_PLAY, true);
    }

    public static ActivityController<CustomUnityPlayerActivity> launch(boolean waitForInit) {
        return launch(GOOGLE_PLAY, waitForInit);
    }

    /** Points onesdk_config.json at the stand-in, sets the installer, then creates, starts and resumes the activity. */
    public static ActivityController<CustomUnityPlayerActivity> launch(String installer, boolean waitForInit) {
        String host = backend().host();
        // Written before the activity is built, so the file is already in place when the activity
        // is created and started.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "onesdk_config.json"))) {
            out.write(new JSONObject().put("server_path", host).toString());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The installer is given as both the initiating and the installing package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(pkg, installer, installer);
        // Counted before setup so that only a new message ends the wait: with 1 InitSDK already
        // logged, the wait runs until there are 2.
        int inits = unity("InitSDK").size();
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<CustomUnityPlayerActivity> controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        if (waitForInit) {
            idleUntil(() -> unity("InitSDK").size() > inits);
        }
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time. The looper is idled before each check, so a condition
        // that becomes true during the final idle still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                // The pause gives other threads time to post work to the main looper before it is
                // idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The messages that reached Unity with this callbackType, in order. */
    public static List<JSONObject> unity(String callbackType) {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Keeps the text after the second '|', so "a|b|{...}" yields "{...}". With fewer than
            // two bars the index works out to 0 and the whole message is parsed. Any entry under
            // this tag that is not JSON fails the test.
            String message = item.msg.substring(item.msg.indexOf('|', item.msg.indexOf('|') + 1) + 1);
            try {
                JSONObject json = new JSONObject(message);
                if (callbackType.equals(json.optString("callbackType"))) {
                    messages.add(json);
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return messages;
    }
}
