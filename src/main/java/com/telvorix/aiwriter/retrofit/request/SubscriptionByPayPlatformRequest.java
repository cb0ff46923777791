/*
 * Holds the payPlatform string given to the constructor, with no accessor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class SubscriptionByPayPlatformRequest {
    private String payPlatform;

    public SubscriptionByPayPlatformRequest(String payPlatform) {
        this.payPlatform = payPlatform;
    }
}
