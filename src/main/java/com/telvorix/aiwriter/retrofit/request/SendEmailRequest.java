/*
 * Pairs an order id with an email address.
 */
package com.telvorix.aiwriter.retrofit.request;

public class SendEmailRequest {
    private String orderId;
    private String address;

    /**
     * The email parameter is stored under the field name address.
     */
    public SendEmailRequest(String orderId, String email) {
        this.orderId = orderId;
        this.address = email;
    }
}
