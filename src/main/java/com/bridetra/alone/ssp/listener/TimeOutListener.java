package com.bridetra.alone.ssp.listener;

/**
 * Result of a banner or block request. The helpers set hadReturned once a result went out and
 * hadRetry once the request was handed to the other network.
 */
public abstract class TimeOutListener {
    public boolean hadReturned = false;
    public boolean hadRetry = false;

    public abstract void onSuccess(String id);

    public abstract void onFailed(int errorCode);

    /**
     * clickArea 1 is a close, 2 a click on the ad.
     */
    public abstract void onClick(int clickArea);
}
