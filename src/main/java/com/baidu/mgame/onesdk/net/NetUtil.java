/*
 * Turns request parameter maps into JSON bodies with the JSON builder and hands them to the HTTP
 * implementation obtained from NetManager. It then routes each asynchronous reply back to the
 * caller's listener. Each request method passes this object as the INetListener and stores the
 * caller's listener under the id returned by sendRequest. When a reply arrives, onNetResponse or
 * onNetResponseErr looks up that id, notifies the listener and drops the entry. The methods differ
 * only in body builder, log tag, the int code and the boolean flag given to sendRequest.
 */
package com.baidu.mgame.onesdk.net;

import android.util.SparseArray;

import com.baidu.mgame.onesdk.json.JSONManager;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.util.Map;

public class NetUtil implements INetListener {
    private static NetUtil mInstance;

    /**
     * Maps request id to listener; an entry lives from the send until the first success or error
     * callback for that id.
     */
    private SparseArray<IRequestListener> mObservers = new SparseArray<IRequestListener>();

    /**
     * Holds only the id of the latest request; each method also returns it to the caller.
     */
    private int mCurrentRequestId;

    private IHttpInterface mHttpImpl;

    public interface IRequestListener {
        public void onRequestSuccess(BaseResult bean);

        public void onRequestError(int requestId, int errCode, String errMsg);
    }

    /**
     * Created on first call; the constructor fetches the HTTP implementation once, so every
     * request goes through the same instance.
     */
    public static NetUtil getInstance() {

        if (mInstance == null) {
            mInstance = new NetUtil();
        }
        return mInstance;
    }

    private NetUtil() {
        mHttpImpl = NetManager.getHttpConnect();

    }

    private void addObserver(int requestID, IRequestListener listener) {
        mObservers.put(requestID, listener);
    }

    private void removeObserver(int requestID) {
        mObservers.remove(requestID);
    }

    /**
     * 获取订单号
     */
    public int requestGetOrderId(String url, Map<String, String> args, IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildGetOrderId(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=1", content);

        // Unlike the other request methods, this one builds its body with buildGetOrderId;
        // registering under the returned id is what lets onNetResponse find the listener later.
        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1001,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;

    }

    /**
     * 会话验证
     */
    public int sessionVerification(String url, Map<String, String> args, IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildSimpleRequest(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=0", content);

        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1003,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;

    }

    /**
     * 简单数据请求
     */
    public int requestSimpleDataFromServer(String url, Map<String, String> args,
            IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildSimpleRequest(args);
        LogUtils.i(url + content);

        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1005, content,
                this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;

    }

    /**
     * 数据统计
     */
    public int dataStatistics(String url, IRequestListener listener) {
        // Sends no body and logs nothing, so the url must carry all data; both dataStatistics
        // overloads use code 1010.
        mCurrentRequestId = mHttpImpl.sendRequest(false, url, 1010, null,
                this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }

    /**
     * 数据统计
     */
    public int dataStatistics(String url, String jsonString, IRequestListener listener) {
        // jsonString is sent as given, without passing through the JSON builder.
        mCurrentRequestId = mHttpImpl.sendRequest(false, url, 1010,
                jsonString, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }

    /**
     * 获取支付需要的签名
     */
    public int requestGetOrderSign(String url, Map<String, String> args, IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildSimpleRequest(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=5", content);
        // Same code 1006 and same body as requestGetOrderSignDecode; only the first sendRequest
        // flag differs (false here, true there).
        mCurrentRequestId = mHttpImpl.sendRequest(false, url, 1006,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }

    /**
     * 获取支付需要的签名2
     */
    public int requestGetOrderSignDecode(String url, Map<String, String> args,
            IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildSimpleRequest(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=5", content);
        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1006,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }

    /**
     * 获取支付需要的签名 Object
     */
    public int requestGetOrderSignObjectDecode(String url, Map<String, Object> args,
            IRequestListener listener) {
        // Uses the Object-valued builder so non-string parameter values can go into the body.
        String content = JSONManager.getJsonBuilder().buildSimpleByObjectRequest(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=5", content);
        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1006,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }

    /**
     * 获取支付使用的通用参数
     */
    public int requestGetParamsSign(String url, Map<String, String> args, IRequestListener listener) {
        String content = JSONManager.getJsonBuilder().buildSimpleRequest(args);
        LogUtils.i(url + content);
        LogUtils.log_release("上行ACT=4", content);
        mCurrentRequestId = mHttpImpl.sendRequest(true, url, 1007,
                content, this);
        addObserver(mCurrentRequestId, listener);
        return mCurrentRequestId;
    }



    /**
     * 网络请求成功
     */
    @Override
    public void onNetResponse(BaseResult bean, int id) {
        // The id is stamped onto the result because onRequestSuccess gets no separate id. If no
        // listener is found, nothing is called, but the remove still runs.
        IRequestListener listener = mObservers.get(id);
        if (listener != null) {
            bean.setRequestID(id);
            listener.onRequestSuccess(bean);
        }
        removeObserver(id);
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onNetResponseErr(int id, int errCode, String errMsg) {
        // Error replies pass the id straight to the listener, then free the entry just as success
        // does.
        IRequestListener listener = mObservers.get(id);
        if (listener != null) {
            listener.onRequestError(id, errCode, errMsg);
        }
        removeObserver(id);
    }

    /**
     * Download callbacks are ignored; this class only relays request/response results.
     */
    @Override
    public void onDownLoadStatus(DownLoadStatus status, int requestID) {

    }

    @Override
    public void onDownLoadProgressCurSize(long currentSize, long total, int requestID) {

    }
}
