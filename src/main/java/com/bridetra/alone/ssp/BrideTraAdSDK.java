package com.bridetra.alone.ssp;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.InitListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.bridetra.alone.ssp.obf.AdConfig;
import com.bridetra.alone.ssp.obf.RetryListener;
import com.bridetra.alone.ssp.otherad.GoogleAdHelper;
import com.bridetra.alone.ssp.otherad.TradPlusAdHelper;

/**
 * Entry point of the ad SDK. Each request goes to the first network (Google, unless the
 * "ad_platform" setting names TradPlus); block and video requests that fail there are tried once
 * on the other network.
 */
public class BrideTraAdSDK {
    private static final String GOOGLE = "google";
    private static final String TRADPLUS = "tradplus";
    private static final BrideTraAdSDK sdk = new BrideTraAdSDK();

    private Application application;
    private boolean online;
    private boolean debug;
    private String channel;

    /**
     * Network of the latest cacheVideo attempt, the one showVideoImmediate plays from.
     */
    private String videoPlatform = GOOGLE;

    public static BrideTraAdSDK getInstance() {
        return sdk;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void setOnline(boolean online, Application application) {
        this.online = online;
        this.application = application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Starts both networks; their own init finishes later, and loads may start before then.
     */
    public void init(Activity activity, InitListener listener) {
        GoogleAdHelper.getInstance().initGoogleAd(activity);
        TradPlusAdHelper.getInstance().initTradPlusAd(activity);
        listener.onBack(0, "success");
    }

    /**
     * The banner goes to the first network only; a failure is not retried.
     */
    public void showBannerView(Activity activity, ViewEntity entity, ViewGroup container, TimeOutListener listener) {
        if (TRADPLUS.equals(firstPlatform(activity))) {
            TradPlusAdHelper.getInstance().showBanner(activity, container, entity, listener);
        } else {
            GoogleAdHelper.getInstance().showBanner(activity, container, entity, listener);
        }
    }

    /**
     * Removes the banner from the container. Returns false when there was none.
     */
    public boolean hideBannerView(Activity activity, ViewGroup container) {
        if (container == null || container.getChildCount() == 0) {
            return false;
        }
        container.removeAllViews();
        return true;
    }

    public void showBlockView(Activity activity, ViewEntity entity, TimeOutListener listener) {
        showBlock(activity, entity, listener, firstPlatform(activity), 0);
    }

    private void showBlock(final Activity activity, final ViewEntity entity, final TimeOutListener listener, String platform, int retryCount) {
        RetryListener retryListener = new RetryListener() {
            @Override
            public void onRetry(String failed) {
                showBlock(activity, entity, listener, other(failed), 1);
            }
        };
        if (TRADPLUS.equals(platform)) {
            TradPlusAdHelper.getInstance().showBlock(activity, entity, listener, retryListener, retryCount);
        } else {
            GoogleAdHelper.getInstance().showBlock(activity, entity, listener, retryListener, retryCount);
        }
    }

    public void cacheVideo(Activity activity, ViewEntity entity, CallBackListener listener) {
        cacheVideo(activity, entity, listener, firstPlatform(activity), 0);
    }

    private void cacheVideo(final Activity activity, final ViewEntity entity, final CallBackListener listener, String platform, int retryCount) {
        videoPlatform = platform;
        RetryListener retryListener = new RetryListener() {
            @Override
            public void onRetry(String failed) {
                cacheVideo(activity, entity, listener, other(failed), 1);
            }
        };
        if (TRADPLUS.equals(platform)) {
            TradPlusAdHelper.getInstance().cacheVideo(activity, entity, listener, retryListener, retryCount);
        } else {
            GoogleAdHelper.getInstance().cacheVideo(activity, entity, listener, retryListener, retryCount);
        }
    }

    /**
     * Plays the video cached by the network of the latest cacheVideo attempt.
     */
    public void showVideoImmediate(Activity activity, ViewEntity entity) {
        if (TRADPLUS.equals(videoPlatform)) {
            TradPlusAdHelper.getInstance().showVideo(activity);
        } else {
            GoogleAdHelper.getInstance().showVideo(activity);
        }
    }

    /**
     * Neither network needs to know about the activity's lifecycle here.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    private String firstPlatform(Activity activity) {
        return TRADPLUS.equalsIgnoreCase(AdConfig.getString(activity, "ad_platform")) ? TRADPLUS : GOOGLE;
    }

    private static String other(String platform) {
        return TRADPLUS.equals(platform) ? GOOGLE : TRADPLUS;
    }
}
