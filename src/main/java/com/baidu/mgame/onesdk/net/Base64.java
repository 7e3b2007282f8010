/*
 * Passes input and flags unchanged to android.util.Base64.encodeToString.
 */
package com.baidu.mgame.onesdk.net;

public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
