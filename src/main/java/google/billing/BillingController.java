/*
 * Adapts BillingManager's update callbacks to a BillingProvider: the listener from
 * getUpdateListener is handed to BillingManager, and it forwards each callback, with its arguments
 * unchanged and on the calling thread, to the provider given to the constructor.
 */
package google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Passes what BillingManager reports on to the BillingProvider.
 */
public class BillingController {
    private final BillingProvider mBillingProvider;
    /**
     * One listener per controller, so every call to getUpdateListener returns the same instance.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();

    public BillingController(BillingProvider billingProvider) {
        mBillingProvider = billingProvider;
    }

    public BillingManager.BillingUpdatesListener getUpdateListener() {
        return mUpdateListener;
    }

    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {
            mBillingProvider.onBillingClientSetupFinished();
        }

        @Override
        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
            // The provider gets the merged in-app and subscription list together with the single
            // result BillingManager chose for both queries.
            mBillingProvider.onProductDetailsSus(billingResult, productDetailsList);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Reached both by a finished purchase flow and by queryPurchasesAsync, so the provider
            // cannot tell fresh purchases from owned ones by this call alone.
            mBillingProvider.onPurchasesSuccess(purchases);
        }

        @Override
        public void onPurchasesCancel() {
            mBillingProvider.onPurchasesCancel();
        }

        @Override
        public void onPurchasesFailed(int responseCode) {
            mBillingProvider.onPurchasesFailed(responseCode);
        }

        @Override
        public void onConsumeFinished(String token, int responseCode) {
            mBillingProvider.onConsumeFinished(token, responseCode);
        }
    }
}
