package com.bridetra.alone.ssp.listener;

/**
 * Result of the SDK init: status 0 is success.
 */
public interface InitListener {
    void onBack(int status, String result);
}
