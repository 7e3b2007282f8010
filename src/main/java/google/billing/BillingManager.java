/*
 * Wraps a Google Play BillingClient for one activity: it queries products and owned purchases,
 * launches purchases, consumes and acknowledges them, and reports the results to one
 * BillingUpdatesListener. Every public request goes through executeServiceRequest, which runs it
 * at once when mIsServiceConnected is set, or otherwise starts a connection and runs it after a
 * successful setup. Queries over both product kinds run the in-app query first, then the
 * subscription query inside its callback, and report one merged result. Purchase outcomes come
 * back through the library calling onPurchasesUpdated on this object, which sorts them into
 * success, cancel or failure.
 */
package google.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talks to Google Play billing and reports each outcome to its BillingUpdatesListener. A request
 * made while the client is not connected connects first and then runs.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * What BillingManager reports; every call arrives on the main thread.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onPurchasesCancel();

        void onPurchasesFailed(int responseCode);

        void onConsumeFinished(String token, int responseCode);
    }

    /**
     * Used only as the host activity for launchBillingFlow.
     */
    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * True only between a setup that returned OK and a disconnect or destroy; it decides whether a
     * request runs directly or reconnects first.
     */
    private boolean mIsServiceConnected;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // This object is the purchases listener, so every purchase-flow outcome arrives in its
        // onPurchasesUpdated override.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Connecting at construction means the listener hears onBillingClientSetupFinished once
        // the first setup succeeds; a setup with any other code reports nothing.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                mBillingUpdatesListener.onBillingClientSetupFinished();
            }
        });
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished " + billingResult);
                // executeOnSuccess runs only on OK; with any other code the flag stays false and
                // the runnable is not kept, so a later request starts a new connection.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    executeOnSuccess.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next request goes through a fresh connection attempt
                // before it runs.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Each call made while disconnected starts its own connection attempt carrying its own
     * runnable; two quick requests give two startConnection calls.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    /**
     * Reports one onProductDetailsResponse with the products of both kinds. Its code is the first
     * failed query's, or OK.
     */
    public void querySkuDetailsAsync(final List<String> inappIds, final List<String> subsIds) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                queryProductDetails(ProductType.INAPP, inappIds, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(final BillingResult inappResult, final List<ProductDetails> inappList) {
                        // The subscription query starts only inside the in-app callback, so the
                        // two never run at once and inappResult and inappList are at hand for the
                        // merge.
                        queryProductDetails(ProductType.SUBS, subsIds, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult subsResult, List<ProductDetails> subsList) {
                                // In-app products come first in the merged list, followed by
                                // subscriptions.
                                List<ProductDetails> productDetailsList = new ArrayList<>(inappList);
                                productDetailsList.addAll(subsList);
                                // An in-app failure wins over the subscription code: in-app OK
                                // with subscriptions ITEM_UNAVAILABLE reports ITEM_UNAVAILABLE,
                                // while in-app ERROR reports ERROR whatever the subscriptions
                                // returned.
                                BillingResult result = inappResult.getResponseCode() != BillingResponseCode.OK ? inappResult : subsResult;
                                mBillingUpdatesListener.onProductDetailsResponse(result, productDetailsList);
                            }
                        });
                    }
                });
            }
        });
    }

    /** The library refuses an empty product list, so an empty list is answered here. */
    private void queryProductDetails(String productType, List<String> productIds, ProductDetailsResponseListener listener) {
        // Answered at once on the calling thread without touching the client; with no subscription
        // ids only the in-app query goes out.
        if (productIds.isEmpty()) {
            listener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                    Collections.<ProductDetails>emptyList());
            return;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // One Product entry per id, all of the same productType; duplicate ids are passed on as
        // given.
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), listener);
    }

    /**
     * Reports the owned purchases of both kinds through onPurchasesUpdated.
     */
    public void queryPurchasesAsync() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult inappResult, final List<Purchase> inappPurchases) {
                                Log.d(TAG, "queryPurchasesAsync inapp " + inappResult);
                                // As with product details, the subscription query runs only after
                                // the in-app answer; both result codes are only logged, not passed
                                // on.
                                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build(),
                                        new PurchasesResponseListener() {
                                            @Override
                                            public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                                                Log.d(TAG, "queryPurchasesAsync subs " + subsResult);
                                                // The listener always gets the combined list, in-app
                                                // first, even when a query failed, and sees neither
                                                // result code.
                                                List<Purchase> purchases = new ArrayList<>(inappPurchases);
                                                purchases.addAll(subsPurchases);
                                                mBillingUpdatesListener.onPurchasesUpdated(purchases);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Opens Google Play's purchase screen; the outcome arrives in onPurchasesUpdated. A
     * subscription is bought with its first offer.
     */
    public void initiatePurchaseFlow(final ProductDetails productDetails) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails);
                // A subscription needs an offer token, and the first offer is used; a one-time
                // product sets none.
                if (ProductType.SUBS.equals(productDetails.getProductType())) {
                    params.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(params.build()))
                        .build();
                // The launch result is only logged; what the user does on the purchase screen
                // comes back through onPurchasesUpdated.
                BillingResult result = mBillingClient.launchBillingFlow(mActivity, flowParams);
                Log.d(TAG, "launchBillingFlow " + productDetails.getProductId() + " " + result);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        Log.d(TAG, "onPurchasesUpdated " + billingResult);
        if (code == BillingResponseCode.OK) {
            // A null list with OK becomes an empty list, so the listener never receives null here.
            mBillingUpdatesListener.onPurchasesUpdated(purchases != null ? purchases : Collections.<Purchase>emptyList());
        } else if (code == BillingResponseCode.USER_CANCELED) {
            mBillingUpdatesListener.onPurchasesCancel();
        } else {
            // Every other code, ITEM_ALREADY_OWNED included, is a failure carrying the raw
            // response code.
            mBillingUpdatesListener.onPurchasesFailed(code);
        }
    }

    /** Uses up a one-time product so it can be bought again; reports onConsumeFinished. */
    public void consumeAsync(final String purchaseToken) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                        new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String token) {
                                // The token passed on is the one the library returned, together
                                // with the raw response code, where OK (0) means consumed.
                                mBillingUpdatesListener.onConsumeFinished(token, billingResult.getResponseCode());
                            }
                        });
            }
        });
    }

    /** Acknowledges a subscription so Google Play does not refund it. */
    public void acknowledgePurchase(final String purchaseToken) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                // Neither success nor failure reaches the listener; the outcome is
                                // visible only in the log.
                                Log.d(TAG, "acknowledgePurchase " + purchaseToken + " " + billingResult);
                            }
                        });
            }
        });
    }

    public void destroy() {
        mBillingClient.endConnection();
        // Cleared so that a request after destroy goes through startServiceConnection instead of
        // running directly.
        mIsServiceConnected = false;
    }
}
