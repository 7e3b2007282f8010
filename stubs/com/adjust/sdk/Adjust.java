// Stand-in for the Adjust SDK: attribution is a service that is not rebuilt here.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

/**
 * Tracks events by logging each one under the tag "Adjust" with its token and, when set, its
 * revenue. The listeners of the config given to onCreate hear of each tracked event.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static String adid;

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "onCreate appToken=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        if (event.revenue != null) {
            Log.i(TAG, "Event tracked: token=" + event.eventToken + " revenue=" + event.revenue + " " + event.currency);
        } else {
            Log.i(TAG, "Event tracked: token=" + event.eventToken);
        }
        final AdjustConfig current;
        synchronized (Adjust.class) {
            current = config;
        }
        if (current != null && current.onEventTrackingSucceededListener != null) {
            final AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            success.adid = getAdid();
            success.message = "Event tracked";
            success.timestamp = String.valueOf(System.currentTimeMillis());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(success);
                }
            });
        }
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    /** The Adjust device id; null until onCreate. */
    public static synchronized String getAdid() {
        return adid;
    }

    /** Reads the advertising id off the main thread and hands it over on the main thread (null when there is none). */
    public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    Log.w(TAG, "advertising id not read: " + e);
                }
                final String googleAdId = id;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
                    }
                });
            }
        }).start();
    }
}
