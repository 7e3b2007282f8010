/*
 * Callbacks the bridge fires when a video ad is ready, completes, fails to load, or is closed or
 * opened.
 */
package com.baidu.duokuadbridge;

public interface VideoListener {
    public void OnReady();
    public void onComplete();
    public void OnReadyFail();
    public void onClickClose();
    public void onClickOpen();
}
