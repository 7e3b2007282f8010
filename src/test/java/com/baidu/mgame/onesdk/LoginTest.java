/*
 * Robolectric tests that drive login the way Unity does, through SDK_doLogin and the "openLogin"
 * call. They feed fake Google or Facebook results into the activity with receiveResult, then wait
 * for the "Login" messages that reach Unity. The helpers share the activity field. launch sets it
 * and drains the screens started at startup. started pops the next started-for-result screen and
 * checks its action. awaitLogin waits for the index-th Login message and splits it. Both providers
 * are signed out after each launch and again after each test.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.torsatra.googleplay.CustomUnityPlayerActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** Login and logout as Unity drives them: Google, Facebook, the chooser dialog, cancels and failures. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set by launch(). signOut() checks it for null because the after-method also runs when a test
     * fails before launch sets it.
     */
    private CustomUnityPlayerActivity activity;

    @Test
    public void googleLoginReachesUnityAndLogoutSwitchesAccount() {
        launch();
        activity.SDK_doLogin();
        IntentForResult signIn = started(GoogleSignInClient.ACTION_SIGN_IN);
        // The sign-in screen must be started with request code 1016, the code receiveResult hands
        // back to the activity with the account.
        assertEquals(1016, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, googleAccount("g-1001", "id-token-1001"));
        String[] login = awaitLogin(0);
        // In the Login data "uid|token|channelUid", field 0 comes from the server and field 2
        // keeps the provider's own id.
        assertNotEquals("the server's uid replaces the channel's", "g-1001", login[0]);
        assertNotEquals("", login[1]);
        assertEquals("g-1001", login[2]);

        OneSDK.getInstance().callFunction("logout");
        // logout answers through a SwitchAccount message, and afterwards no Google account is
        // signed in.
        GameHost.idleUntil(() -> !GameHost.unity("SwitchAccount").isEmpty());
        assertEquals("google logout!", GameHost.unity("SwitchAccount").get(0).optString("data"));
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void googleCancelOrFailureLetsSdkDoLoginOpenAgain() {
        launch();
        activity.SDK_doLogin();
        IntentForResult signIn = started(GoogleSignInClient.ACTION_SIGN_IN);
        // This second call comes while the first sign-in screen is still open, so it must start
        // nothing.
        activity.SDK_doLogin();
        assertNull("no second login while one is open", shadowOf(activity).getNextStartedActivityForResult());

        // A cancel with no data, and later a failure carrying status code 7, must each close the
        // open login so that SDK_doLogin can start a fresh screen. Neither may send a Login
        // message to Unity.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        activity.SDK_doLogin();
        signIn = started(GoogleSignInClient.ACTION_SIGN_IN);

        Intent failed = new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, failed);
        activity.SDK_doLogin();
        started(GoogleSignInClient.ACTION_SIGN_IN);
        GameHost.idle();
        assertTrue(GameHost.unity("Login").isEmpty());
    }

    @Test
    public void facebookLoginThenQuickLoginWithCurrentToken() {
        launch();
        // Login type "2" selects Facebook here, as the started action and the public_profile
        // permission show.
        openLogin("2");
        IntentForResult fbLogin = started(LoginManager.ACTION_LOGIN);
        assertEquals(Collections.singletonList("public_profile"),
                fbLogin.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        shadowOf(activity).receiveResult(fbLogin.intent, Activity.RESULT_OK, facebookUser("fb-77", "fb-token-77"));
        String[] first = awaitLogin(0);
        assertEquals("fb-77", first[2]);

        // The token is now current: the next Facebook login goes to the server without a screen.
        openLogin("2");
        String[] second = awaitLogin(1);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(first[0], second[0]);
        assertEquals("fb-77", second[2]);
    }

    @Test
    public void chooserButtonsStartTheirLogin() {
        launch();
        // Type "3" shows the chooser dialog. Clicking its Google button closes it and starts
        // Google sign-in.
        openLogin("3");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.btn_google).performClick();
        assertFalse(chooser.isShowing());
        started(GoogleSignInClient.ACTION_SIGN_IN);

        openLogin("3");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_facebook).performClick();
        IntentForResult fbLogin = started(LoginManager.ACTION_LOGIN);
        // The button switched the login type, so the result goes to Facebook, not Google.
        shadowOf(activity).receiveResult(fbLogin.intent, Activity.RESULT_OK, facebookUser("fb-3", "fb-token-3"));
        assertEquals("fb-3", awaitLogin(0)[2]);
    }

    @Test
    public void badLoginTypeAndRejectedTokenFailWithCode12() {
        launch();
        activity.SDK_doLogin();
        started(GoogleSignInClient.ACTION_SIGN_IN);
        // "google" is not a number, so the call is rejected: no screen starts and Config.loginType
        // keeps the 1 that sent the earlier login to Google.
        openLogin("google");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, Config.loginType);
        // The code-12 rejection also ended the sign-in left open above, so SDK_doLogin can start
        // another.
        activity.SDK_doLogin();
        started(GoogleSignInClient.ACTION_SIGN_IN);

        // The backend refuses an empty token; code 12 ends the login that SDK_doLogin opened.
        openLogin("2");
        IntentForResult fbLogin = started(LoginManager.ACTION_LOGIN);
        shadowOf(activity).receiveResult(fbLogin.intent, Activity.RESULT_OK, facebookUser("fb-9", ""));
        // The backend's refusal of the empty token shows up as an "onesdk" log line containing
        // "errorMessage".
        GameHost.idleUntil(() -> ShadowLog.getLogsForTag("onesdk").stream().anyMatch(l -> l.msg.contains("errorMessage")));
        activity.SDK_doLogin();
        started(GoogleSignInClient.ACTION_SIGN_IN);
        // None of the logins in this test reached Unity as a Login message.
        assertTrue(GameHost.unity("Login").isEmpty());
    }

    /** Sign-in state is static: nobody stays signed in for the next test. */
    @After
    public void signOut() {
        if (activity != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }
        LoginManager.getInstance().logOut();
    }

    /** Starts the game with Facebook login configured and nobody signed in. */
    private void launch() {
        Config.fbId = "1234567890";
        activity = GameHost.launch().get();
        // Signing out after the launch clears any sign-in found at startup, so every test begins
        // signed out.
        signOut();
        GameHost.idle();
        // Launch may ask for storage permissions; only the logins matter here.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    private void openLogin(String loginType) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", loginType);
        OneSDK.getInstance().callFunction("openLogin", map);
        GameHost.idle();
    }

    /** The next screen started for a result, which must have this action. */
    private IntentForResult started(String action) {
        GameHost.idle();
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Comparing against null first makes a missing screen fail as an assertion naming the
        // expected action, instead of a NullPointerException.
        assertEquals(action, next == null ? null : next.intent.getAction());
        return next;
    }

    /** uid|token|channelUid of the index-th Login callback, once it reached Unity. */
    private String[] awaitLogin(int index) {
        GameHost.idleUntil(() -> GameHost.unity("Login").size() > index);
        assertEquals(0, GameHost.unity("Login").get(index).optInt("code"));
        // The limit -1 keeps trailing empty fields. For example, "u|t|" yields three elements, so
        // index 2 always exists.
        return GameHost.unity("Login").get(index).optString("data").split("\\|", -1);
    }

    private static Intent googleAccount(String id, String idToken) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id)
                .putExtra(GoogleSignIn.EXTRA_EMAIL, id + "@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken);
    }

    /**
     * Result data in the shape of a Facebook login reply. An empty token is used to make the
     * backend refuse the login.
     */
    private static Intent facebookUser(String userId, String token) {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId).putExtra(LoginManager.EXTRA_TOKEN, token);
    }
}
