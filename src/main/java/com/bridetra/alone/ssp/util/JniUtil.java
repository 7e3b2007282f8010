package com.bridetra.alone.ssp.util;

/**
 * The type Jni util.
 */
public class JniUtil {
    static {
        //加载共享链接库
        System.loadLibrary("factory");
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public static native String getKey();

    /**
     * Gets iv.
     *
     * @return the iv
     */
    public static native String getIv();
}
