// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/** A banner. loadAd answers on the main looper: it fills when the unit id is 32 hex digits. */
public class TPBanner extends View {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String unitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (unitId != null && unitId.matches("[0-9A-Fa-f]{32}")) {
                    TPAdInfo info = new TPAdInfo();
                    info.adSourceName = "tradplus";
                    listener.onAdLoaded(info);
                    listener.onAdImpression(info);
                } else {
                    listener.onAdLoadFailed(new TPAdError(TPAdError.INVALID_UNIT_ID, "invalid unit id: " + unitId));
                }
            }
        });
    }
}
