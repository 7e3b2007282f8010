/*
 * Keeps a process-wide Application reference and, at startup, fetches the OAID through MiitHelper
 * and caches it in shared preferences under "oaid".
 */
package com.baidu.mgame.onesdk.application;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mgame.onesdk.utils.MiitHelper;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;

public class BaseApplication extends Application {

    private static Application mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化全局静态变量
        if (mInstance == null) {
            mInstance = this;
        }
        initOAID();
    }

    /**
     * 初始化OAID，主要用于Android Q 获取唯一的设备id
     */
    private void initOAID() {
        String oaid = SharedPreferencesHelperUtil.getAppInstance(this).getStringValue("oaid", "");
        // A cached non-empty OAID skips the lookup, so the id is requested only until one has been
        // stored.
        if (!TextUtils.isEmpty(oaid)) {
            return;
        }
        MiitHelper.AppIdsUpdater listener = new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    SharedPreferencesHelperUtil.getAppInstance(mInstance).putStringValue("oaid", oaid);
                    Log.i("onesdk", "set oaid=" + oaid);
                } else {
                    Log.e("onesdk", "get oaid failed");
                }
            }
        };
        // Errors from creating MiitHelper or requesting ids are printed and swallowed, so onCreate
        // still finishes.
        try {
            MiitHelper mii = new MiitHelper(listener);
            mii.getDeviceIds(this);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * 获取全局ApplicationContext
     */
    public static Application getAppInstance() {
        // Returns null until onCreate or setInstance has run.
        return mInstance;
    }

    /**
     * 设置全局Application
     *
     * @param instance
     */
    public static void setInstance(Application instance) {
        BaseApplication.mInstance = instance;
    }
}
