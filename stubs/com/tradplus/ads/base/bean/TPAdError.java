// Stand-in for the TradPlus ads SDK: ad services are not rebuilt here.
package com.tradplus.ads.base.bean;

public class TPAdError {
    /** A load whose unit id is not one. */
    public static final int INVALID_UNIT_ID = 2;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
