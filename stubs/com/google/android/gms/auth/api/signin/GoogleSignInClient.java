// Stand-in for Play services' sign-in client: Google sign-in is a service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Builds the sign-in screen's Intent and signs the account out. */
public class GoogleSignInClient {
    /** Action of the Intent that starts the sign-in screen. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Extra of that Intent: the server client id the id token is asked for. */
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    /** Status of silentSignIn when no account is signed in. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    /** Forgets the signed-in account; the task completes on the main looper. */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.setResult(null);
            }
        });
        return task;
    }

    /** The signed-in account, or status 4 (sign-in required) when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        Task<GoogleSignInAccount> task = new Task<>();
        if (GoogleSignIn.lastAccount != null) {
            task.setResult(GoogleSignIn.lastAccount);
        } else {
            task.setException(new ApiException(SIGN_IN_REQUIRED));
        }
        return task;
    }
}
