/*
 * Exposes the remainingNum count; as a primitive int it reads 0 when never assigned.
 */
package com.telvorix.aiwriter.retrofit.response;

public class ConsultAssetResponse {
    private int remainingNum;

    public int getRemainingNum() {
        return remainingNum;
    }
}
