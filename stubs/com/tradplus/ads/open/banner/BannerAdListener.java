// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/** Banner events; each one does nothing unless overridden. */
public class BannerAdListener {
    public void onAdClicked(TPAdInfo tpAdInfo) {
    }

    public void onAdImpression(TPAdInfo tpAdInfo) {
    }

    public void onAdLoaded(TPAdInfo tpAdInfo) {
    }

    public void onAdLoadFailed(TPAdError tpAdError) {
    }

    public void onAdClosed(TPAdInfo tpAdInfo) {
    }
}
