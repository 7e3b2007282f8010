/*
 * Base class of hooks mirroring Activity lifecycle, input and result events; nearly all of them do
 * nothing, so a subclass overrides only what it needs. Results reach the game through the
 * OneSDKListener given to setListener, which onCallBack invokes on the UI thread of the inherited
 * activity.
 */
package com.baidu.mgame.onesdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.mgame.onesdk.callbacks.OneSDKListener;

import java.util.HashMap;
import java.util.Map;

public class Pre extends Ref {
    /**
     * While this is null, onCallBack drops every result without posting anything.
     */
    protected OneSDKListener listener;


    public void init() {
    }
    public void loadingH5web() {
    }


    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {

    }

    public void gameActionStatistics(Map<String, Object> param) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onRestart() {

    }


    public void onStart() {

    }

    public void onNewIntent(Intent i) {

    }

    public void onActivityResult(Map<String, Object> msg) {

    }

    /**
     * Boxes the arguments into a map and forwards it, so a subclass that overrides only the map
     * version also receives this form; (100, -1, intent) arrives as {requestCode=100,
     * resultCode=-1, data=intent}.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("requestCode", requestCode);
        msg.put("resultCode", resultCode);
        msg.put("data", data);
        onActivityResult(msg);
    }

    public void onBackPressed() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void onCallBack(final int code, final String msg) {
        if (listener != null) {
            // Runs the callback and its log line on the UI thread, whatever thread reported the
            // result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onCallBack(code, msg);
                    Log.e("callBack","code:" + code + ";msg:" + msg);
                }
            });

        }
    }

    public void setListener(OneSDKListener listener) {
        this.listener = listener;
    }

    public String getSdkVersion() {
        // Null unless a subclass supplies a value; the same holds for the three getters below.
        return null;
    }

    public String getSubSdkChannel() {
        return null;
    }

    public String getSdkChannel() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

}
