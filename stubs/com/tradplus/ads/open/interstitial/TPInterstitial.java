// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * A full-screen ad. loadAd answers on the main looper: it fills when the unit id is 32 hex digits.
 * Shown, it stays on screen until the player closes it.
 */
public class TPInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialAdListener listener;
    private boolean ready = false;

    public TPInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (unitId != null && unitId.matches("[0-9A-Fa-f]{32}")) {
                    ready = true;
                    if (listener != null) listener.onAdLoaded(info());
                } else if (listener != null) {
                    listener.onAdFailed(new TPAdError(TPAdError.INVALID_UNIT_ID, "invalid unit id: " + unitId));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdImpression(info());
            }
        });
    }

    private static TPAdInfo info() {
        TPAdInfo info = new TPAdInfo();
        info.adSourceName = "tradplus";
        return info;
    }
}
