// Stand-in for the Facebook SDK's login status callback: Facebook login is a service that is not rebuilt here.
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
