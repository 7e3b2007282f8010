package com.baidu.mgame.onesdk.callbacks;

/**
 * Answer of a server call, delivered on the main thread.
 */
public interface OneSdkHttpListener {
    void onResponse(int statusCode, String response);

    void onError(int statusCode, String errResponse);
}
