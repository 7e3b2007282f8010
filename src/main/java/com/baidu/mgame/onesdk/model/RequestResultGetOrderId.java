/*
 * The order-id answer: the inherited code and content, plus the order id that syncOrderNoNetWork
 * passes on for code 0.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

public class RequestResultGetOrderId extends BaseResult {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
