package com.baidu.mgame.onesdk.callbacks;

/**
 * Receives every result code the SDK sends to the game.
 */
public interface OneSDKListener {
    void onCallBack(int code, String msg);
}
