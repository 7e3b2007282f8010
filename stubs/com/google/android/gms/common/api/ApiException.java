// Stand-in for Play services' ApiException: Google sign-in is a service that is not rebuilt here.
package com.google.android.gms.common.api;

/** A failed Play services call, with its status code (12501 is a cancelled sign-in). */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
