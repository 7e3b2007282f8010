// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    private static String appId;

    public static void initSdk(Context context, String appId) {
        TradPlusSdk.appId = appId;
    }
}
