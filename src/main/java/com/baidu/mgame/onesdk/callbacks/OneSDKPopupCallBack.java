package com.baidu.mgame.onesdk.callbacks;

/**
 * Called once the init popups are done.
 */
public interface OneSDKPopupCallBack {
    void initPopupCallBack();
}
