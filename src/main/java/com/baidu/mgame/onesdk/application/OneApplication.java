/*
 * Runs the base startup (global instance and OAID), then points NConstants at Config.hostUrl. When
 * an Adjust app token is configured, it also starts Adjust and registers MyLifecycleHandler for
 * activity callbacks.
 */
package com.baidu.mgame.onesdk.application;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.net.NConstants;

public class OneApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Called first so the global instance exists before the rest of startup.
        super.onCreate();
        // 赋值全局host
        NConstants.refreshHost(Config.hostUrl);
        String appToken = Config.adjustAppToken;
        // 传入adjust的渠道库的数据
        if (!TextUtils.isEmpty(appToken)) {
            // Config.isSandbox selects the sandbox environment; otherwise production is used.
            String environment = Config.isSandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
            config.setLogLevel(LogLevel.WARN);
            Adjust.onCreate(config);
            Log.d("onesdk", "Adjust appToken=" + appToken + " environment=" + environment);
            registerActivityLifecycleCallbacks(new MyLifecycleHandler());
            // These listeners only write the Adjust response to the debug log.
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    Log.d("onesdk", "EventTrackingSucceeded:" + eventSuccessResponseData);
                }
            });
            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    Log.d("onesdk", "EventTrackingFailed:" + eventFailureResponseData);
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files are
        // available when startup code loads them.
        MultiDex.install(this);
    }

}
