/*
 * Wraps the TradPlus SDK to load and show banner, interstitial and rewarded video ads, turning SDK
 * callbacks into calls on the app's listeners and into AdReporter events. Placement keys are read
 * from AdConfig on each call and kept in static fields. Interstitial and rewarded loads arm a
 * main-thread timeout. The listener flags hadReturned and hadRetry are shared by the timeouts, the
 * SDK callbacks and the two failure helpers; they guard against duplicate results and, once a
 * first failed attempt hands over to a retry, let only the retry's outcome reach the caller.
 * cacheVideo stores the rewarded ad and its listener, and showVideo plays whatever the latest
 * cacheVideo stored.
 */
package com.bridetra.alone.ssp.otherad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.bridetra.alone.ssp.obf.AdLog;
import com.bridetra.alone.ssp.obf.AdConfig;
import com.bridetra.alone.ssp.obf.AdReporter;
import com.bridetra.alone.ssp.obf.RetryListener;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

public class TradPlusAdHelper {


    private static final String TAG = "ad_tradplus";
    /**
     * Shared instance returned by getInstance; the rewarded-video state below lives on it, so
     * callers going through getInstance share one pending video.
     */
    private static final TradPlusAdHelper helper = new TradPlusAdHelper();
    private static String app_id = "";
    /**
     * Each placement field is overwritten from AdConfig before it is used, so these initial values
     * are replaced on every call; showBanner and showBlock check for an empty key, cacheVideo does
     * not.
     */
    private static String pos_id_banner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    private static String pos_id_block = "CAROUSEL_IMG_SQUARE_LINK#YOUR_PLACEMENT_ID";
    private static String pos_id_video = "VID_HD_16_9_15S_APP_INSTALL#YOUR_PLACEMENT_ID";
    private static String pos_id_splash = "D9118E91DD06DF6D322369455CAED618";
    /**
     * Runs the timeout runnables on the main thread; being static, it is shared by every instance
     * and every pending timeout.
     */
    private static Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Rewarded ad created by the latest cacheVideo call; showVideo plays this one.
     */
    private TPReward mTpReward;
    /**
     * Set by each cacheVideo call and read by the reward callbacks and showVideo, so callbacks
     * from an earlier load reach the listener of the latest call.
     */
    private CallBackListener videoCallbackListener;
    private RetryListener videoRetryListener;
    private boolean videoAdLoaded = false;
    /**
     * The close and reward reports read these saved values instead of the captured parameters, so
     * they use the latest cacheVideo call's entity and retry count.
     */
    private ViewEntity rewardEntity;
    private int rewardRetryCount;

    public TradPlusAdHelper() {
    }

    /**
     * Reads the app key from AdConfig into the static app_id and hands it to TradPlusSdk.initSdk;
     * a later call replaces the stored key.
     */
    public void initTradPlusAd(Context context) {
        app_id = AdConfig.getString(context, "tradplus_app_key");
        TradPlusSdk.initSdk(context, app_id);
    }

    public static TradPlusAdHelper getInstance() {
        return helper;
    }

    /**
     * Loads a banner into container and reports each stage; entity.getPostion() == 2 selects one
     * set of report codes and any other value the other set. The container is only made visible
     * once the load succeeds.
     */
    public void showBanner(Activity activity, ViewGroup container,
                           ViewEntity entity,TimeOutListener listener) {
        pos_id_banner = AdConfig.getString(activity, "tradplus_banner_key");
        Log.e("ad_","pos_id_banner : "+pos_id_banner);

        // With no banner key configured nothing is loaded: the listener gets 10030 and the failure
        // is reported with the empty key.
        if (TextUtils.isEmpty(pos_id_banner)) {
            listener.onFailed(10030);
            if (entity.getPostion() == 2) {
                AdReporter.getInstance().report(activity, 1020303, pos_id_banner, "tradplus", entity.getRequestTime(),0);
            } else {
                AdReporter.getInstance().report(activity, 1040303, pos_id_banner, "tradplus", entity.getRequestTime(),0);
            }
            return;
        }

        if (entity.getPostion() == 2) {
            AdReporter.getInstance().report(activity, 1020111, pos_id_banner, "tradplus", entity.getRequestTime(),0);
        } else {
            AdReporter.getInstance().report(activity, 1040111, pos_id_banner, "tradplus", entity.getRequestTime(),0);
        }

        TPBanner banner = new TPBanner(activity);
        banner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                super.onAdClicked(tpAdInfo);

                if (listener != null) {
                    listener.onClick(2);
                }

                if (entity.getPostion() == 2) {
                    AdReporter.getInstance().report(activity, 1020400, "", "tradplus", entity.getRequestTime(),0);
                } else {
                    AdReporter.getInstance().report(activity, 1040400, "", "tradplus", entity.getRequestTime(),0);
                }
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                super.onAdImpression(tpAdInfo);

            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                super.onAdLoaded(tpAdInfo);
                Log.i("ad_", "banner展示成功 : ");

                if (listener != null) {
                    listener.onSuccess("");
                }

                if (entity.getPostion() == 2) {
                    AdReporter.getInstance().report(activity, 1020302, "", "tradplus", entity.getRequestTime(),0);
                } else {
                    AdReporter.getInstance().report(activity, 1040302, "", "tradplus", entity.getRequestTime(),0);
                }

                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                super.onAdLoadFailed(tpAdError);

                // Removes the banner that was added after loadAd, so a failed load leaves the
                // container empty.
                container.removeAllViews();
                AdLog.debug(TAG, "failed:" + tpAdError.getErrorMsg()+tpAdError.getErrorCode());

                if (listener != null) {
                    listener.onFailed(10004);
                }

                if (entity.getPostion() == 2) {
                    AdReporter.getInstance().report(activity, 1020303, "", "tradplus", entity.getRequestTime(),0);
                } else {
                    AdReporter.getInstance().report(activity, 1040303, "", "tradplus", entity.getRequestTime(),0);
                }

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                super.onAdClosed(tpAdInfo);
            }
        });
        banner.loadAd(pos_id_banner);
        // Added whatever the load outcome; the failure callback removes it again.
        container.addView(banner);
    }


    /**
     * Loads an interstitial and shows it as soon as it is ready instead of caching it. A timeout
     * read from AdConfig races the load. retryCount below 1 lets a failure start a retry through
     * retryListener; 1 makes setFailedCallBack deliver the failure even after a retry was started.
     */
    public void showBlock(final Activity activity,
                          final ViewEntity entity,
                          final TimeOutListener listener,
                          final RetryListener retryListener,final int retryCount) {

        pos_id_block = AdConfig.getString(activity, "tradplus_block_key");

        // An empty key fails at once with 10020, before any timeout is armed, so nothing else
        // reports for this call.
        if (TextUtils.isEmpty(pos_id_block)) {
            setFailedCallBack(listener,10020, retryCount);
            AdReporter.getInstance().report(activity, 1051303, pos_id_block, "tradplus", entity.getRequestTime(),retryCount);
            return;
        }

        // Timeout: report failure if nothing arrives in time
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                setFailedCallBack(listener,11004, retryCount);
                AdReporter.getInstance().report(activity, 1082101, pos_id_block, "tradplus", entity.getRequestTime(),retryCount);
            }
        };
        // The delay comes from AdConfig under the tradplusblock key; the runnable is removed on
        // load or on failure, so it only fires if neither arrives in time.
        myHandler.postDelayed(timeout, AdConfig.getTimeout(activity, "tradplusblock"));

        TPInterstitial mTpInterstitial = new TPInterstitial(activity, pos_id_block);
        mTpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdLoaded: ");
                // If the loaded ad is not ready nothing happens here and the timeout stays armed,
                // so the call ends with 11004 unless a later callback settles it first.
                if (mTpInterstitial.isReady()){
                    Log.i("ad_","插屏加载成功");
                    // Not shown once the timeout has already reported a failure.
                    if (listener == null || !listener.hadReturned) {
                        mTpInterstitial.showAd(activity, pos_id_block);
                    }
                    // Removing the runnable keeps a late timeout from reporting a failure for an
                    // ad that was already shown.
                    myHandler.removeCallbacks(timeout);
                    if (listener != null) {
                        if (listener instanceof TimeOutListener) {
                            // If the timeout already set hadReturned, onSuccess is skipped but the
                            // load is still reported below.
                            if (!listener.hadReturned) {
                                listener.hadReturned = true;
                                listener.onSuccess("");
                            }
                        } else {
                            listener.onSuccess("");
                        }
                    }
                    AdReporter.getInstance().report(activity, 1051302, "", "tradplus", entity.getRequestTime(),retryCount);
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClicked: 广告"+tpAdInfo.adSourceName+"被点击");
                if (listener != null) {
                    listener.onClick(2);
                }
                AdReporter.getInstance().report(activity, 1051400, "", "tradplus", entity.getRequestTime(),retryCount);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdImpression: 广告"+tpAdInfo.adSourceName+"展示");
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                Log.i(TAG, "onAdFailed: ");
                AdLog.info(TAG, "加载失败 :" + tpAdError.toString());
                Log.i("ad_","load插屏 error :");
                // Cancels only this call's timeout; the timeout from cacheVideo stays.
                myHandler.removeCallbacks(timeout);
                // Only the first attempt (retryCount 0) asks the caller to retry, and only while
                // no result has gone out. Setting hadRetry makes setFailedCallBack stay silent for
                // this attempt's timeout or failure.
                if (retryListener != null && retryCount < 1 && (listener == null || !listener.hadReturned)) {
                    retryListener.onRetry("tradplus");
                    if (listener != null) {
                        listener.hadRetry = true;
                    }
                } else {
                    // Reached with retryCount 1, with no retryListener, or after a result went
                    // out. Example: the timeout fired first and set hadReturned; with retryCount 0
                    // this failure still lands here, and setFailedCallBack passes 10004 on,
                    // because only 11004 is dropped once a result has gone out.
                    setFailedCallBack(listener,10004, retryCount);
                }
                // Reported whether or not a retry was started.
                AdReporter.getInstance().report(activity, 1051303, "", "tradplus", entity.getRequestTime(),retryCount);
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                AdLog.info(TAG, "close:");
                if (listener != null) {
                    // The close is passed as onClick(1), distinct from the click's onClick(2).
                    listener.onClick(1);
                }
                AdReporter.getInstance().report(activity, 1051502, "", "tradplus", entity.getRequestTime(),retryCount);
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            }
        });
        mTpInterstitial.loadAd();
    }


    /**
     * Loads a rewarded video without showing it; onReady tells the caller it may call showVideo.
     * Each call resets the shared video fields and replaces mTpReward.
     */
    public void cacheVideo(final Activity context, final ViewEntity viewEntity, final CallBackListener listener, final RetryListener videoRetryListener, final int retryCount) {
        Log.i(TAG, "cacheVideo: 缓存广告");
        pos_id_video = AdConfig.getString(context, "tradplus_video_key");
        videoCallbackListener = listener;
        this.videoRetryListener = videoRetryListener;
        videoAdLoaded = false;
        rewardEntity = viewEntity;
        rewardRetryCount = retryCount;

        // The timeout is only armed when there is a listener. It is never removed by this method's
        // callbacks. Instead, onAdLoaded sets hadReturned so the timeout does nothing when it
        // fires later, and after a handover to a retry only the retry attempt's timeout counts.
        if (listener != null) {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: the first attempt, retryCount 0, fails and starts a retry, setting
                    // hadRetry; when its timeout fires, 0 == 1 is false and !hadRetry is false, so
                    // it stays silent. If the retry calls cacheVideo with retryCount 1 and the
                    // same listener, that call's timeout reports 11004 unless onReady came first.
                    if (listener != null && !listener.hadReturned && (retryCount == 1 || !listener.hadRetry)){
                        listener.onFailed(11004);
                        listener.hadReturned = true;
                        AdReporter.getInstance().report(context, 1082102, "", "tradplus", viewEntity.getRequestTime(),retryCount);
                    }
                }
            }, AdConfig.getTimeout(context, "tradplusvideo"));
        }

        // The new TPReward replaces the previous one, so showVideo only plays the ad from the
        // latest call.
        mTpReward = new TPReward(context, pos_id_video);
        mTpReward.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdLoaded: 广告加载成功");
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                videoAdLoaded = true;
                AdLog.info(TAG, "视频准备完成");
                // A load after the timeout has reported failure is not reported as ready.
                if (videoCallbackListener != null && !videoCallbackListener.hadReturned) {
                    videoCallbackListener.onReady();
                    videoCallbackListener.hadReturned = true;
                    AdReporter.getInstance().report(context, 1064202, "", "tradplus", viewEntity.getRequestTime(),retryCount);
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClicked: 广告"+tpAdInfo.adSourceName+"被点击");
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdImpression: 广告"+tpAdInfo.adSourceName+"展示");
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                Log.i(TAG, "onAdFailed: "+tpAdError.getErrorCode()+"......"+tpAdError.getErrorMsg());
                Log.e(TAG, "Rewarded video ad failed to load: ");
                // Reads the retry listener from the field, so it is the one passed to the latest
                // cacheVideo call.
                if (TradPlusAdHelper.this.videoRetryListener != null && retryCount < 1){
                    // With no listener, or a retry already started for it, the failure ends here
                    // with no callback and no report.
                    if (videoCallbackListener == null) {
                        return;
                    }
                    if (videoCallbackListener.hadRetry) {
                        return;
                    }
                    TradPlusAdHelper.this.videoRetryListener.onRetry("tradplus");
                    videoCallbackListener.hadRetry = true;
                } else {
                    // Reached with retryCount 1 or no retry listener; the message goes out only if
                    // nothing was returned yet.
                    setVideoFailedCallBack(videoCallbackListener,"unitId : ", retryCount);
                    AdReporter.getInstance().report(context, 1064203, "", "tradplus", viewEntity.getRequestTime(),retryCount);
                }
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdClosed: 广告"+tpAdInfo.adSourceName+"被关闭");
                Log.d(TAG, "Rewarded video ad closed!");
                if (videoCallbackListener != null) {
                    videoCallbackListener.onClick(1);
                }
                // Uses the saved entity and retry count, so a close after a newer cacheVideo call
                // is reported with the newer request time.
                AdReporter.getInstance().report(context, 1064502, "", "tradplus", rewardEntity.getRequestTime(),rewardRetryCount);
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                Log.i(TAG, "onAdVideoError"+tpAdInfo.adSourceName+".."+tpAdError.getErrorMsg());
            }

            @Override
            public void onAdReward(TPAdInfo tpAdInfo) {
                Log.i(TAG, "onAdReward: 奖励项目："+tpAdInfo.currencyName+" ， 奖励数量："+tpAdInfo.amount);
                Log.d(TAG, "Rewarded video completed!");
                AdLog.info(TAG, "视频播放完成");
                if (videoCallbackListener != null) {
                    // Called on each reward callback, without the hadReturned check used for
                    // onReady.
                    videoCallbackListener.onComplete();
                }
                AdReporter.getInstance().report(context, 1064610, "", "tradplus", rewardEntity.getRequestTime(),rewardRetryCount);
            }
        });
        mTpReward.loadAd();
        // Reported right after loadAd is called, not when loading finishes.
        AdReporter.getInstance().report(context, 1064111, "", "tradplus", viewEntity.getRequestTime(),retryCount);
    }

    /**
     * Plays the ad from the latest cacheVideo. If it is missing or not ready, the failure goes
     * through setVideoFailedCallBack with the saved retry count; before any cacheVideo call the
     * listener is null and nothing is reported.
     */
    public void showVideo(Activity activity) {
        if (mTpReward != null && mTpReward.isReady()){
            mTpReward.showAd(activity,"");
        } else {
            setVideoFailedCallBack(videoCallbackListener,"视频未准备完成", rewardRetryCount);
        }
    }

    /**
     * Delivers failures for showBlock and its timeout. On the first result it sets hadReturned and
     * calls onFailed(code) when retry is 1 or no retry was started; for example retry 0 with
     * hadRetry set stays silent. After a result has gone out, a 11004 timeout is dropped but any
     * other code is delivered again.
     */
    public void setFailedCallBack(final TimeOutListener listener,int code,int retry){
        if (listener != null) {
            if (!listener.hadReturned) {
                listener.hadReturned = true;
                if (retry == 1) {
                    listener.onFailed(code);
                } else if (!listener.hadRetry) {
                    listener.onFailed(code);
                }
            } else if (code != 11004) {
                listener.onFailed(code);
            }
        }
    }

    /**
     * Reports at most once per listener. Once onReady has set hadReturned, later failures,
     * including showVideo finding the ad not ready, are not delivered. Once a retry has been
     * started, only the retry attempt (retry == 1) delivers the failure.
     */
    private void setVideoFailedCallBack(final CallBackListener listener,String message,int retry)
    {
        if (listener != null && !listener.hadReturned) {
            listener.hadReturned = true;
            if (retry == 1 || !listener.hadRetry) {
                listener.onFailMsg(message);
            }
        }
    }
}
