package google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What the billing side reports to the SDK. All calls arrive on the main thread.
 */
public interface BillingProvider {

    /** The products found for one query, of both kinds. */
    void onProductDetailsSus(BillingResult billingResult, List<ProductDetails> productDetailsList);

    /** Purchases just paid, or the purchases owned when asked by queryPurchasesAsync. */
    void onPurchasesSuccess(List<Purchase> purchases);

    /** result is the billing response code, 0 when consumed. */
    void onConsumeFinished(String token, int result);

    /** A purchase flow that ended with an error; resultCode is the billing response code. */
    void onPurchasesFailed(int resultCode);

    void onPurchasesCancel();

    void onBillingClientSetupFinished();
}
