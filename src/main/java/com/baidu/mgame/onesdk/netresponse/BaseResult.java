package com.baidu.mgame.onesdk.netresponse;

/**
 * A parsed server answer: its code, its content (a message or a body) and the request id.
 */
public class BaseResult {
    private int mCode;
    private String mContent;
    private int mRequestID;

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public int getRequestID() {
        return mRequestID;
    }

    public void setRequestID(int requestID) {
        this.mRequestID = requestID;
    }
}
