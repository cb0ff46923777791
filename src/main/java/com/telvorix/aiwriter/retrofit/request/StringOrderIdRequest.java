/*
 * Wraps a single order id string supplied to the constructor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class StringOrderIdRequest {
    private String orderId;

    public StringOrderIdRequest(String orderId) {
        this.orderId = orderId;
    }
}
