// Stand-in for the Facebook SDK's LoginManager: Facebook login is a service that is not rebuilt here.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the Facebook login screen and turns its result into the current token. The app id is
 * the result's EXTRA_APPLICATION_ID, else the package name of the activity that started the login.
 */
public class LoginManager {
    /** Action and request code of the login screen. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;
    /** Extra of the login Intent: the permissions asked for (ArrayList of String). */
    public static final String EXTRA_PERMISSIONS = "permissions";
    /** Extras of the login screen's result Intent. */
    public static final String EXTRA_USER_ID = "fb.userId";
    public static final String EXTRA_TOKEN = "fb.token";
    public static final String EXTRA_APPLICATION_ID = "fb.applicationId";
    /** Optional: expiry time in milliseconds since the epoch; else DEFAULT_LIFETIME from now. */
    public static final String EXTRA_EXPIRES_AT = "fb.expiresAt";
    public static final long DEFAULT_LIFETIME = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;
    private String applicationId;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** RESULT_OK with a user id and token succeeds, RESULT_CANCELED cancels, anything else fails. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                if (resultCode != Activity.RESULT_OK || userId == null || token == null) {
                    callback.onError(new FacebookException("login failed, result code " + resultCode));
                    return;
                }
                String appId = data.getStringExtra(EXTRA_APPLICATION_ID);
                long expiresAt = data.getLongExtra(EXTRA_EXPIRES_AT, System.currentTimeMillis() + DEFAULT_LIFETIME);
                AccessToken accessToken = new AccessToken(token, appId != null ? appId : applicationId, userId, expiresAt);
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    /** Answers with the current token while it has not expired. */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && !current.isExpired()) {
            callback.onCompleted(current);
        } else {
            callback.onFailure();
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        applicationId = activity.getPackageName();
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(activity.getPackageName());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
