package com.bridetra.alone.ssp.listener;

/**
 * Result of a video request. The helpers set hadReturned once a result went out and hadRetry once
 * the request was handed to the other network.
 */
public abstract class CallBackListener {
    public boolean hadReturned = false;
    public boolean hadRetry = false;

    public abstract void onReady();

    public abstract void onComplete();

    /**
     * clickArea 1 is a close, 2 a click on the ad.
     */
    public abstract void onClick(int clickArea);

    public abstract void onFailMsg(String msg);

    /**
     * A failure with a code (the load timeout) reaches the listener as onFailMsg with the code as
     * text.
     */
    public void onFailed(int code) {
        onFailMsg(String.valueOf(code));
    }
}
