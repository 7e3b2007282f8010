/*
 * A BaseResult that also carries an order sign and a transaction id, beside the inherited code,
 * content and request id.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

public class RequestResultGetOrderSign extends BaseResult {
    private String orderSign;
    private String txnId;

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
