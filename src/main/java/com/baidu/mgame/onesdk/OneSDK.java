/*
 * Connects a game to Google Sign-In, Facebook login, Google Play Billing and Adjust tracking
 * through one lazily created singleton. Logins from either channel end in loginServer, which has
 * the backend verify the channel uid and token and then reports through onCallBack and
 * onLifeCallBack. A purchase starts in pay, which syncs an order number with the backend and then
 * opens the billing flow. BillingManager answers through the BillingProvider methods, and
 * startGoogleServer has the backend verify each purchase before it is consumed or acknowledged and
 * the game is notified. Order parameters live in the static mPayParamMap and in two
 * SharedPreferences entries, so purchases that finish after a restart can still be matched to
 * their order.
 */
package com.baidu.mgame.onesdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.baidu.mgame.onesdk.callbacks.OneSdkFunListener;
import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.baidu.mgame.onesdk.utils.ViewUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import google.billing.BillingController;
import google.billing.BillingManager;
import google.billing.BillingProvider;
import google.billing.GoogleGaid;
import google.billing.GoogleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Google Play Game
 */
public class OneSDK extends OneSDKAbstract implements BillingProvider {
    /**
     * Created lazily by getInstance; the init callback also passes it to EnvUtils.checkCrack.
     */
    private static OneSDK mInstance;

    private static final String TAG = "onesdk";
    /**
     * Created only in init, so every billing call assumes init has already run.
     */
    private BillingManager mBillingManager;
    /**
     * These keys are shared by mPayParamMap, the JSON saved in preferences and the request maps
     * sent to the backend, so renaming one breaks the matching of saved orders.
     */
    private static final String PRODUCT_CODE = "productcode";
    private static final String PRODUCT_NAME = "productname";

    private static  final String PACKAGE_NAME = "packagename";
    private static final String ONESDK_ORDERID = "onesdk_orderid";
    private static final String PRODUCT_TYPE = "productType";
    private static final String PAYFEE = "payfee";
    private static final String EXT = "ext";
    private static final String ORDERNO = "orderNo";
    /**
     * Preferences key for a JSON array of pending orders, one object appended per purchase from a
     * manual pay; removeSuccessOrder deletes entries once the order is delivered.
     */
    private static final String spJsonName = "google_sku";
    /**
     * Preferences key for a single JSON object holding only the most recently synced order; each
     * pay overwrites it, and handlePayMap falls back to it when no array entry matches.
     */
    private static final String spOrderExtName = "google_orderExt";
    /**
     * Compared against Config.loginType and stored in currLoginType; with BOTH_LOGIN the user
     * picks Google or Facebook in a dialog.
     */
    private final int NO_LOGIN = 0;
    private final int GOOGLE_LOGIN = 1;
    private final int FB_LOGIN = 2;
    private final int BOTH_LOGIN = 3;
    /**
     * Set only when a login starts; onActivityResult and logout branch on it, so it must be set
     * before the sign-in screen returns.
     */
    private int currLoginType = NO_LOGIN;
    /**
     * True from the moment pay opens a billing flow until onPurchasesSuccess, onPurchasesFailed or
     * onPurchasesCancel; while false, purchase updates are handled as replenishment.
     */
    private boolean mManualPay;
    /**
     * Backend order number of the last flow opened by pay; notifyPaymentSuccess reports Adjust
     * revenue only for the order that matches it.
     */
    private static String payOrder;
    /**
     * Set by every startGoogleServer call and cleared after one Adjust revenue report.
     */
    private boolean isRealServer;

    /** google login */
    private GoogleSignInClient mGoogleSignInClient;
    /** facebook login */
    private CallbackManager callbackManager;

    /**
     * Parameters of the order in flight. The map is static, cleared at the start of every pay,
     * before each replenished purchase and again after a successful delivery. When it is empty,
     * handlePayMap rebuilds it from preferences.
     */
    private static final HashMap<String, String> mPayParamMap = new HashMap<>();
    /**
     * Latest list from onProductDetailsSus; while it is null, searchLocalProduct asks for the list
     * again.
     */
    private static List<ProductDetails> mProductDetailsList;
    /**
     * Last valid request passed to getProductDetails, kept so that a missing product list can be
     * fetched again with the same ids.
     */
    private static Map<String, String> mProductMap;
    /**
     * Advertising id delivered asynchronously by the init callback; until then it is null, and
     * early pay or subscription calls send null.
     */
    private String mGaid;
    /**
     * Holds the channel uid when a login starts and is replaced by the backend uid in loginServer;
     * payment requests and reports carry it.
     */
    private String userId = "";
    private String token = "";

    private OneSDK() {
    }

    /**
     * Synchronized so that two threads can't each create an instance.
     */
    public static synchronized OneSDK getInstance() {
        if (mInstance == null) {
            mInstance = new OneSDK();
        }
        return mInstance;
    }

    @Override
    public void init() {
        // Billing is wired first and then the advertising id lookup starts; the init success
        // callback and the Adjust activation wait for that lookup, not for billing setup.
        BillingController billingController = new BillingController(this);
        mBillingManager = new BillingManager(activity, billingController.getUpdateListener());
        //测试代码，获取原生gaid方法
        Log.d(TAG, "Adjust.getAdid: " + Adjust.getAdid());
        // The Adjust ids are only logged here.
        Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                Log.d(TAG, "Adjust.getGoogleAdId: " + googleAdId);
            }
        });

        GoogleUtils.startInitGaid(activity, new GoogleGaid() {
            @Override
            public void onGaidFinish(String gaid) {
                // The id is stored as adId in the shared extra info before the success callbacks
                // run, so later reports carry it.
                mGaid = gaid;
                JSONObject extInfo = new JSONObject();
                try {
                    extInfo.put("adId", mGaid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PointUtils.saveExtInfoData(extInfo);
                onLifeCallBack(5,null);
                onCallBack(1, "初始化成功");
                setAdjustEvent(Config.adjustActivation);
                //检测 crack
                EnvUtils.checkCrack(activity, mInstance);
                isOpenLogCos(Config.appId);
            }
        });
        // Facebook callbacks are registered only when the id is neither empty nor "0"; otherwise
        // callbackManager stays null and onActivityResult ignores Facebook results.
        if (!TextUtils.isEmpty(Config.fbId) && !"0".equals(Config.fbId)) {
            fbCallBack();
        }
    }

    /**
     * Registers a single handler for Facebook login results, which reach it only because
     * onActivityResult forwards them to callbackManager. A success builds the same uid and token
     * map as fbAccess and hands it to loginServer.
     */
    private void fbCallBack() {
        // 创建fb回调管理者
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
                .registerCallback(callbackManager
                        , new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                Log.d(TAG, "fb登录成功 appid:" + loginResult.getAccessToken().getApplicationId());
                                HashMap<String, String> map = new HashMap<>();

                                // The Facebook user id is kept before the backend answers, so it
                                // remains in userId if loginServer can't parse a uid.
                                userId = loginResult.getAccessToken().getUserId();
                                map.put("uid", userId);
                                map.put("token", loginResult.getAccessToken().getToken());
                                map.put("ext", "");
                                map.put("loginType", "facebook");
                                loginServer(map);

                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "fb登录取消");
                                onLifeCallBack(6, OneSDKManager.buildLoginChannelMap("LoginCancel", "facebook"));
                                onCallBack(13, "登录取消");
                            }

                            @Override
                            public void onError(FacebookException e) {
                                Log.d(TAG, "fb登录错误" + e.toString());
                                onLifeCallBack(8, OneSDKManager.buildLoginChannelMap("LoginChannelFailed", "facebook", String.valueOf(StatusCode.FACEBOOK_LOGIN_ERROR), "onError FacebookException " + e.toString()));
                                onCallBack(12, e.toString());
                            }
                        });

    }

    //调用内部登录方法
    public void openLogin() {
        // Delegates with an empty map, so the configured Config.loginType decides the channel.
        openLogin(new HashMap<String, Object>());
    }

    public void openLogin(Map<String, Object> hashMap) {
        String loginTypeString = (String) hashMap.get("loginType");
        // A non-empty loginType overwrites Config.loginType for this call and every later one. For
        // example, "2" selects Facebook from now on, while "x" reports a login error and returns
        // before any channel starts.
        if(!TextUtils.isEmpty(loginTypeString)){
            try {
                Config.loginType = Integer.parseInt(loginTypeString);
            } catch (NumberFormatException e) {
                LogUtils.e("登录类型错误:" + loginTypeString);
                onLifeCallBack(8, OneSDKManager.buildLoginChannelMap("LoginChannelFailed", "illegal", String.valueOf(StatusCode.LOGIN_PARAM_ERROR), "登录类型错误:" + loginTypeString));
                onCallBack(12, "登录类型错误:" + loginTypeString);
                return;
            }
        }

        // Values outside 0 to 3 match no branch and report nothing.
        if (Config.loginType == NO_LOGIN) {
            Log.i(TAG, "没有登录方式");
        } else if (Config.loginType == GOOGLE_LOGIN) {
            Log.i(TAG, "选择google登录");
            //记录到那个方式登录
            currLoginType = GOOGLE_LOGIN;
            // currLoginType was set just above, before the sign-in screen opens, so
            // onActivityResult routes the result to handleSignInResult.
            onLifeCallBack(7, OneSDKManager.buildLoginChannelMap("LoginTrigger", "google"));
            //调用内部google登录方法
            loginGoogle();
        } else if (Config.loginType == FB_LOGIN) {
            Log.i(TAG, "选择fb登录");
            //选择登录方式
            currLoginType = FB_LOGIN;
            onLifeCallBack(7, OneSDKManager.buildLoginChannelMap("LoginTrigger", "facebook"));
            loginFacebook();
        } else if (Config.loginType == BOTH_LOGIN) {
            Log.i(TAG, "google+fb登录");
            //弹窗选择登录方式,1google,2facebook
            chooseLoginDialog();
        }
    }

    /**
     * Shows a full-width dialog with a Google button and a Facebook button; each records its
     * channel in currLoginType, starts that login and closes the dialog. Back can still cancel the
     * dialog, which starts no login and reports nothing, while touches outside it are ignored.
     */
    public void chooseLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = View.inflate(activity, R.layout.activity_choose__login, null);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Button googleBtn = (Button) view.findViewById(R.id.btn_google);
        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currLoginType = GOOGLE_LOGIN;
                loginGoogle();
                dialog.dismiss();
            }
        });
        Button facebookBtn = (Button) view.findViewById(R.id.btn_facebook);
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currLoginType = FB_LOGIN;
                loginFacebook();
                dialog.dismiss();
            }
        });
        // The layout params are changed after setView and before show, using the default display's
        // width in pixels.
        dialog.setView(view);

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        //设置宽度
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }


    /**
     * google登录
     */
    private void loginGoogle() {
        //覆盖配置文件
        if (!TextUtils.isEmpty(NConstants.GOOGLE_CLIENTID)) {
            // A non-empty client id from NConstants replaces the configured one; requestIdToken
            // needs it so that the account carries an id token for the backend.
            Config.googleLoginId = NConstants.GOOGLE_CLIENTID;
        }
        Log.i(TAG, "Config.googleLoginId=" + Config.googleLoginId);
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                //重点参数。获取idToken，不要错误获取accessToken。
                .requestIdToken(Config.googleLoginId)
                .requestId()
                .requestProfile()
                .requestEmail()
                .build();

        // A new client is built on every login; logout uses the one stored here and reaches it
        // only after a Google login has set currLoginType.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back through onActivityResult with this same request code.
        activity.startActivityForResult(signInIntent, StatusCode.GOOGLE_LOGIN_CODE);
    }

    /**
     * fb 登录
     */
    private void loginFacebook() {
        // Starts from the cached token; fbAccess decides whether that token is enough or a fresh
        // login is needed.
        AccessToken fbToken = AccessToken.getCurrentAccessToken();

        fbAccess(fbToken);
    }

    /**
     * 查询fb已有的登录状态，失败时交给listener处理
     */
    private void fbQuickLogin(final LoginListener listener) {
        // Asks Facebook for an existing login. A token found here goes back into fbAccess, while a
        // failure or an error reaches the listener with -1 or -2.
        LoginManager.getInstance().retrieveLoginStatus(activity, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                // User was previously logged in, can log them in directly here.
                Log.d(TAG, "retrieveLoginStatus onCompleted");
                fbAccess(accessToken);

            }

            @Override
            public void onFailure() {
                // No access token could be retrieved for the user
                Log.d(TAG, "retrieveLoginStatus onFailure");
                listener.onLoginFail(-1, "retrieveLoginStatus onFailure");

            }

            @Override
            public void onError(Exception exception) {
                // An error occurred
                Log.d(TAG, "retrieveLoginStatus onError");
                listener.onLoginFail(-2, "retrieveLoginStatus onError");
            }
        });
    }

    /**
     * A token counts only when it is present and not expired, and then its uid and token go to
     * loginServer. Otherwise the existing-login query runs, and if that also fails, a
     * read-permission login opens whose result arrives in the handler registered by fbCallBack.
     */
    private void fbAccess(AccessToken accessToken) {

        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            LogUtils.d("logined uid=" + accessToken.getUserId());
            HashMap<String, String> map = new HashMap<>();
            userId = accessToken.getUserId();
            map.put("uid", userId);
            map.put("token", accessToken.getToken());
            map.put("ext", "");
            map.put("loginType", "facebook");
            loginServer(map);
        } else {
            //Quick to Login
            fbQuickLogin(new LoginListener() {
                @Override
                public void onLoginFail(int responseCode, String errResponse) {
                    // Only the public_profile permission is requested.
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
                }
            });
        }
    }

    /**
     * Sends the channel credentials to sessionVerification. On a response, the raw message goes to
     * the game first and then uid and token are parsed from it. If parsing fails, userId keeps the
     * channel uid and token keeps its earlier value. The login is then saved to history and
     * reported under the channel named by the map's loginType.
     */
    private void loginServer(HashMap<String, String> map) {
        sessionVerification(map, new OneSdkHttpListener() {
            @Override
            public void onResponse(int responseCode, String msg) {
                onCallBack(11, msg);
                Log.i(TAG, "loginServer: msg= " + msg);

                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    userId = jsonObj.getString("uid");
                    token = jsonObj.getString("token");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveHistory("login", "null", "null", userId);
                onLifeCallBack(1, OneSDKManager.buildLoginChannelMap("loginend", map.get("loginType"), userId, token));
            }

            @Override
            public void onError(int statusCode, String errResponse) {
                Log.e(TAG, "code:" + statusCode + ",errorMessage" + errResponse);
                // The same loginType entry names the channel in the failure report.
                onLifeCallBack(10, OneSDKManager.buildLoginChannelMap("LoginOnesdkFailed", map.get("loginType"), String.valueOf(statusCode), errResponse));
                onCallBack(12, "登录验证失败！");
            }
        });

    }

    public void logout() {
        // Every branch ends in callback code 21 with a channel-specific message; for Google it
        // fires only after signOut completes.
        if (currLoginType == GOOGLE_LOGIN) {
            // signOut
            mGoogleSignInClient.signOut().addOnCompleteListener(activity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            mGoogleSignInClient.silentSignIn();
                            onCallBack(21, "google logout!");
                        }
                    });
        } else if (currLoginType == FB_LOGIN) {
            LoginManager.getInstance().logOut();
            onCallBack(21, "fb logout!");
        } else {
            onCallBack(21, "logout!");
        }
    }


    /**
     * 获取订阅列表
     */
    public void getSubsProductStatus() {
        // Asks the backend for the user's subscriptions, keyed by the advertising id. The
        // subscriptionIds array is passed on as JSON text, and the game gets "no subs" when the
        // field is missing or the body isn't JSON.
        genUserPubSubInfo(mGaid, new OneSdkHttpListener() {
            @Override
            public void onResponse(int statusCode, String response) {
                Log.i(TAG, "getSubsProductStatus onResponse=" + response);
                JSONArray subscriptionIds = null;
                try{
                    JSONObject responseJson = new JSONObject(response);
                    subscriptionIds = responseJson.optJSONArray("subscriptionIds");
                }catch (JSONException jsonException){
                    Log.e(TAG, "genUserPubSubInfo JSONException" + jsonException);
                    jsonException.printStackTrace();
                }
                onCallBack(47, subscriptionIds != null? subscriptionIds.toString(): "no subs");
            }

            @Override
            public void onError(int statusCode, String errResponse) {
                Log.i(TAG, "getSubsProductStatus onError=" + errResponse);
                onCallBack(48, errResponse);
            }
        });
    }


    /**
     * 获取商品列表
     */
    public void getProductDetails(Map<String, String> productMap) {
        // productId is required and subsProductId is optional; both are '|'-separated id lists. A
        // missing or empty productId fails at once and leaves the stored request untouched.
        if(productMap == null || productMap.size() == 0 || TextUtils.isEmpty(productMap.get("productId"))){
            onCallBack(46, "getProductDetails illegal parameter");
            onLifeCallBack(15 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(StatusCode.GET_PRODUCT_PARAMETER_ERROR), "Get product details parameter is illegal"));
            return;
        }
        // Stored only after validation, so a refetch from searchLocalProduct reuses the last good
        // request.
        mProductMap = productMap;
        String productNoString = productMap.get("productId");
        String subsProductNoString = productMap.get("subsProductId");
        Log.i("BillingManager", "getProductDetails: productNos=" + productNoString);
        Log.i("BillingManager", "getProductDetails: subsProductNos=" + subsProductNoString);
        String[] productNoStringArray = removeArrayEmptyAndRepeat(productNoString);
        String[] subsProductNoStringArray = removeArrayEmptyAndRepeat(subsProductNoString);
        // The query is asynchronous; its answer arrives in onProductDetailsSus.
        mBillingManager.querySkuDetailsAsync(Arrays.asList(productNoStringArray), Arrays.asList(subsProductNoStringArray));
    }


    /**
     * 服务器获取数据成功
     */
    @Override
    public void onProductDetailsSus(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // An empty list counts as a failure even when the code is OK.
        if(productDetailsList == null || productDetailsList.size() == 0 || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
            Log.i("BillingManager", "Failed to get product list. Code is " + billingResult.toString());
            onCallBack(46, "Failed to get product list");
            onLifeCallBack(15 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(StatusCode.GET_PRODUCT_FAILED), "Failed to get product list"));
            return;
        }
        Log.i("BillingManager", "ProductDetailsList is " + productDetailsList);
        // Replaces the cached list as a whole, so searchLocalProduct can no longer find products
        // missing from this answer.
        mProductDetailsList = productDetailsList;

        JSONArray productDetailsArray = new JSONArray();
        try {
            for (ProductDetails productDetail : productDetailsList) {
                JSONObject productJson = new JSONObject();
                productJson.put("ProductNo", productDetail.getProductId());
                productJson.put("ProductName", productDetail.getTitle());
                productJson.put("ProductDesc", productDetail.getDescription());
                 //此字段没用了
                productJson.put("Country", "");
                // Only one-time products have these offer details, so subscriptions get no
                // Currency, MicrosPrice or Price fields.
                ProductDetails.OneTimePurchaseOfferDetails productPrice = productDetail.getOneTimePurchaseOfferDetails();
                if (productPrice != null) {
                    productJson.put("Currency", productPrice.getPriceCurrencyCode());
                    productJson.put("MicrosPrice", productPrice.getPriceAmountMicros());
                    productJson.put("Price", productPrice.getFormattedPrice());
                }
                productJson.put("Type", productDetail.getProductType());
                productDetailsArray.put(productJson);
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and the items built so far are still sent to the game.
            e.printStackTrace();
        }

        onCallBack(45, productDetailsArray.toString());
        String billInfo = "billingResult code " + billingResult.getResponseCode() + " | Get product list size is " + productDetailsList.size();
        // The report carries the response code and the list size, for example "billingResult code
        // 0 | Get product list size is 3". The purchase query that follows runs only after a good
        // list, so prices and types are known when older purchases are handled.
        onLifeCallBack(15 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(StatusCode.GET_PRODUCT_SUCCESS), billInfo));
        //补单
        mBillingManager.queryPurchasesAsync();
    }

    /**
     * Splits on '|', escaped because split takes a regex, and keeps the first copy of each
     * non-empty id in order. For example, "a||b|a" becomes [a, b], and null becomes an empty array
     * so that Arrays.asList still gets a list.
     */
    private static String[] removeArrayEmptyAndRepeat(String arrayString){
        if(arrayString == null) return new String[]{};
        String[] ids = arrayString.split("\\|");
        List<String> list = Arrays.asList(ids);
        List<String> uniqueIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && !list.get(i).equals("") && !uniqueIds.contains(list.get(i))) {
                uniqueIds.add(list.get(i));
            }
        }
        //非空去重后的数据
        return uniqueIds.toArray(new String[uniqueIds.size()]);
    }

    /**
     * 从获取的商品列表中搜索对应的商品的数据
     */
    private ProductDetails searchLocalProduct(String productNo) {
        // A linear search by exact product id. With no list yet, it asks for the list again and
        // returns null at once, because that answer arrives later.
        if (mProductDetailsList != null) {
            for (int i = 0; i < mProductDetailsList.size(); i++) {
                ProductDetails productDetails = mProductDetailsList.get(i);
                if (productDetails.getProductId().equals(productNo)) {
                    return productDetails;
                }
            }
        }else{
            //如果商品列表为空，可能是没有提前获取商品列表，那么再获取次
            getProductDetails(mProductMap);
        }
        return null;
    }

    /**
     * Converts the store price from micros to hundredths of the currency unit: 4,990,000 / 10000 =
     * 499. Without a one-time offer for the id, the caller's money string is returned unchanged.
     */
    private String getProductMoney(String productNo, String money){
        ProductDetails productDetails = searchLocalProduct(productNo);
        if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
            return Long.toString(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 10000);
        } else {
            return money;
        }
    }

    /**
     * Falls back to "RMB" when no one-time offer is known for the id.
     */
    private String getProductCurrency(String productNo){
        ProductDetails productDetails = searchLocalProduct(productNo);
        if (productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
            return productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        } else {
            //单位为 人名币
            return "RMB";
        }
    }

    /**
     * Unknown products count as "inapp", so they are later consumed rather than acknowledged.
     */
    private String getProductType(String productNo){
        ProductDetails productDetails = searchLocalProduct(productNo);
        if (productDetails == null ) {
            return  "inapp";
        } else {
            return productDetails.getProductType();
        }
    }

    /**
     * 调用支付方法，跳转google支付页面，处理支付成功发货等条件
     */
    public void pay(Map<String, Object> parameter) {
        // The steps run in this order: read the game's parameters, price the product from the
        // cached list, reset mPayParamMap, sync an order number with the backend, and open the
        // billing flow from the sync response.
        onLifeCallBack(11, null);
        // Values are joined with "", so a missing key becomes the text "null" rather than null.
        String productNo = parameter.get("productId") + "";
        String productName = parameter.get("productName") + "";
        String money = parameter.get("money") + "";
        String extendInfo = parameter.get("extendInfo") + "";
        String cpOrderNo = "" + parameter.get(ORDERNO);
        //从商品列表中获取商品的金额与币种
        String productMoney = getProductMoney(productNo, money);
        Log.i(TAG, "productMoney=" + productMoney);
        String productCurrency = getProductCurrency(productNo);
        Log.i(TAG, "productCurrency=" + productCurrency);
        String productType = getProductType(productNo);
        Log.i(TAG, "productType=" + productType);
        Log.i(TAG, "productId=" + productNo);

        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put(ORDERNO, cpOrderNo);
        //gamekey
        bodyMap.put("gameKey", Config.appId);
        bodyMap.put("serverId", parameter.get("serverId") + "");
        bodyMap.put(EXT, extendInfo);
        bodyMap.put(PAYFEE, productMoney);
        bodyMap.put("currency", productCurrency);
        bodyMap.put(PRODUCT_CODE, productNo);
        bodyMap.put("adId", mGaid);

        // Cleared so that fields of an earlier order can't leak into this one; the backend order
        // id is added only after the sync answers.
        mPayParamMap.clear();
        mPayParamMap.put(PRODUCT_CODE, productNo);
        mPayParamMap.put(PRODUCT_NAME, productName);
        mPayParamMap.put(PRODUCT_TYPE, productType);
        mPayParamMap.put(ORDERNO, cpOrderNo);
        mPayParamMap.put(PAYFEE, productMoney);
        mPayParamMap.put(EXT, extendInfo);

        //Get game order number from Onesdk backstage.
        final long syncOrderStartTime = System.currentTimeMillis();
        syncOrderNoNetWork(bodyMap, new OneSdkHttpListener() {
            @Override
            public void onResponse(int statusCode, String response) {
                //保存cpoderno和onesdkodno到sp
                saveSPOrderExt(cpOrderNo, response, extendInfo, productMoney);
                long syncTime = System.currentTimeMillis() - syncOrderStartTime;
                onCallBack(44, response);
                onLifeCallBack(2 ,OneSDKManager.buildPayChannelMap("shopping_sync", userId, response, productMoney, Config.appId, productName, syncTime + ""));
                mPayParamMap.put(ONESDK_ORDERID, response);
                //google wallet payment procedures
                ProductDetails productDetails = searchLocalProduct(productNo);
                // The product must already be in the cached list; otherwise the order exists on
                // the backend but no billing flow starts.
                if(productDetails == null) {
                    onCallBack(33, statusCode + " & No product is found by " + productNo);
                    onLifeCallBack(9 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId ,String.valueOf(StatusCode.ONESDK_SYNC_PRODUCT_EMPTY), "orderNumber is " + response + "|No product is found by " + productNo));
                    return;
                }
                // Set just before the flow, so the next purchase update is handled as this manual
                // pay.
                mManualPay = true;
                mBillingManager.initiatePurchaseFlow(productDetails);
                payOrder = response;
                setAdjustEvent(Config.adjustPayUiPop);
            }

            @Override
            public void onError(int statusCode, String errResponse) {
                //JSON 传一个限制的 Title,跟Message，代码需要根据后台传的修改
                long syncTime = System.currentTimeMillis() - syncOrderStartTime;
                // Status 1055 shows a dialog instead of the failure callback. Its title, button
                // and text come from the error body, and built-in texts are used when that body
                // isn't the expected JSON.
                if(statusCode == 1055) {
                    String title;
                    String buttonText;
                    String message;
                    try {
                        JSONObject jsonObject = new JSONObject(errResponse);
                        title = jsonObject.getString("titleText");
                        buttonText = jsonObject.getString("buttonText");
                        message = jsonObject.getString("dialogText");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        title = "支付限制";
                        buttonText = "关闭";
                        message = "因当前渠道违规操作，暂停该渠道用户在游戏内的付费操作，给您带来的不便深表歉意。";
                    }
                    //这边是对应 点击弹窗 中，
                    //点击按钮关闭弹窗
                    ViewUtils.showDialog(activity, title, buttonText, message, statusCode, errResponse, new LoginListener());
                }else{
                    onCallBack(33, statusCode + "&" + errResponse);
                }
                // Every sync error, with or without a dialog, is reported along with the elapsed
                // sync time.
                onLifeCallBack(9 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(StatusCode.ONESDK_SYNC_ERROR), "syncOrderNoNetWork response error " + statusCode + " & " + errResponse, syncTime + ""));
            }
        });


    }

    /**
     * 订单支付成功，保存数据，回调给游戏,调用google接口处理
     */
    @Override
    public void onPurchasesSuccess(List<Purchase> purchases) {
        Log.i("BillingManager", "onPurchasesSuccess：all purchaseList" + purchases);
        boolean validPurchase = false;
        StringBuilder purchaseString = new StringBuilder();
        // During a manual pay, every purchase in the list is verified whether acknowledged or not,
        // and the current order is appended to preferences once per purchase. Otherwise only
        // unacknowledged purchases are verified. For example, with manual off, one acknowledged
        // purchase and one new purchase, only the new one goes to startGoogleServer.
        for (Purchase purchase : purchases) {
            //补单时跳过已确认的订单
            if (mManualPay || !purchase.isAcknowledged()) {
                if (mManualPay) {
                    //保存当前订单参数到sp
                    saveSPSku();
                }
                startGoogleServer(purchase, mManualPay);
                validPurchase = true;
            } else {
                purchaseString.append(purchase);
                purchaseString.append(" ");
            }
        }

        // Only a manual pay with nothing to verify is an error; a replenishment with nothing new
        // stays silent.
        if (!validPurchase && mManualPay) {
            onCallBack(33, "onPurchasesSuccess not validPurchase");
            onLifeCallBack(13 ,OneSDKManager.buildPayChannelMap("Pay_channel_fail", userId, String.valueOf(-30005), "onPurchasesSuccess not validPurchase | " + purchaseString.toString()));
        }
        // Reset after every update, so the next update counts as replenishment unless pay opens
        // another flow.
        mManualPay = false;
    }

    /**
     * Appends one object to the saved array with the in-flight order's fields and this app's
     * package name, creating the array when the preference is empty. handlePayMap matches on
     * package name and product code, and removeSuccessOrder deletes by backend order id.
     */
    private void saveSPSku() {
        String googleSku = SharedPreferencesHelperUtil.getAppInstance(activity).getStringValue(spJsonName, "");
        JSONObject skuJson = new JSONObject();
        JSONArray skuArray = new JSONArray();
        try {
            skuJson.put(PAYFEE, mPayParamMap.get(PAYFEE));
            skuJson.put(PRODUCT_CODE, mPayParamMap.get(PRODUCT_CODE));
            skuJson.put(ONESDK_ORDERID, mPayParamMap.get(ONESDK_ORDERID));
            skuJson.put(PACKAGE_NAME, activity.getPackageName());
            skuJson.put(EXT, mPayParamMap.get(EXT));
            skuJson.put(ORDERNO, mPayParamMap.get(ORDERNO));
            skuJson.put(PRODUCT_NAME, mPayParamMap.get(PRODUCT_NAME));

            skuJson.put(PRODUCT_TYPE, mPayParamMap.get(PRODUCT_TYPE));

            if (!TextUtils.isEmpty(googleSku)) {
                skuArray = new JSONArray(googleSku);
            }
            skuArray.put(skuJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the saved text was not a JSON array, the exception skips the append and the empty
        // array written here replaces the old text.
        SharedPreferencesHelperUtil.getAppInstance(activity).putStringValue(spJsonName, skuArray.toString());
    }

    /**
     * Overwrites a single preferences entry with the game order number, backend order id, extra
     * info and fee of the latest synced order.
     */
    private void saveSPOrderExt(String cpOrderNo, String oneSdkOrderNo, String extendInfo, String payFee){
        JSONObject orderExtJson = new JSONObject();
        try {
            orderExtJson.put(ORDERNO, cpOrderNo);
            orderExtJson.put(ONESDK_ORDERID, oneSdkOrderNo);
            orderExtJson.put(EXT, extendInfo);
            orderExtJson.put(PAYFEE, payFee);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferencesHelperUtil.getAppInstance(activity).putStringValue(spOrderExtName, orderExtJson.toString());
    }

    /**
     * 调用服务器进行二次验证消耗订单
     */
    private void startGoogleServer(final Purchase purchase, final boolean mManualPay) {
        final HashMap<String, String> mParameterMap = new HashMap<>();

        //避免锁屏支付导致参数丢失
        // Replenishment rebuilds the map for each purchase, so one purchase never takes another's
        // order.
        if (!mManualPay) {
            mPayParamMap.clear();
        }
        // The map is filled from preferences when it is empty. That is always so for
        // replenishment, and also for a manual pay whose static map was lost, for example after a
        // process restart.
        handlePayMap(purchase);
        // The answer arrives later, after the map may hold the next purchase's order.
        final HashMap<String, String> payParams = new HashMap<>(mPayParamMap);

        // Only the purchase's first product id is used.
        final String skuId = purchase.getProducts().get(0);
        mParameterMap.put(ONESDK_ORDERID, mPayParamMap.get(ONESDK_ORDERID));
        mParameterMap.put(PRODUCT_CODE, skuId);
        mParameterMap.put(PRODUCT_NAME, mPayParamMap.get(PRODUCT_NAME));

        mParameterMap.put("adId", mGaid);
        mParameterMap.put("androidId", UtilTool.getAndroidId(activity));
        mParameterMap.put("uid", userId);
        mParameterMap.put("appid", Config.appId);
        mParameterMap.put(EXT, mPayParamMap.get(EXT));
        mParameterMap.put(PRODUCT_TYPE, getProductType(skuId));
        // Type, fee and currency are derived again from the cached list by product id, falling
        // back to "inapp", the saved fee and "RMB".
        mParameterMap.put(PAYFEE, getProductMoney(skuId, mPayParamMap.get(PAYFEE)));
        mParameterMap.put("currency", getProductCurrency(skuId));

        //google询单 固定字段
        mParameterMap.put("packagename", purchase.getPackageName());
        mParameterMap.put("token", purchase.getPurchaseToken());
        mParameterMap.put("orderid", purchase.getOrderId());
        isRealServer = true;
        Log.i(TAG, "startGoogleServer：startGoogleServer params=" + mParameterMap);
        getSimpleDataFromServer(mParameterMap, NConstants.sendGoogleOrder, new OneSdkHttpListener() {
            @Override
            public void onResponse(int statusCode, String response) {
                // Only the exact body "success" counts. The purchase is then consumed if it is an
                // in-app product and acknowledged otherwise, and the game is notified from the
                // snapshot; a snapshot with no fee skips the notification.
                if (response.equals("success")) {
                    //consume products (only normal products are consumed)
                    if (getProductType(skuId).equals("inapp")) {
                        mBillingManager.consumeAsync(purchase.getPurchaseToken());
                    } else {
                        mBillingManager.acknowledgePurchase(purchase.getPurchaseToken());
                    }
                    Log.i(TAG, "sendGoogleOrder onResponse:" + statusCode + "&" + response);
                    String payfeeString = payParams.get(PAYFEE);
                    if (payfeeString != null) {
                        String mSendPaySuccessAmount = payfeeString;
                        notifyPaymentSuccess(
                                payParams.get(ORDERNO),
                                payParams.get(EXT),
                                payParams.get(ONESDK_ORDERID),
                                purchase.getOrderId(),
                                mSendPaySuccessAmount,
                                payParams.get(PRODUCT_CODE)
                        );
                    }
                } else {
                    onCallBack(33, "google interface response " + statusCode + " & " + response);
                    // The failure code tells the two cases apart: -30002 for a manual pay and
                    // -30006 for replenishment.
                    String orderType = mManualPay ? "Manual order" : "Replenishment order";
                    int errorCode = mManualPay ? -30002 : -30006;
                    onLifeCallBack(9 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(errorCode), orderType + "||" +
                            "orderNumber is " + payParams.get(ONESDK_ORDERID) + "| getSimpleDataFromServer response " + statusCode + " & " + response));
                }
            }

            @Override
            public void onError(int statusCode, String errResponse) {
                Log.i(TAG, "sendGoogleOrder onError:" + statusCode + "&" + errResponse);
                onCallBack(33, statusCode + " & " + errResponse);
                String orderType = mManualPay ? "Manual order" : "Replenishment order";
                onLifeCallBack(9 ,OneSDKManager.buildPayChannelMap("Pay_onesdk_fail", userId, String.valueOf(-30003), orderType + "||" +
                        "orderNumber is " + payParams.get(ONESDK_ORDERID) + "| getSimpleDataFromServer error，response " + statusCode + " & " + errResponse));
            }
        });

    }

    /**
     * Rebuilds only when the map is empty, so a manual pay's fresh parameters are kept. It reads
     * package name and product id from the purchase JSON, takes the first saved array entry that
     * matches both, and falls back to the single last-synced entry if that gives no order id. If
     * the order id is still empty, the purchase is consumed or acknowledged here according to its
     * product type.
     */
    private void handlePayMap(Purchase purchase) {
        String originJson = purchase.getOriginalJson();
        if (mPayParamMap.isEmpty()) {
            String googleSku = SharedPreferencesHelperUtil.getAppInstance(activity).getStringValue(spJsonName, "");
            try {
                JSONObject skuJson = new JSONObject(originJson);
                String packageName = skuJson.getString("packageName");
                String skuName = skuJson.getString("productId");

                JSONArray skuArray = new JSONArray();
                if (!TextUtils.isEmpty(googleSku)) {
                    skuArray = new JSONArray(googleSku);
                }

                for (int j = 0; j < skuArray.length(); j++) {
                    JSONObject skuItem = skuArray.getJSONObject(j);

                    String package_Name = skuItem.getString(PACKAGE_NAME);
                    String product_Code = skuItem.getString(PRODUCT_CODE);

                    // The break keeps the earliest saved entry for this product when several
                    // match.
                    if (packageName.equals(package_Name) && skuName.equals(product_Code)) {

                        mPayParamMap.put(EXT, skuItem.getString(EXT));
                        mPayParamMap.put(PAYFEE, skuItem.getString(PAYFEE));
                        mPayParamMap.put(PRODUCT_CODE, skuItem.getString(PRODUCT_CODE));
                        mPayParamMap.put(PRODUCT_NAME, skuItem.getString(PRODUCT_NAME));
                        mPayParamMap.put(ONESDK_ORDERID, skuItem.getString(ONESDK_ORDERID));
                        mPayParamMap.put(ORDERNO, skuItem.getString(ORDERNO));
                        mPayParamMap.put(PRODUCT_TYPE,skuItem.getString(PRODUCT_TYPE));
                        break;
                    }
                }

                // The fallback overwrites order number, order id, extra info and fee but keeps any
                // product fields from a matched entry. An empty preference makes JSONObject throw,
                // and the catch leaves the map as it is.
                if(TextUtils.isEmpty(mPayParamMap.get(ONESDK_ORDERID))){
                    String orderExtString = SharedPreferencesHelperUtil.getAppInstance(activity).getStringValue(spOrderExtName, "");
                    JSONObject orderExtJson = new JSONObject(orderExtString);
                    mPayParamMap.put(ORDERNO, orderExtJson.getString(ORDERNO));
                    mPayParamMap.put(ONESDK_ORDERID, orderExtJson.getString(ONESDK_ORDERID));
                    mPayParamMap.put(EXT, orderExtJson.getString(EXT));
                    mPayParamMap.put(PAYFEE, orderExtJson.getString(PAYFEE));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(mPayParamMap.get(ONESDK_ORDERID))){
                String skuProductId = purchase.getProducts().get(0);
                if(getProductType(skuProductId).equals("inapp")){
                    mBillingManager.consumeAsync(purchase.getPurchaseToken());
                }else{
                    mBillingManager.acknowledgePurchase(purchase.getPurchaseToken());
                }
            }
        }
    }

    /**
     * Sends the game, backend and store order numbers to the game and records the shopping event
     * and the history. It then clears both the in-flight map and the saved entry for this backend
     * order.
     */
    private void notifyPaymentSuccess(String cpOrderNo,String callbackInfo,String onesdkOrderNo,String orderId,String money, String skuId){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameTradeNo", cpOrderNo);
            jsonObject.put("extendInfo", callbackInfo);
            jsonObject.put("oneSDKTradeNo", onesdkOrderNo);
            jsonObject.put("channelTradeNo",  orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //gameTradeNo 游戏方订单, oneSDKTradeNo onesdk订单, channelTradeNo 渠道方订单
        LogUtils.e("BillingManager", "startGoogleServer after request=" + money);
        onCallBack(31, jsonObject.toString());
        onLifeCallBack(3 ,OneSDKManager.buildPayChannelMap("shopping",userId,onesdkOrderNo,money,cpOrderNo));
        saveHistory("pay",cpOrderNo,money,"null");

        //Reporting data
        if (isRealServer && payOrder != null && payOrder.equals(onesdkOrderNo)) {
            setAdjustPay(money,skuId);
            isRealServer = false;
        }

        //Remove successful order
        if(mPayParamMap != null){
            // Clearing here lets the next replenished purchase rebuild the map from preferences.
            mPayParamMap.clear();
        }
        removeSuccessOrder(onesdkOrderNo);

    }

    private void removeSuccessOrder(String successOrderNo) {
        String googleSku = SharedPreferencesHelperUtil.getAppInstance(activity).getStringValue(spJsonName, "");

        try {
            // An empty or invalid preference throws here, and the catch leaves the preference
            // unchanged.
            JSONArray skuArray = new JSONArray(googleSku);

            // Walks backwards so that a removal never shifts an element still to be checked; every
            // entry with this order id is removed.
            for (int j = skuArray.length()-1; j >=0 ; j--) {
                JSONObject skuItem = skuArray.getJSONObject(j);
                String oneSdkOrderNo = skuItem.getString(ONESDK_ORDERID);
                if(oneSdkOrderNo.equals(successOrderNo)){
                    skuArray.remove(j);
                }
            }
            SharedPreferencesHelperUtil.getAppInstance(activity).putStringValue(spJsonName, skuArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Consume products
     */
    @Override
    public void onConsumeFinished(String token, int result) {
        // Only logs the outcome; 0 marks success.
        if (result == 0) {
            // Successfully consumption flow
            Log.d("BillingManager", "Successfully consumption flow. token" + token);
        } else {
            // Failed consumption flow
            Log.d("BillingManager", "Failed consumption flow. token " + token);
        }
    }

    @Override
    public void onPurchasesFailed(int resultCode) {
        // Clearing the flag keeps a later replenishment from being handled as this failed manual
        // pay.
        mManualPay = false;
        Log.d("BillingManager", "onPurchasesFailed");
        onCallBack(33, "resultCode=" + GoogleUtils.resultCodeMsg(resultCode));
        onLifeCallBack(13, OneSDKManager.buildPayChannelMap("Pay_channel_fail", userId ,String.valueOf(StatusCode.GOOGLE_PURCHASES_FAILED), "onPurchasesFailed code "+ resultCode +" & " + GoogleUtils.resultCodeMsg(resultCode)));
    }

    @Override
    public void onPurchasesCancel() {
        // As with a failure, clearing the flag makes the next purchase update count as
        // replenishment.
        mManualPay = false;
        Log.d("BillingManager", "onPurchasesCancel");
        onCallBack(42, "payment cancel");
        onLifeCallBack(12, null);
    }

    @Override
    public void onDestroy() {
        // mBillingManager stays null until init runs.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override
    public String getSdkChannel() {
        return Config.sdkChannel;
    }

    @Override
    public String getSdkVersion() {
        return Config.sdkVersion;
    }

    @Override
    public String getSubSdkChannel() {
        return Config.channelName;
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    /**
     * 系统回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by the channel started last. Google results are handled only for
        // their own request code, while every result goes to callbackManager for Facebook, which
        // stays null unless a Facebook id is configured.
        if (currLoginType == GOOGLE_LOGIN) {
            if (requestCode == StatusCode.GOOGLE_LOGIN_CODE) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }

        } else if (currLoginType == FB_LOGIN) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Google Sign In<br/>
     * 优先使用上次登录的账号，否则从task中获取账号
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        try {
            Log.i(TAG, "signInResult:success ");

            // An account already signed in on the device takes precedence over the task's result;
            // both paths send the same fields, plus the app id as uapi_key.
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            Log.i(TAG, "getLastSignedInAccount=" + googleSignInAccount);
            if (googleSignInAccount != null) {
                String email = googleSignInAccount.getEmail();
                String user_id = googleSignInAccount.getId();
                String accountStr = email + "\n id=" + user_id + "\n";
                Log.i(TAG, "GoogleSignInAccount lastAccount:" + accountStr);

                HashMap<String, String> map = new HashMap<>();
                //gamekey
                map.put("uapi_key", Config.appId);
                userId = googleSignInAccount.getId();
                map.put("uid", userId);
                map.put("token", googleSignInAccount.getIdToken());
                map.put("ext", "");
                map.put("loginType", "google");
                loginServer(map);
            } else {
                // getResult throws ApiException when sign-in failed, and the catch below turns
                // that into a cancel report or a failure report.
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                Log.i(TAG, "account= " + account);

                if (account != null) {
                    String email = account.getEmail();
                    String user_id = account.getId();
                    String accountStr = email + "\n id=" + user_id + "\n";
                    Log.i(TAG, "GoogleSignInAccount:" + accountStr);
                    HashMap<String, String> map = new HashMap<>();
                    //gamekey
                    map.put("uapi_key", Config.appId);
                    userId = account.getId();
                    map.put("uid", userId);
                    map.put("token", account.getIdToken());
                    map.put("ext", "");
                    map.put("loginType", "google");
                    loginServer(map);
                } else {
                    onCallBack(12, "GoogleSignInAccount 为空");
                    onLifeCallBack(8 ,OneSDKManager.buildLoginChannelMap("LoginChannelFailed", "google", String.valueOf(StatusCode.GOOGLE_LOGIN_ERROR), "GoogleSignInAccount 为空"));
                }
            }

        } catch (ApiException e) {
            int code = e.getStatusCode();
            Log.i(TAG, "handleSignInResult异常 code=" + code + "|msg=" + e.getMessage());
            // These three status codes are reported as a cancel; any other code is reported as a
            // login failure with the code and message.
            if (code == 16 || code == 12501 || code == 12502) {
                onCallBack(13, "login canel code:" + code);
                onLifeCallBack(6 ,OneSDKManager.buildLoginChannelMap("LoginCancel", "google"));
            } else {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                onCallBack(12, "signInResult:failed code=" + e.getStatusCode());
                onLifeCallBack(8 ,OneSDKManager.buildLoginChannelMap("LoginChannelFailed", "google", String.valueOf(e.getStatusCode()), "ApiException " + e.getMessage()));
            }
        }
    }

    /**
     * 设置adjust事件
     */
    public void setAdjustEvent(String eventID){
        // Nothing is tracked unless both the Adjust app token and the event id are non-empty.
        if(!TextUtils.isEmpty(Config.adjustAppToken) && !TextUtils.isEmpty(eventID)){
            AdjustEvent adjustEvent = new AdjustEvent(eventID);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * 设置自定义事件
     */
    public void setOneSDKAdjustEvent(Map<String, String> hashMap){
        // Only the eventId entry is read; a missing entry sends nothing.
        String eventID = hashMap.get("eventId");
        if(!TextUtils.isEmpty(eventID)){
            setAdjustEvent(eventID);
        }
    }

    /**
     * 设置adjust支付事件
     */
    private void setAdjustPay(String money, String productID){

        //设置上报支付事件
        if(!TextUtils.isEmpty(Config.adjustAppToken) && !TextUtils.isEmpty(Config.adjustPayEvent)){
            try {
                // money must be integer text; a value such as "4.99" throws, and the catch skips
                // the event.
                int fMoney = Integer.parseInt(money);
                AdjustEvent adjustEvent = new AdjustEvent(Config.adjustPayEvent);
                //支付金额单位为分，上报时换算
                adjustEvent.setRevenue(Double.parseDouble(getProductMoney(productID, money))/100, getProductCurrency(productID));
                Log.i(TAG, "fmoney=" + fMoney + " smoney=" + Double.parseDouble(getProductMoney(productID, money))/100 + " SkuCurrency=" + getProductCurrency(productID) + " adjustPayEvent=" + Config.adjustPayEvent);
                Adjust.trackEvent(adjustEvent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes a failure code and message straight to onCallBack. fbAccess overrides it to open a
     * Facebook login instead, and pay hands a plain instance to the payment dialog.
     */
    class LoginListener implements OneSdkFunListener {
        @Override
        public void onLoginFail(int responseCode, String errResponse) {
            onCallBack(responseCode, errResponse);
        }
    }
}
