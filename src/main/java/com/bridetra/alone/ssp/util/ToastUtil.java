package com.bridetra.alone.ssp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Must run on the UI thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
