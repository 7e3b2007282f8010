// Stand-in for the Facebook SDK's access token: Facebook login is a service that is not rebuilt here.
package com.facebook;

/** A user's token for an app, valid until its expiry time. One token is current at a time. */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final long expiresAt;

    /** expiresAt is in milliseconds since the epoch. */
    public AccessToken(String token, String applicationId, String userId, long expiresAt) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Null clears the current token. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
