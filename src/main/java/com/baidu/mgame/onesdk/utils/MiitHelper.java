package com.baidu.mgame.onesdk.utils;

import android.content.Context;

import google.billing.GoogleGaid;
import google.billing.GoogleUtils;

/**
 * Reads the device's advertising id off the main thread and hands it to the listener.
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    /**
     * The listener runs on the main thread and gets "" when there is no id.
     */
    public void getDeviceIds(Context context) {
        GoogleUtils.startInitGaid(context, new GoogleGaid() {
            @Override
            public void onGaidFinish(String gaid) {
                mListener.OnIdsAvalid(gaid);
            }
        });
    }
}
