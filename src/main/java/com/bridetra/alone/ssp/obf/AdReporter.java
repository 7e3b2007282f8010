package com.bridetra.alone.ssp.obf;

import android.content.Context;
import android.util.Log;

/**
 * Records ad events. Each event is one log line under the tag "ad_report":
 * code|posId|platform|requestTime|retryCount.
 */
public class AdReporter {
    private static final String TAG = "ad_report";
    private static final AdReporter reporter = new AdReporter();

    public static AdReporter getInstance() {
        return reporter;
    }

    public void report(Context context, int code, String posId, String platform, long requestTime, int retryCount) {
        Log.i(TAG, code + "|" + posId + "|" + platform + "|" + requestTime + "|" + retryCount);
    }
}
