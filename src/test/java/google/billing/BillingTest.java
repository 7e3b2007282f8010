package google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StoreStandIn;
import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.R;
import com.baidu.mgame.onesdk.net.NConstants;
import com.torsatra.googleplay.CustomUnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.GameHost;

/** Google Play billing as the game reaches it through CustomUnityPlayerActivity, against the store and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String GEM = "gem_100";
    /**
     * Config's Adjust fields are static, and some tests overwrite them. These copies let tearDown
     * put them back.
     */
    private String adjustAppToken;
    private String adjustPayEvent;
    private String adjustPayUiPop;

    @Before
    public void setUp() {
        adjustAppToken = Config.adjustAppToken;
        adjustPayEvent = Config.adjustPayEvent;
        adjustPayUiPop = Config.adjustPayUiPop;
        GameHost.backend().reset();
        StoreStandIn.reset();
        StoreStandIn.addInapp(GEM, "100 Gems", "USD", 990000, "$0.99");
    }

    @After
    public void tearDown() {
        Config.adjustAppToken = adjustAppToken;
        Config.adjustPayEvent = adjustPayEvent;
        Config.adjustPayUiPop = adjustPayUiPop;
        GameHost.backend().reset();
        StoreStandIn.reset();
    }

    @Test
    public void productListReachesUnityThenSubscriptionStatusIsAsked() throws Exception {
        StoreStandIn.addSubs("vip_month", "VIP");
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        // The id list holds an unknown id and a duplicate, but the product data lists gem_100 only
        // once, followed by the subscription.
        activity.SDK_GetProductDetails(GEM + "|unknown|" + GEM, "vip_month");
        // After the product list, the SDK asks for the subscription status. Its answer arrives as
        // callBack code 47, and "[]" shows that nothing is subscribed.
        GameHost.idleUntil(() -> !callBacks(47).isEmpty());
        List<JSONObject> details = GameHost.unity("GetProductDetails");
        assertEquals(1, details.size());
        assertEquals(0, details.get(0).getInt("code"));
        // A subscription has no one-time price: its price fields stay empty.
        assertEquals(GEM + "|USD|990000|$0.99|inapp|vip_month||||subs", details.get(0).getString("data"));
        assertEquals("[]", callBacks(47).get(0));
    }

    @Test
    public void paidPurchaseIsVerifiedDeliveredConsumedAndReportedOnce() throws Exception {
        // Non-empty Adjust tokens are set so the Adjust log lines can be matched by event token.
        Config.adjustAppToken = "appToken";
        Config.adjustPayEvent = "payEvent";
        Config.adjustPayUiPop = "payUiEvent";
        StoreStandIn.setPurchaseAnswer(BillingClient.BillingResponseCode.OK);
        CustomUnityPlayerActivity activity = launchWithProducts();
        activity.SDK_doPayment("0.99", GEM, "100 Gems", "cp-1", "ext-1");
        // Waiting until the store owns nothing makes sure the purchase was consumed, not just
        // delivered.
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 2 && StoreStandIn.owned().isEmpty());
        List<JSONObject> pay = GameHost.unity("Pay");
        assertEquals(10, pay.get(0).getInt("code"));
        String order = pay.get(0).getString("data");
        assertTrue(order.startsWith("OS"));
        assertEquals(0, pay.get(1).getInt("code"));
        // Field 0 is the cp id, field 1 the store's "GPA." order, field 2 the "OS" order from the
        // first message and field 3 the ext value.
        String[] delivered = pay.get(1).getString("data").split("\\|");
        assertEquals("cp-1", delivered[0]);
        assertTrue(delivered[1].startsWith("GPA."));
        assertEquals(order, delivered[2]);
        assertEquals("ext-1", delivered[3]);
        // The pay UI event and the revenue event are each logged exactly once. The revenue is 0.99
        // USD, from 990000 micros.
        assertEquals(1, adjust("payUiEvent").size());
        List<String> revenue = adjust("revenue=");
        assertEquals(1, revenue.size());
        assertTrue(revenue.get(0), revenue.get(0).endsWith("token=payEvent revenue=0.99 USD"));
    }

    @Test
    public void cancelledOrderPaidLaterIsReplenishedAtTheNextProductQuery() throws Exception {
        // No purchase answer is set, so after reset the flow ends with code 3 and nothing is
        // delivered.
        CustomUnityPlayerActivity activity = launchWithProducts();
        activity.SDK_doPayment("0.99", GEM, "100 Gems", "cp-2", "ext-2");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 2);
        assertEquals(10, GameHost.unity("Pay").get(0).getInt("code"));
        assertEquals(3, GameHost.unity("Pay").get(1).getInt("code"));
        String order = GameHost.unity("Pay").get(0).getString("data");

        // own() makes the product owned outside the flow, as if paid later. The next product query
        // finds it and delivers it under the cancelled order's cp, order and ext values.
        String channelOrder = StoreStandIn.own(activity.getPackageName(), GEM).getOrderId();
        activity.SDK_GetProductDetails(GEM, "");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 3 && StoreStandIn.owned().isEmpty());
        JSONObject delivered = GameHost.unity("Pay").get(2);
        assertEquals(0, delivered.getInt("code"));
        assertEquals("cp-2|" + channelOrder + "|" + order + "|ext-2", delivered.getString("data"));
    }

    @Test
    public void unverifiedPurchasesAreEachReplenishedWithTheirOwnOrder() throws Exception {
        StoreStandIn.addInapp("coin_500", "500 Coins", "USD", 1990000, "$1.99");
        StoreStandIn.setPurchaseAnswer(BillingClient.BillingResponseCode.OK);
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        activity.SDK_GetProductDetails(GEM + "|coin_500", "");
        GameHost.idleUntil(() -> !GameHost.unity("GetProductDetails").isEmpty());
        // The purchase check finds no server: both purchases stay paid, owned and unverified.
        NConstants.sendGoogleOrder = GameHost.backend().host() + "missing";
        activity.SDK_doPayment("0.99", GEM, "100 Gems", "cp-5", "ext-5");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 2);
        activity.SDK_doPayment("1.99", "coin_500", "500 Coins", "cp-6", "ext-6");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 4);
        assertEquals(1, GameHost.unity("Pay").get(3).getInt("code"));
        List<Purchase> owned = StoreStandIn.owned();
        assertEquals(2, owned.size());

        // refreshHost rebuilds sendGoogleOrder from the host, so the next product query can verify
        // both owned purchases.
        NConstants.refreshHost(GameHost.backend().host());
        activity.SDK_GetProductDetails(GEM + "|coin_500", "");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 6 && StoreStandIn.owned().isEmpty());
        List<String> delivered = new ArrayList<>();
        for (JSONObject pay : GameHost.unity("Pay").subList(4, 6)) {
            assertEquals(0, pay.getInt("code"));
            delivered.add(pay.getString("data"));
        }
        // Each delivery must carry its own values: Pay messages 0 and 2 hold the "OS" orders of
        // the first and second purchase.
        assertTrue(delivered.contains("cp-5|" + owned.get(0).getOrderId() + "|" + GameHost.unity("Pay").get(0).getString("data") + "|ext-5"));
        assertTrue(delivered.contains("cp-6|" + owned.get(1).getOrderId() + "|" + GameHost.unity("Pay").get(2).getString("data") + "|ext-6"));
    }

    @Test
    public void restrictedAppShowsTheServersPayLimitDialog() {
        // For the restricted app id, the backend refuses the order. The dialog text comes from the
        // server, and closing it sends callBack code 1055 and no Pay message.
        GameHost.backend().restrictAppId(Config.appId);
        CustomUnityPlayerActivity activity = launchWithProducts();
        activity.SDK_doPayment("0.99", GEM, "100 Gems", "cp-3", "ext-3");
        // The wait also requires a title view, so it stops only once the latest alert dialog is
        // the pay-limit dialog.
        GameHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleTv) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment limited", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.contentTv)).getText().toString().startsWith("Payments in this game are paused"));
        TextView close = dialog.findViewById(R.id.confirmTv);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        GameHost.idleUntil(() -> !callBacks(1055).isEmpty());
        assertTrue(!dialog.isShowing());
        assertTrue(GameHost.unity("Pay").isEmpty());
    }

    @Test
    public void illegalProductIdAndFailedPurchaseFlowReachUnityAsCodeOne() throws Exception {
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        // An empty product id list is rejected with code 1.
        activity.SDK_GetProductDetails("", "");
        GameHost.idle();
        assertEquals(1, GameHost.unity("GetProductDetails").get(0).getInt("code"));

        activity.SDK_GetProductDetails(GEM, "");
        GameHost.idleUntil(() -> GameHost.unity("GetProductDetails").size() == 2);
        // With ITEM_UNAVAILABLE from the store, the second Pay message has code 1, and its data
        // names the result code.
        StoreStandIn.setPurchaseAnswer(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
        activity.SDK_doPayment("0.99", GEM, "100 Gems", "cp-4", "ext-4");
        GameHost.idleUntil(() -> GameHost.unity("Pay").size() == 2);
        JSONObject failed = GameHost.unity("Pay").get(1);
        assertEquals(1, failed.getInt("code"));
        assertEquals("resultCode=ITEM_UNAVAILABLE", failed.getString("data"));
    }

    /**
     * Launches the game and waits for the gem_100 product list, which the payment tests query
     * before paying.
     */
    private static CustomUnityPlayerActivity launchWithProducts() {
        CustomUnityPlayerActivity activity = GameHost.launch().get();
        activity.SDK_GetProductDetails(GEM, "");
        GameHost.idleUntil(() -> !GameHost.unity("GetProductDetails").isEmpty());
        return activity;
    }

    /** The messages OneSDK passed to the activity's onCallBack with this code. */
    private static List<String> callBacks(int code) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("callBack")) {
            if (item.msg.startsWith("code:" + code + ";msg:")) {
                // ";msg:" is five characters, so "code:47;msg:[]" yields "[]".
                messages.add(item.msg.substring(item.msg.indexOf(";msg:") + 5));
            }
        }
        return messages;
    }

    /**
     * Adjust log lines that contain the given text, such as an event token or "revenue=".
     */
    private static List<String> adjust(String text) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
