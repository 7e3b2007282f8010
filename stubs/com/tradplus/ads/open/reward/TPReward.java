// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * A rewarded video. loadAd answers on the main looper: it fills when the unit id is 32 hex
 * digits. Shown, the video plays to its end, rewards and closes.
 */
public class TPReward {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardAdListener listener;
    private boolean ready = false;

    public TPReward(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(RewardAdListener listener) {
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
                if (listener == null) {
                    return;
                }
                TPAdInfo info = info();
                // Impression, video start and end, reward and close all fire together in one
                // main-looper post in this stub, unlike the TradPlus SDK, where they follow the
                // video as it plays and the player closes it.
                listener.onAdImpression(info);
                listener.onAdVideoStart(info);
                listener.onAdVideoEnd(info);
                listener.onAdReward(info);
                listener.onAdClosed(info);
            }
        });
    }

    private static TPAdInfo info() {
        TPAdInfo info = new TPAdInfo();
        info.adSourceName = "tradplus";
        info.currencyName = "coin";
        info.amount = 1;
        return info;
    }
}
