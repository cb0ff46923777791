/*
 * Exposes the annualCentPrice int unchanged; it reads 0 when never assigned.
 */
package com.telvorix.aiwriter.retrofit.response;

public class GetSubscriptionPriceResponse {
    private int annualCentPrice;

    public int getAnnualCentPrice() {
        return annualCentPrice;
    }
}
