// Stand-in for the Play Billing Library: the store behind the billing client, which is a service that is not rebuilt here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store: its catalogue, what a purchase flow answers and the purchases owned on this device.
 * The catalogue and whether a purchase is paid are set only by a test's own call; by default the
 * catalogue is empty and every purchase flow is cancelled by the user.
 */
public final class StoreStandIn {
    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    /** Owned purchases, oldest first. A consumed purchase leaves this list. */
    private static final List<Owned> owned = new ArrayList<>();
    private static int purchaseAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
    private static int orderCount;

    private StoreStandIn() {
    }

    /** Puts a one-time product on sale. */
    public static synchronized void addInapp(String productId, String title, String currency, long micros, String formattedPrice) {
        catalogue.put(productId, new ProductDetails(productId, BillingClient.ProductType.INAPP, title, "",
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, micros, currency), null));
    }

    /** Puts a subscription on sale with one offer. */
    public static synchronized void addSubs(String productId, String title) {
        catalogue.put(productId, new ProductDetails(productId, BillingClient.ProductType.SUBS, title, "", null,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(UUID.randomUUID().toString()))));
    }

    /** What later purchase flows answer: OK means the user pays. */
    public static synchronized void setPurchaseAnswer(int responseCode) {
        purchaseAnswer = responseCode;
    }

    /** Makes a catalogue product paid and owned without a purchase flow, as if its result never reached the app. */
    public static synchronized Purchase own(String packageName, String productId) {
        return newPurchase(packageName, catalogue.get(productId));
    }

    /** The purchases owned now, of both kinds. */
    public static synchronized List<Purchase> owned() {
        List<Purchase> purchases = new ArrayList<>();
        for (Owned item : owned) {
            purchases.add(item.toPurchase());
        }
        return purchases;
    }

    /** Empties the catalogue and the owned purchases; purchase flows are cancelled again. */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        purchaseAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
    }

    static synchronized List<ProductDetails> find(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : products) {
            ProductDetails details = catalogue.get(product.getProductId());
            if (details != null && details.getProductType().equals(product.getProductType())) {
                found.add(details);
            }
        }
        return found;
    }

    /** Runs a purchase flow: gives the response code and, when paid, adds the new purchase to purchases. */
    static synchronized int pay(String packageName, ProductDetails productDetails, List<Purchase> purchases) {
        if (purchaseAnswer != BillingClient.BillingResponseCode.OK) {
            return purchaseAnswer;
        }
        for (Owned item : owned) {
            if (item.productId.equals(productDetails.getProductId())) {
                return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        purchases.add(newPurchase(packageName, productDetails));
        return BillingClient.BillingResponseCode.OK;
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Owned item : owned) {
            if (item.productType.equals(productType)) {
                purchases.add(item.toPurchase());
            }
        }
        return purchases;
    }

    static synchronized int consume(String purchaseToken) {
        Iterator<Owned> iterator = owned.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().purchaseToken.equals(purchaseToken)) {
                iterator.remove();
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    static synchronized int acknowledge(String purchaseToken) {
        for (Owned item : owned) {
            if (item.purchaseToken.equals(purchaseToken)) {
                item.acknowledged = true;
                return BillingClient.BillingResponseCode.OK;
            }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED;
    }

    private static Purchase newPurchase(String packageName, ProductDetails productDetails) {
        orderCount++;
        Owned item = new Owned();
        item.packageName = packageName;
        item.productId = productDetails.getProductId();
        item.productType = productDetails.getProductType();
        item.orderId = String.format("GPA.%04d-%04d-%04d-%05d", orderCount, (int) (Math.random() * 10000),
                (int) (Math.random() * 10000), (int) (Math.random() * 100000));
        item.purchaseToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        item.purchaseTime = System.currentTimeMillis();
        owned.add(item);
        return item.toPurchase();
    }

    private static class Owned {
        String packageName;
        String productId;
        String productType;
        String orderId;
        String purchaseToken;
        long purchaseTime;
        boolean acknowledged;

        Purchase toPurchase() {
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", orderId);
                json.put("packageName", packageName);
                json.put("productId", productId);
                json.put("purchaseTime", purchaseTime);
                json.put("purchaseState", 0);
                json.put("purchaseToken", purchaseToken);
                json.put("quantity", 1);
                json.put("acknowledged", acknowledged);
                return new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
