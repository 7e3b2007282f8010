package com.baidu.mgame.onesdk.net;

/**
 * Sends one request and returns its id at once; the answer reaches the listener later.
 */
public interface IHttpInterface {
    int sendRequest(boolean isJson, String url, int requestType, String content, INetListener listener);
}
