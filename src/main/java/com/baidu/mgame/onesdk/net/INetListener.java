package com.baidu.mgame.onesdk.net;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

/**
 * Answers of the HTTP client, delivered on the main thread.
 */
public interface INetListener {
    void onNetResponse(BaseResult bean, int id);

    void onNetResponseErr(int id, int errCode, String errMsg);

    void onDownLoadStatus(DownLoadStatus status, int requestID);

    void onDownLoadProgressCurSize(long currentSize, long total, int requestID);
}
