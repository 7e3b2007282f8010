/*
 * Each request runs on its own thread with 15-second connect and read timeouts. A 200 body is
 * parsed into a BaseResult chosen by request type. Either onNetResponse or onNetResponseErr is
 * then posted to the main looper with the same id that sendRequest returned.
 */
package com.baidu.mgame.onesdk.net;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mgame.onesdk.json.JSONParser;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HttpURLConnection client. Each request runs on a worker thread, and its answer is posted to the
 * main looper, so a caller on the main thread has registered its observer before the answer
 * arrives.
 */
public class HttpConnect implements IHttpInterface {
    /**
     * Milliseconds, used for both the connect and the read timeout, so each phase fails after
     * about 15 seconds without progress.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Starts at 0, so incrementAndGet makes the first id 1 and keeps ids unique across threads.
     */
    private final AtomicInteger mNextId = new AtomicInteger();

    /**
     * A null content sends a GET, any other a POST of content as JSON (isJson) or as form text.
     */
    @Override
    public int sendRequest(final boolean isJson, final String url, final int requestType,
                           final String content, final INetListener listener) {
        // The id is taken before the thread starts, so the caller gets it back at once and can
        // match it to the id the listener later receives.
        final int id = mNextId.incrementAndGet();
        // One new thread per request with no pool, so concurrent calls run in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(id, isJson, url, requestType, content, listener);
            }
        }).start();
        return id;
    }

    private void request(final int id, boolean isJson, String url, int requestType, String content,
                         final INetListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (content != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", isJson
                        ? "application/json;charset=utf-8"
                        : "application/x-www-form-urlencoded;charset=utf-8");
                // The body is written before getResponseCode, which sends the request and waits
                // for the status line.
                OutputStream out = connection.getOutputStream();
                // Encoded as UTF-8 to match the charset named in the Content-Type header.
                out.write(content.getBytes("UTF-8"));
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }
            final int status = connection.getResponseCode();
            // Any status other than 200, even another 2xx such as 204, is reported as an error
            // with the status as its code, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                postError(listener, id, status, "http status " + status + ": " + url);
                return;
            }
            // Reading and parsing stay on the worker thread, so only the finished BaseResult
            // crosses to the main thread.
            final BaseResult result = parse(requestType, read(connection.getInputStream()));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNetResponse(result, id);
                }
            });
        } catch (Exception e) {
            // LogUtils.e writes only while NConstants.DEBUG is on.
            LogUtils.e("HttpConnect", url + " " + e);
            // -1 stands for a failure with no HTTP status, such as a malformed URL, a timeout or
            // an exception thrown while parsing.
            postError(listener, id, -1, String.valueOf(e));
        } finally {
            // The finally block runs on every path, including the early return after a non-200
            // status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postError(final INetListener listener, final int id, final int status, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNetResponseErr(id, status, msg);
            }
        });
    }

    /**
     * Types 1001, 1003, 1006 and 1007 get their own parser; 1005, 1010 and any unknown type, for
     * example 1002, fall to buildSimpleResult.
     */
    private static BaseResult parse(int requestType, String body) {
        switch (requestType) {
            case 1001:
                return JSONParser.parseGetOrderId(body);
            case 1003:
                return JSONParser.sessionVerification(body);
            case 1006:
                return JSONParser.parseGetOrderSign(body);
            case 1007:
                return JSONParser.parseGetParamsSign(body);
            case 1005:
            case 1010:
            default:
                return JSONParser.buildSimpleResult(body);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded only after all bytes are gathered, so a multibyte UTF-8 character split across
        // two 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }
}
