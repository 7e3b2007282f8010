/*
 * Thin wrappers that hand a tag and message to Android's Log at info or debug level.
 */
package com.bridetra.alone.ssp.obf;

import android.util.Log;

public class AdLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
