/*
 * Pairs an order id with a string-to-string context map; both are fixed at construction and never
 * read back here.
 */
package com.telvorix.aiwriter.retrofit.request;

import java.util.Map;

public class GenerateRequest {
    private String orderId;
    private Map<String, String> context;

    public GenerateRequest(String orderId, Map<String, String> context) {
        this.orderId = orderId;
        this.context = context;
    }
}
