package com.bridetra.alone.ssp.obf;

/**
 * Called by a helper when its network failed the first attempt; platform names that network.
 */
public interface RetryListener {
    void onRetry(String platform);
}
