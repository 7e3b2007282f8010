/*
 * Creates one shared HttpConnect on the first call and returns it afterwards. The method is
 * synchronized, so two threads calling at once still create only one.
 */
package com.baidu.mgame.onesdk.net;

public class NetManager {
    private static IHttpInterface mHttpConnect;

    public static synchronized IHttpInterface getHttpConnect() {
        if (mHttpConnect == null) {
            mHttpConnect = new HttpConnect();
        }
        return mHttpConnect;
    }
}
