/*
 * Connects Unity game code to OneSDK. Each lifecycle and system event is passed to the activity's
 * superclass first and then to the same-named OneSDK method. Unity calls the SDK_ methods, which
 * build key/value maps and, mostly on the UI thread, call onesdk.callFunction only when
 * isSupportFunction allows it. OneSDK answers through onCallBack with a numeric code, and the
 * handler parses the JSON message and hands Unity3DCallback a status number plus pipe-separated
 * fields. Shared state is the static thisActivity, the isLogining flag and the DataUtils role-info
 * map, which several methods change and resubmit. onCreate must run first: it sets thisActivity
 * and then registers the listener and starts SDK init.
 */
package com.torsatra.googleplay;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.callbacks.OneSDKListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 说明:发行商接入主代码
 **/
public class CustomUnityPlayerActivity extends UnityPlayerActivity implements OneSDKListener{
	
    /**
     * Null until onCreate runs; showToast, showMessage, getIMEI and exitGameDirectly use it as
     * their context.
     */
    public  static 	CustomUnityPlayerActivity 	thisActivity 		= null;
    /**
     * Set true after SDK_doLogin issues openLogin and cleared by callback codes 11, 12 and 13;
     * while it is true, further SDK_doLogin calls do nothing.
     */
    private boolean 							isLogining  		= false;
    private FrameLayout 						adBanner;
    /**
     * Stays "0" until SDK_init, which also puts it into DataUtils' role info as roleId.
     */
    public static String    					userId     		= "0";
    public static final int BLOCK_ID         = 2050754;
    public static final int BANNER_ID         = 1050717;
    public static final int VIDEO_ID          = 1050718;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    /**
     * The same OneSDK instance serves every forwarder and SDK_ method in this activity.
     */
    OneSDK onesdk = OneSDK.getInstance();
    /**
     * Built while this activity is constructed, before SDK_init can run; SDK_init sets its roleId.
     */
    DataUtils dataUtils = DataUtils.getInstance();
	/**
	 * The listener is registered before init so that the init result, code 1, reaches onCallBack.
	 */
	public void initBaiDuSdk(){
        onesdk.setListener(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appKey",     "YOUR_APP_KEY");
        map.put("appSecret",  "YOUR_APP_SECRET");
        map.put("privateSecret",  "YOUR_PRIVATE_SECRET");
        onesdk.init(this, map);
    }

    /**
     * Returns null if called before onCreate.
     */
    public static CustomUnityPlayerActivity getContext()
    {
        return thisActivity;
    }
    
    /**
     * 说明:Activity的onCreate入口
     * @param bundle
     */ 
    protected void onCreate(Bundle bundle) {


        super.onCreate(bundle);
        System.out.println("u3d : oncreate");
        // Set before the permission check and SDK init so that callbacks triggered by them already
        // find the activity.
        thisActivity     = this;
        Extensions extensions = new Extensions(this);  
        // When CanReadObb(true) reports false, storage permissions are requested; the grant result
        // comes back later through onRequestPermissionsResult.
        if (extensions.CanReadObb(true) == false) {  
            System.out.println("==CanReadObb false");  
            checkAppPermissions();
        }  
        else  
        {   
            System.out.println("==CanReadObb true");  
        }  
        initBaiDuSdk();
    }

    /**
     * Each lifecycle forwarder below keeps the same order: the superclass handler first, then the
     * matching OneSDK call.
     */
    protected void onResume() {
        super.onResume();
        onesdk.onResume();
    }

    protected void onRestart() {
        super.onRestart();
        onesdk.onRestart();
    }

    protected void onStart() {
        super.onStart();
        onesdk.onStart();
    }

    protected void onPause() {
        super.onPause();
        onesdk.onPause();
    }

    protected void onStop() {
        super.onStop();
        onesdk.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        onesdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onesdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onesdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for request code 100 from checkAppPermissions arrive here too and are passed on
        // unchanged.
        onesdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onesdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onesdk.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses get no SDK handling; only the superclass sees them.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 说明:创建通知栏信息 暂未实现
     * @param T 
     * @param C 
     * @param G 
     * @param d1 
     * @return void 
     */ 
    public void ShowNotification(String T, String C, String G, long d1) {
    	Log.e("CALL SDK ShowNotification-----day==", "");
    	// Only the day count d1 is printed; T, C and G do not reach any output, and the Log.e call
    	// puts its text in the tag with an empty message.
    	System.out.println("CALL SDK ShowNotification-----day==" + d1);
    }
    
    /**
     * 说明:显示Toast提示
     * @param fToast 
     * @return void 
     */ 
    public void showToast(final String fToast) {
        // Posted to the UI thread because callers may be on another thread.
        runOnUiThread(new Runnable() { 
        	public void run() { 
        		Toast.makeText(thisActivity,
        				fToast,
                      Toast.LENGTH_SHORT)
                      .show();
        	} 
        });
    }
    
    /**
     * 说明:初始化用户信息 存储用户名称
     * @param uid 用户名
     * @return void 
     */ 
    public void SDK_init(String uid) {
        System.out.println("===Unity onCreate--SDK_init uid=" + uid);
        // Changing userId here is not enough on its own, because DataUtils copied the old value
        // when it was built; the next line updates the submitted roleId.
        userId = uid;
        dataUtils.getRoleInfo().put("roleId", uid);
    }
    
    /**
     * 说明:注册用户信息 
     * @param uid 用户名
     * @return void 
     */ 
    public void SDK_RegistFinish(String uid) {
        System.out.println("===Unity SDK_RegistFinish id=" + uid);
    }
    
    /**
     * 说明:用户支付成功 
     * @param productId 内购ID
     * @return void 
     */ 
    public void SDK_PayFinish(String price, String productId, String uid, String name, String description) {
        System.out.println("===Unity SDK_PayFinish productId=" + productId);
    }
    
    /**
     * 说明:用户执行登陆按钮 
     * @return void 
     */ 
    public void SDK_doLogin() {
        System.out.println("===Unity SDK_doLogin 2 isLogining=" + isLogining);
        // The support check and the flag test run on the UI thread. If openLogin is unsupported,
        // nothing is sent and isLogining stays false.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
        	public void run() { 
                if (onesdk.isSupportFunction("openLogin") && isLogining == false) {
                    Map<String, Object> mapLogin = new HashMap<String, Object>();
                    mapLogin.put("extendInfo", "游戏扩展数据");
                    mapLogin.put("loginType", "1");
                    
                    onesdk.callFunction("openLogin", mapLogin);
                    isLogining = true;
                }
        	}
        });
    }
        
    /**
     * The userId parameter shadows the static field, so extendInfo carries the caller's value, not
     * the one stored by SDK_init.
     */
    public void SDK_doPayment(String price, String productId, String productName, String orderId, String userId) {
        System.out.println("===SDK_doPayment productId=" + productId  + " price=" + price  + " productName=" + productName);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
        	public void run() { 
        		 // The shared role map is changed in place, so its type stays "userPay" for later
        		 // submits until another method overwrites it; this submit is sent before the pay
        		 // call.
        		 Map<String, Object> roleInfo = dataUtils.getRoleInfo();
                 roleInfo.put("type", "userPay");
                 if (onesdk.isSupportFunction("extendInfoSubmit")) {
                     onesdk.callFunction("extendInfoSubmit", roleInfo);
                 }

        		Map<String, Object> productionInfo = new HashMap<String, Object>();
        		productionInfo.put("orderNo", orderId);
        		productionInfo.put("money", price);
        		productionInfo.put("productId", productId);
        		productionInfo.put("productName", productName);
        		productionInfo.put("productDesc", productName);
        		// Every order is sent as a single unit with the fixed unit label.
        		productionInfo.put("count", "1");
        		productionInfo.put("productUnit", "份");
        		productionInfo.put("extendInfo", userId);

                if (onesdk.isSupportFunction("pay")) {
                    onesdk.callFunction("pay", productionInfo);
                }
            }
        });
    }
    
    /**
     * 说明:查询订单信息
     * @param orderNo 订单编号
     * @return void 
     */ 
    public void SDK_QueryOrderDetail(String orderNo) {
        System.out.println("===SDK_queryOrderDetail orderNo=" + orderNo);
        
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
        	public void run() { 
              // With no queryOrderDetail support nothing is sent; onCallBack code 1 has already
              // told Unity this through the second field of its init string.
              Map<String, Object> map = new HashMap<String, Object>();
              map.put("orderNumber", orderNo);
              if (onesdk.isSupportFunction("queryOrderDetail")) {
                  onesdk.callFunction("queryOrderDetail", map);
              }
            }
        });
    }
    
    /**
     * 说明:创建健康系统
     * @return void 
     */ 
    public void SDK_OpenAddictionDialog() {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (onesdk.isSupportFunction("showAddictionDialog")) {
                    onesdk.callFunction("showAddictionDialog");
                }
            }
        });


    }
    
    /**
     * 说明:浮标事件
     * @return void 
     */ 
    public void SDK_CreateFloatWindow(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The float button is also requested automatically after init (code 1) and after a
                // login success (code 11).
                if (onesdk.isSupportFunction("createFloatButton")) {
                    onesdk.callFunction("createFloatButton");
                }
            }
        });
    
    }
    
    /**
     * 说明:切换账号 暂未实现
     * @return void 
     */
    public void SDK_switchAccount(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
             @Override
             public void run() { 
             }
        });
    
    }
    
    /**
     * 说明:玩家上传信息
     * @param infoType 上报信息类型
     * @param uid 未使用
     * @param uname 未使用
     * @param uleve 未使用
     * @return void 
     */ 
    public void SDK_SubmitGameInfoToSDK(final String infoType, final String uid,final String uname, final String uleve)
    {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
        	public void run() { 
           		 // The type written here persists in the shared map, so any later extendInfoSubmit
           		 // from elsewhere sends it again unless it is overwritten.
           		 Map<String, Object> roleInfo = dataUtils.getRoleInfo();
                  roleInfo.put("type", infoType);
                  if (onesdk.isSupportFunction("extendInfoSubmit")) {
                      onesdk.callFunction("extendInfoSubmit", roleInfo);
                  }
            }
        });
    }
    
    /**
     * 说明:退出SDK，不支持时直接结束进程
     * @return void 
     */ 
    public void SDK_exitSDK(){
    	System.out.println("SDK_exitSDK");
        // With support, the SDK exit runs on the UI thread and onCallBack code 91 finishes the
        // activity; without it, System.exit(0) ends the process at once on the calling thread, so
        // no lifecycle callbacks run.
        if (onesdk.isSupportFunction("exitSDK")) {
        	 UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
    	        	public void run() { 
    	        		onesdk.callFunction("exitSDK");
    	        	}
    	        });

        }else{
            System.exit(0);

        }
    }

    private void exitWithMigu(){
    }
    
    
    /**
     * 说明:退出游戏
     * @return void 
     */
    private void exitGameDirectly(){
        // finish() is posted to the UI thread through the static thisActivity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	CustomUnityPlayerActivity.thisActivity.finish();
                }
        });

    }
    
    /**
     * 说明:获取产品信息
     * @param productid 商品ID
     * @param subproductid 订阅商品ID
     * @return void 
     */
    public void SDK_GetProductDetails(final String productid, final String subproductid) {

        // Unlike most SDK_ methods, this one calls the SDK on the caller's thread. Code 45 (the
        // parsed list) or code 46 (status 1 with the raw message) in onCallBack handles the
        // answer.
        System.out.println("SDK_GetProductDetails " + productid);
        Map<String, Object> productIds = new HashMap<String, Object>();
        productIds.put("productId", productid);
        // A null or empty subscription ID leaves subsProductId out of the map completely.
        if (subproductid != null && !subproductid.isEmpty())
            productIds.put("subsProductId", subproductid);
        if (onesdk.isSupportFunction("getProductDetails")) {
            onesdk.callFunction("getProductDetails", productIds);
        }

    }
    
    public void SDK_GetAddictionLastTime() {

    }
    
    
    
    
    /**
     * 说明:弹出内插广告界面
     * @return void 
     */
    public void getBlockView(){
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	CustomUnityPlayerActivity.this.getBlockViewDemo();
                }
        });
    }
    
    public void getBlockViewDemo(){
        
    }
    
    
    /**
     * 说明:弹出视屏广告界面
     * @return void 
     */
    public void getVideoView(){
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
            	CustomUnityPlayerActivity.this.getVideoViewDemo();
                }
        });
    }
    
    
    public void getVideoViewDemo(){      
        
    }
    
    public void showVideoView(){

    }
    
    
    /**
     * 说明:弹出Banner界面
     * @return void 
     */
    public void getADBanner(int tag) {
    	
    }

    
    /**
     * 说明:关闭Banner界面
     * @return void 
     */
    public void getADBannerDown(){

    	
    }

    private void initAds(){
    	
    	
    }    
    
    private void hideBanner() {
       
    }
    
    private void initPause() {

    	
    }
	
	/**
     * 说明:以对话框显示回调信息
     * @param msg 消息内容
     * @return void 
     */
	public void showMessage(final String msg) {

		// The dialog is built on the UI thread; its button has no listener, so pressing it only
		// dismisses the dialog.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
		        new AlertDialog.Builder(thisActivity)
				.setTitle("回调参数")
				.setMessage(msg)
		        .setCancelable(true)
		        .setPositiveButton("确定", null)
		        .show();
			}

		});
	}

    public void finish() {
        super.finish();
    }

	@Override
	public void onCallBack(int code, String message) {
         // Codes with no case are ignored. Code 1 sends Unity status 0 with
         // channel|queryOrderDetail flag|exitSDK flag|sub channel|IMEI, where each flag is 1 when
         // supported and 0 otherwise, for example "c|1|0|s|" when no IMEI is available.
         switch (code) {
         /*
          * 初始化成功回调
          */
         case 1: {
             //根据渠道判断是否支持部分功能
         	Unity3DCallback.doInitResultCallback(0, "" + GetChannel() +  "|" + (onesdk.isSupportFunction("queryOrderDetail")?1:0) + "|" + (onesdk.isSupportFunction("exitSDK")?1:0) + "|" +GetSubChannel()+"|"+getIMEI());

             if (onesdk.isSupportFunction("openLogin")) {
                 Map<String, Object> mapLogin = new HashMap<String, Object>();
                 mapLogin.put("extendInfo", "游戏扩展数据");
                 mapLogin.put("loginType", "1");
                 System.out.println("===INIT_SUCCESS openLogin");
             }
             if (onesdk.isSupportFunction("createFloatButton")) {
                 onesdk.callFunction("createFloatButton");
             }

             // Role info is submitted as it stands: roleId is still "0" unless SDK_init already
             // ran, and type is whatever was written last, starting as "enterServer".
             if (onesdk.isSupportFunction("extendInfoSubmit")) {
                 onesdk.callFunction("extendInfoSubmit", dataUtils.getRoleInfo());
             }
             if (onesdk.isSupportFunction("getAddictionInfo")) {
                 onesdk.callFunction("getAddictionInfo");
             }

             break;
         }
         /**
          * 切换账号10秒倒计时回调 
          * 用户选择重新登录后，当前游戏账号会切换为新账号，
          * 如果选择取消，该回调不会触发，
          * 如果10秒内不做任何选择，CP可以给用户一个默认账号登录或者重新调用一次登录接口
          */
         case 81: {
        	 Map<String, Object> mapLogin = new HashMap<String, Object>();
        	 mapLogin.put("extendInfo", "游戏扩展数据");
             mapLogin.put("loginType", "1");
             // Login is reopened directly; isLogining is left unchanged.
             onesdk.callFunction("openLogin", mapLogin);

         }
     
         break;
         /**
          * 退出游戏回调 
          */
         case 91: {
             // This is the finish override above, which only defers to the superclass.
             finish();
         }
         break;
         /**
          * 执行切换账号回调
          */
         case 21: {
             // The raw message goes to Unity with status 0 and is not parsed.
             Unity3DCallback.doSWitchAccountCallback(0, message);
         }
         break;
         /*
          * 登录成功回调
          */
         case 11: {
        	 System.out.println("===LOGIN_SUCCESS 1 msg=" + message);
        	 String uid="",token="",channelUid="";
        	 // getString throws on a missing key, so fields read before the failure keep their
        	 // values and later ones stay empty; for example, no channelUid gives "u|t|", still
        	 // sent with status 0.
        	 try { 
                 JSONObject JObject = new JSONObject(message);
                 uid = JObject.getString("uid");
                 token = JObject.getString("token");
                 channelUid = JObject.getString("channelUid");

        	 } catch (Exception e) {
        		 e.printStackTrace();
        	 } 
        	 Unity3DCallback.doLoginResultCallback(0,""+uid + "|" + token + "|" + channelUid);
             //执行悬浮按钮
             if (onesdk.isSupportFunction("createFloatButton")){
                 onesdk.callFunction("createFloatButton");
             }
           
             // Clearing the flag lets SDK_doLogin start a new login.
             isLogining = false;
        	 System.out.println("===LOGIN_SUCCESS 2 msg=" + message);
         }
          break;
         /*
         登录失败回调
         * */
         case 12:
         case 13: {
        	 System.out.println("===LOGIN_FAIL " +  code  + " msg=" + message);
             // Login failures only clear the flag; Unity receives no callback for codes 12 and 13.
             isLogining = false;
         }
         break;
         
         /**
          * 支付成功回调
          */
         case 31: {
        	 String gameTradeNo="",channelTradeNo="",oneSDKTradeNo="",extendInfo="";
        	 // Same partial-parse rule as login: Unity always gets status 0, with
        	 // gameTradeNo|channelTradeNo|oneSDKTradeNo|extendInfo and blanks from the first
        	 // missing key onward.
        	 try{
        		 JSONObject JObject = new JSONObject(message);
        		 gameTradeNo = JObject.getString("gameTradeNo");
        		 channelTradeNo = JObject.getString("channelTradeNo");
        		 oneSDKTradeNo = JObject.getString("oneSDKTradeNo");
        		 extendInfo = JObject.getString("extendInfo");
				}catch(Exception e){
					e.printStackTrace();
				}
        	 Unity3DCallback.doPayCallback(0, "" + gameTradeNo + "|" + channelTradeNo + "|" + oneSDKTradeNo + "|" + extendInfo);
         }
         break;
         
         /**
          * 支付失败回调
          */
         case 33:
         case 34:
         case 35:
         case 36:{
        	 try{
        		 // Payment statuses for Unity: codes 33 to 36 map to 1, 32 to 2, 42 to 3, 39 to 4
        		 // and 44 to 10, always with the raw message.
        		 Unity3DCallback.doPayCallback(1, message);
				}catch(Exception e){
					e.printStackTrace();
				}
         }
         break;
         
         /**
          * 支付网络错误回调
          */
         case 32:{
        	 try{
        		 Unity3DCallback.doPayCallback(2, message);
				}catch(Exception e){
					e.printStackTrace();
				}
         }
         break;
         case 42: {
        	 try{
        		 Unity3DCallback.doPayCallback(3, message);
				}catch(Exception e){
					e.printStackTrace();
				}
         }
         break;
         
         case 39: {
        	 try{
        		 Unity3DCallback.doPayCallback(4, message);
				}catch(Exception e){
					e.printStackTrace();
				}
         }
         break;
         
         case 44:{
        	 // Unlike the other payment codes, this call is not wrapped in a try block.
        	 Unity3DCallback.doPayCallback(10, message);
         }
                 break;
         
          /*
          * 获取商品信息成功回调
          */
         case 45: {
        	 try {
 				System.out.println("===PAYMENT_PRODUCTDETAIL_SUCCESS msg=" + message);
 				// 转成Json格式
 				StringBuffer sb = new StringBuffer();
 				// A parse failure anywhere sends status 2 with the raw message; an empty array sends
 				// status 3. Subscriptions carry no Currency, MicrosPrice or Price, which stay empty.
 				JSONArray array = new JSONArray(message);
 				if (array.length() == 0) {
 					Unity3DCallback.doGetProductDetailsCallback(3, message);
 				} else {
 					for (int i = 0; i < array.length(); i++) {
 						// Name, description and country must be present, since getString throws
 						// without them, but only five fields per product reach Unity: number,
 						// currency, micros price, price and type.
 						JSONObject jsonObject = array.getJSONObject(i);
 						/// 商品ID
 						String productNo = jsonObject.getString("ProductNo");
 						// 商品名称
 						String productName = jsonObject.getString("ProductName");
 						// 商品描述
 						String productDesc = jsonObject.getString("ProductDesc");
 						// 国家
 						String country = jsonObject.getString("Country");
 						// 货币单位
 						String currency = jsonObject.optString("Currency");
 						// 微单价
 						String microsPrice = jsonObject.optString("MicrosPrice");
 						// 真实货币价格
 						String price = jsonObject.optString("Price");
 						// 商品类型
 						String productType = jsonObject.getString("Type");

 						sb.append(productNo);
 						sb.append("|");
 						sb.append(currency);
 						sb.append("|");
 						sb.append(microsPrice);
 						sb.append("|");
 						sb.append(price);
 						sb.append("|");
 						sb.append(productType);
 						sb.append("|");
 					}
 					Log.d("MainActivity", array.toString());
 					String productDetails = sb.toString();
 					// Every product adds a trailing pipe, and the last one is removed:
 					// "p1|USD|990000|0.99|inapp|" becomes "p1|USD|990000|0.99|inapp", and a
 					// subscription gives "s1||||subs".
 					if(productDetails.length() > 1) {
 						productDetails = productDetails.substring(0, productDetails.length() - 1);
 					}
 					Unity3DCallback.doGetProductDetailsCallback(0, productDetails);
 					// 支持获取已购订阅商品状态
 					if (onesdk.isSupportFunction("getSubsProductStatus")) {
 						// Subscription status is only requested after a list with at least one
 						// product has been sent to Unity.
 						onesdk.callFunction("getSubsProductStatus");
 					}
 				}
 			} catch (Exception e) {
 				Unity3DCallback.doGetProductDetailsCallback(2, message);
 				e.printStackTrace();
 			}
         }
         break;
         case 46: {
        	        
        	 // The raw message is sent with status 1 and is not parsed.
        	 Unity3DCallback.doGetProductDetailsCallback(1, message);
         }
         break;
         /**
          * 防沉迷初始化回调
          */
         case 111: {
        	 System.out.println("===ADDICTION_INFO msg=" + message);
 			 try {  
 				 	// Both booleans are required; Unity gets them as "true|false" style text. If
 				 	// either is missing, nothing is sent and getAddictionLastTime is not
 				 	// requested.
 				 	JSONObject JObject = new JSONObject(message);
                    boolean isShowCountdown = JObject.getBoolean("isShowCountdown"); 	
                    boolean isForce = JObject.getBoolean("isForce");
                    Unity3DCallback.doAddictionInitCallback(0, "" + isShowCountdown +  "|" + isForce);
                    
    	             if (onesdk.isSupportFunction("getAddictionLastTime")) {
    	                 onesdk.callFunction("getAddictionLastTime");
    	             }      
 			} catch (Exception e) {
 				e.printStackTrace();
 			}

         }
         break;
         /**
          * 防沉迷状态
          */
         case 113: {
        	 System.out.println("===ADDICTION_STATUS msg=" + message);
 			try {  
 				// The status boolean reaches Unity as "true" or "false"; a parse failure only
 				// prints the stack trace, and Unity is not called.
 				JSONObject JObject = new JSONObject(message);
                boolean isAdult = JObject.getBoolean("status"); 	
                Unity3DCallback.doAddictionStateCallback(0, "" + isAdult);

			} catch (Exception e) {
				e.printStackTrace();
			}

         }
         break;
	     }
	}
	public String getUniquePsuedoID() {  
		// Both longs are fixed, so every call on every device returns the same string.
		return new UUID(1634, -905839116).toString();       
	}
	
	/**
	 * 功 能：获取设备唯一标识字符串，不支持时返回空字符串
	 * */
	public  String getDeviceID() {
		// Returns an empty string when the channel lacks getDeviceId.
		if(OneSDK.getInstance().isSupportFunction("getDeviceId"))
		{
			return OneSDK.getInstance().callStringFunction("getDeviceId");
		} else{
			return "";
		}
		
	 }
	
	/**
	 * Any exception, such as a missing phone-state permission, or a null ID gives an empty string;
	 * the method depends on thisActivity, so it needs onCreate to have run.
	 */
	public String getIMEI() {
		String deviceId = "";
		try {
		    TelephonyManager telephonyManager = ((TelephonyManager) thisActivity.getBaseContext().getSystemService(thisActivity.TELEPHONY_SERVICE));
		    String imei = telephonyManager.getDeviceId();
		    if(imei!=null)
		    {
		    	deviceId=imei;
		    } 
	    } catch (Exception e) {
	    }
	   return deviceId;
	}
	
	public String GetChannel() {
        // These channel getters call the SDK without a support check.
        return onesdk.callStringFunction("getSdkChannel");
	}
	
	public String GetSubChannel() {
        return onesdk.callStringFunction("getSubSdkChannel");
	}
	
	public boolean GetIsLogined() {
		boolean isLogined = false;
		// Reports false when the channel lacks isLogined; the Log.e call puts its text in the tag.
		if (onesdk.isSupportFunction("isLogined"))
			isLogined = onesdk.callBooleanFunction("isLogined"); 
		
		Log.e("Unity GetIsLogined() " + isLogined, "");
		return isLogined;
	}

	public void checkRequestPermissions() {
		System.out.println("==checkRequestPermissions");
		// Lets callers on other threads run the permission check on the UI thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				checkAppPermissions();
				}
		});
	}

    public void checkAppPermissions() {
    	System.out.println("==checkAppPermissions READ_EXTERNAL_STORAGE");
        // When read access is missing, read and write are both requested with code 100, and the
        // result is forwarded to the SDK in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
        	System.out.println("==checkAppPermissions not have and ask");
            ActivityCompat.requestPermissions(this, new String[]{
            		"android.permission.READ_EXTERNAL_STORAGE", 
            		"android.permission.WRITE_EXTERNAL_STORAGE",
					}, 100);
        }
    }


}
