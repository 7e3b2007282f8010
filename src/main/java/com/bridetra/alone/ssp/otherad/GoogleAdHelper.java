/*
 * Wraps Google Mobile Ads loading for banner, interstitial and rewarded-video placements, reads
 * each ad unit key from AdConfig and reports each stage through AdReporter with numeric event
 * codes. Banners load into a caller's container, and interstitials are shown as soon as they load,
 * with a main-thread timeout racing the load. Rewarded video is split into two steps: cacheVideo
 * loads and stores the ad and its context in instance fields, and showVideo plays what the last
 * cacheVideo stored, so cacheVideo must come first. Results go out through listener flags
 * hadReturned and hadRetry, which keep each listener to one outcome, with retryCount 0 marking a
 * first attempt and 1 a retry.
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
import com.bridetra.alone.ssp.obf.AdConfig;
import com.bridetra.alone.ssp.obf.AdLog;
import com.bridetra.alone.ssp.obf.AdReporter;
import com.bridetra.alone.ssp.obf.RetryListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleAdHelper {
    /**
     * Created eagerly and returned by getInstance, so all callers share one helper and therefore
     * one set of rewarded-video fields.
     */
    private static final GoogleAdHelper helper = new GoogleAdHelper();
    private static final String TAG = "ad_Google";
    /**
     * Static and overwritten on each showBanner call, so it holds the key read by the most recent
     * banner request.
     */
    private static String pos_id_banner = "";

    /**
     * Starts SDK initialization; the completion callback only logs the status, and no other method
     * here waits for it.
     */
    public void initGoogleAd(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdLog.info("tester", "初始化完成:" + initializationStatus);
            }
        });
    }

    public static GoogleAdHelper getInstance() {
        return helper;
    }

    /**
     * Entity position 2 selects one family of report codes and any other position the other, in
     * this method and in each banner callback below.
     */
    public void showBanner(Activity context, final ViewGroup container, final ViewEntity entity, final TimeOutListener listener) {
        pos_id_banner = AdConfig.getString(context, "google_banner_key");
        if (TextUtils.isEmpty(pos_id_banner)) {
            // On this path the listener is called without a null check, unlike the callbacks
            // below, so a caller reaching it must pass a listener.
            listener.onFailed(10030);
            if (entity.getPostion() == 2)
                AdReporter.getInstance().report(context, 1020303, pos_id_banner, "google", entity.getRequestTime(), 0);
            else
                AdReporter.getInstance().report(context, 1040303, pos_id_banner, "google", entity.getRequestTime(), 0);
            return;
        }
        // The request report is sent before the AdView is built, so it counts attempts whose key
        // was present even if loading later fails.
        if (entity.getPostion() == 2)
            AdReporter.getInstance().report(context, 1020111, pos_id_banner, "google", entity.getRequestTime(), 0);
        else
            AdReporter.getInstance().report(context, 1040111, pos_id_banner, "google", entity.getRequestTime(), 0);
        // A new AdView is made on every call and is added to the container only after loadAd is
        // issued, so it sits in the view tree while loading.
        AdView mAdView = new AdView(context);
        //设置广告展示大小
        mAdView.setAdSize(AdSize.BANNER);
        //设置广告ID
        mAdView.setAdUnitId(pos_id_banner);
        //设置可见
        mAdView.setVisibility(View.VISIBLE);
        //添加广告请求对象
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    // Closing is passed on as onClick(1), while opening and clicking both use
                    // onClick(2), so the listener can't tell those two apart.
                    listener.onClick(1);
                }
                if (entity.getPostion() == 2)
                    AdReporter.getInstance().report(context, 1020502, pos_id_banner, "google", entity.getRequestTime(), 0);
                else
                    AdReporter.getInstance().report(context, 1040502, pos_id_banner, "google", entity.getRequestTime(), 0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Clears every child of the container, not only this AdView, so anything else
                // placed there is removed on a failed load.
                container.removeAllViews();
                AdLog.debug(TAG, "failed:" + adError.getMessage());
                if (listener != null) {
                    listener.onFailed(10004);
                }
                if (entity.getPostion() == 2)
                    AdReporter.getInstance().report(context, 1020303, "", "google", entity.getRequestTime(), 0);
                else
                    AdReporter.getInstance().report(context, 1040303, "", "google", entity.getRequestTime(), 0);

            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onClick(2);
                }
                if (entity.getPostion() == 2)
                    AdReporter.getInstance().report(context, 1020400, "", "google", entity.getRequestTime(), 0);
                else
                    AdReporter.getInstance().report(context, 1040400, "", "google", entity.getRequestTime(), 0);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                Log.i("ad_", "banner展示成功 : " + mAdView.getVisibility());
                if (listener != null) {
                    listener.onSuccess("");
                }
                if (entity.getPostion() == 2)
                    AdReporter.getInstance().report(context, 1020302, "", "google", entity.getRequestTime(), 0);
                else
                    AdReporter.getInstance().report(context, 1040302, "", "google", entity.getRequestTime(), 0);
                // The container is made visible only after a successful load, so a failed or
                // pending banner leaves its visibility as the caller set it.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClick(2);
                }
                if (entity.getPostion() == 2)
                    AdReporter.getInstance().report(context, 1020400, "", "google", entity.getRequestTime(), 0);
                else
                    AdReporter.getInstance().report(context, 1040400, "", "google", entity.getRequestTime(), 0);
            }
        });


        //加载广告请求
        mAdView.loadAd(adRequest);
        container.addView(mAdView);

    }

    //插屏

    private static Handler myHandler = new Handler(Looper.getMainLooper());
    private static String pos_id_block = "";

    /**
     * Holds the last loaded interstitial; it is replaced on each load and not cleared after
     * showing.
     */
    InterstitialAd mInterstitialAd;

    /**
     * retryCount 0 marks a first attempt that may hand over to retryListener; 1 marks the retry,
     * which reports failure itself.
     */
    public void showBlock(Activity context, final ViewEntity entity, final TimeOutListener listener, final RetryListener retryListener, final int retryCount) {
        pos_id_block = AdConfig.getString(context, "google_block_key");
        if (TextUtils.isEmpty(pos_id_block)) {
            setFailedCallBack(listener, 10020, retryCount);
            AdReporter.getInstance().report(context, 1051303, pos_id_block, "google", entity.getRequestTime(), retryCount);
            return;
        }

        // Report a timeout if the interstitial does not load in time
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                setFailedCallBack(listener, 11004, retryCount);
                AdReporter.getInstance().report(context, 1082101, pos_id_block, "google", entity.getRequestTime(), retryCount);
            }
        };
        // The delay comes from AdConfig under "Googleblock"; both load callbacks remove this
        // runnable, so it fires only if neither has run by then, passing 11004 to
        // setFailedCallBack.
        myHandler.postDelayed(timeout, AdConfig.getTimeout(context, "Googleblock"));
        InterstitialAd.load(context, pos_id_block, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // Guards a load callback that delivers a null ad, treating it like a failed load,
                // including the single retry on the first attempt.
                if (mInterstitialAd == null) {
                    AdLog.info(TAG, "插屏加载失败1");
                    // Cancels only this load's timeout; a video timeout posted by cacheVideo stays.
                    myHandler.removeCallbacks(timeout);
                    if (retryListener != null && retryCount < 1) {
                        retryListener.onRetry("google");
                        if (listener != null) listener.hadRetry = true;
                    } else setFailedCallBack(listener, 10004, retryCount);
                    AdReporter.getInstance().report(context, 1051303, "", "google", entity.getRequestTime(), retryCount);
                } else {
                    // The interstitial is shown as soon as it loads, with no separate show call,
                    // unless the timeout has already reported failure.
                    if (listener == null || !listener.hadReturned) mInterstitialAd.show(context);
                    myHandler.removeCallbacks(timeout);

                    if (listener != null) {
                        if (listener instanceof TimeOutListener) {
                            // If the timeout already marked the listener returned, no success is
                            // sent and the ad was not shown above, though the success report below
                            // is still sent.
                            if (!listener.hadReturned) {
                                listener.hadReturned = true;
                                listener.onSuccess("");
                            }
                        } else {
                            listener.onSuccess("");
                        }
                    }

                    AdReporter.getInstance().report(context, 1051302, "", "google", entity.getRequestTime(), retryCount);
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AdLog.info(TAG, "插屏加载失败 :" + adError.getMessage());
                myHandler.removeCallbacks(timeout);
                // Only the first attempt (retryCount 0) may hand over to the retry listener, and
                // only while no result has gone out. Setting hadRetry keeps setFailedCallBack
                // silent for this listener until the retry attempt reports.
                if (retryListener != null && retryCount < 1 && (listener == null || !listener.hadReturned)) {
                    retryListener.onRetry("google");
                    if (listener != null) listener.hadRetry = true;
                } else setFailedCallBack(listener, 10004, retryCount);
                // The failure report is sent both when handing over to a retry and on final
                // failure, so a retried request can produce two of these reports.
                AdReporter.getInstance().report(context, 1051303, "", "google", entity.getRequestTime(), retryCount);
            }
        });
    }

    /**
     * The fields from here to rewardRetryCount are set by cacheVideo and read by showVideo and by
     * the load callbacks, so they describe only the most recent cacheVideo call.
     */
    private RewardedAd rewardedAd;
    private static String pos_id_video = "";
    private CallBackListener videoCallbackListener;
    private RetryListener videoRetryListener;
    private boolean videoAdLoaded = false;
    private ViewEntity rewardEntity;
    private int rewardRetryCount;

    /**
     * The load callbacks read videoCallbackListener and videoRetryListener from the fields, not
     * from the arguments, so a second cacheVideo before the first load finishes sends the first
     * load's result to the newer listener.
     */
    public void cacheVideo(Activity context, final ViewEntity viewEntity, final CallBackListener listener, RetryListener videoRetryListener, final int retryCount) {
        pos_id_video = AdConfig.getString(context, "google_video_key");
        videoCallbackListener = listener;
        this.videoRetryListener = videoRetryListener;
        // Clearing the loaded state first means showVideo between this call and a successful load
        // fails with the not-ready message instead of playing an older ad.
        videoAdLoaded = false;
        rewardedAd = null;
        rewardEntity = viewEntity;
        rewardRetryCount = retryCount;
        if (listener != null) {
            // A timeout is posted only when there is a listener. It fires onFailed(11004) once,
            // unless something has already marked the listener returned or this attempt has
            // handed over to a retry, whose own timeout then counts.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: a first attempt (retryCount 0) whose load failed and handed over
                    // sets hadRetry, so this timeout stays silent; a timeout posted by an attempt
                    // with retryCount 1 fires if nothing has returned yet.
                    if (listener != null && !listener.hadReturned && (retryCount == 1 || !listener.hadRetry)) {
                        listener.onFailed(11004);
                        listener.hadReturned = true;
                        AdReporter.getInstance().report(context, 1082102, "", "google", viewEntity.getRequestTime(), retryCount);
                    }
                }
            }, AdConfig.getTimeout(context, "Googlevideo"));
        }

        // The delay above comes from AdConfig under "Googlevideo" and, unlike the interstitial
        // timeout, is never removed; it only checks the flags when it runs.
        RewardedAd.load(context, pos_id_video, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                rewardedAd = ad;
                videoAdLoaded = true;
                AdLog.info(TAG, "视频准备完成");
                // A load after the timeout has reported failure is not reported as ready.
                if (videoCallbackListener != null && !videoCallbackListener.hadReturned) {
                    videoCallbackListener.onReady();
                    videoCallbackListener.hadReturned = true;
                    AdReporter.getInstance().report(context, 1064202, "", "google", viewEntity.getRequestTime(), retryCount);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLog.info(TAG, "视频：" + loadAdError.getMessage());
                // Only the first attempt retries; with no listener, or with a retry already
                // started, it returns without any callback or failure report.
                if (GoogleAdHelper.this.videoRetryListener != null && retryCount < 1) {
                    if (videoCallbackListener == null) return;
                    if (videoCallbackListener.hadRetry) return;
                    GoogleAdHelper.this.videoRetryListener.onRetry("google");
                    videoCallbackListener.hadRetry = true;
                } else {
                    // The failure message is the SDK's numeric error code turned into text, so an
                    // error code 3 reaches onFailMsg as "3".
                    setVideoFailedCallBack(videoCallbackListener, String.valueOf(loadAdError.getCode()), retryCount);
                    AdReporter.getInstance().report(context, 1064203, "", "google", viewEntity.getRequestTime(), retryCount);
                }
            }
        });
        // The request report goes out right after the load is started, before either load callback
        // can run.
        AdReporter.getInstance().report(context, 1064111, "", "google", viewEntity.getRequestTime(), retryCount);
    }

    /**
     * Plays the ad stored by the last cacheVideo; the reward report uses that call's entity and
     * retry count from rewardEntity and rewardRetryCount.
     */
    public void showVideo(final Activity context) {
        if (rewardedAd != null) {
            rewardedAd.show(context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    AdLog.info(TAG, "视频播放完成");
                    if (videoCallbackListener != null) {
                        videoCallbackListener.onComplete();
                    }
                    AdReporter.getInstance().report(context, 1064610, "", "google", rewardEntity.getRequestTime(), rewardRetryCount);
                }

            });
            // A rewarded ad plays once, so it is not kept for another show.
            rewardedAd = null;
        } else {
            // Called before a rewarded ad has loaded. The message is dropped if the listener has
            // already returned or, on the first attempt, has started a retry.
            setVideoFailedCallBack(videoCallbackListener, "视频未准备完成", rewardRetryCount);

        }
    }


    /**
     * Example: with hadReturned false, retryCount 0 and hadRetry false, it marks the listener
     * returned and calls onFailed; with hadRetry true it marks the listener returned but stays
     * silent. Once the listener has returned, any code except 11004 is delivered again, so a late
     * load failure can follow an earlier result.
     */
    public void setFailedCallBack(TimeOutListener listener, int code, int retryCount) {
        if (listener != null) {
            if (!listener.hadReturned) {
                listener.hadReturned = true;
                if (retryCount == 1)
                    listener.onFailed(code);
                else if (!listener.hadRetry) {
                    listener.onFailed(code);
                }
            } else {
                // Late timeouts are ignored once a result has been delivered
                if (code != 11004) {
                    listener.onFailed(code);
                }
            }
        }
    }

    /**
     * Delivers at most one failure message per listener. Once a retry has been started, only the
     * retry attempt (retryCount == 1) delivers it.
     */
    private void setVideoFailedCallBack(CallBackListener listener, String message, int retryCount) {
        if (listener != null && !listener.hadReturned) {
            listener.hadReturned = true;
            if (retryCount == 1 || !listener.hadRetry) {
                listener.onFailMsg(message);
            }
        }
    }

}
