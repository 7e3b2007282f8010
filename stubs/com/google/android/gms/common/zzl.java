// Stand-in for the Play services class that zzn extends: the library is not served here.
package com.google.android.gms.common;

class zzl {
    private final String message;

    zzl(boolean valid, String message, Throwable cause) {
        this.message = message;
    }

    String getErrorMessage() {
        return message;
    }
}
