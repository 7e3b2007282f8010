package com.baidu.mgame.onesdk.callbacks;

/**
 * Receives a failure code and its text.
 */
public interface OneSdkFunListener {
    void onLoginFail(int responseCode, String errResponse);
}
