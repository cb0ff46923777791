/*
 * Exposes a single result string unchanged, null included.
 */
package com.telvorix.aiwriter.retrofit.response;

public class StringResultResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
