/*
 * Two helpers around Google services: startInitGaid reads the advertising id off the main thread
 * and delivers it on the main thread, and resultCodeMsg turns a billing response code into the
 * name of its constant.
 */
package google.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleUtils {
    private static final String TAG = "GoogleUtils";

    /**
     * Reads the advertising id on a worker thread, since Play services may block, and hands it to
     * the callback on the main thread ("" when it cannot be read).
     */
    public static void startInitGaid(final Context context, final GoogleGaid googleGaid) {
        // Bound to the main looper up front, so delivery lands on the main thread whichever thread
        // called startInitGaid.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread on each call; nothing caches the id, so each call reads it again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    Log.w(TAG, "getAdvertisingIdInfo failed: " + e);
                }
                // A null id and a failed read both reach the callback as an empty string, so the
                // callback runs exactly once per call.
                final String gaid = id == null ? "" : id;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        googleGaid.onGaidFinish(gaid);
                    }
                });
            }
        }).start();
    }

    /**
     * The name of a billing response code, e.g. 1 gives "USER_CANCELED".
     */
    public static String resultCodeMsg(int code) {
        switch (code) {
            case BillingResponseCode.SERVICE_TIMEOUT:
                return "SERVICE_TIMEOUT";
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "FEATURE_NOT_SUPPORTED";
            case BillingResponseCode.SERVICE_DISCONNECTED:
                return "SERVICE_DISCONNECTED";
            case BillingResponseCode.OK:
                return "OK";
            case BillingResponseCode.USER_CANCELED:
                return "USER_CANCELED";
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                return "SERVICE_UNAVAILABLE";
            case BillingResponseCode.BILLING_UNAVAILABLE:
                return "BILLING_UNAVAILABLE";
            case BillingResponseCode.ITEM_UNAVAILABLE:
                return "ITEM_UNAVAILABLE";
            case BillingResponseCode.DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";
            case BillingResponseCode.ERROR:
                return "ERROR";
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                return "ITEM_ALREADY_OWNED";
            case BillingResponseCode.ITEM_NOT_OWNED:
                return "ITEM_NOT_OWNED";
            case BillingResponseCode.NETWORK_ERROR:
                return "NETWORK_ERROR";
            default:
                // Codes not listed fall through to here; for example 99 gives "UNKNOWN_CODE_99".
                return "UNKNOWN_CODE_" + code;
        }
    }
}
