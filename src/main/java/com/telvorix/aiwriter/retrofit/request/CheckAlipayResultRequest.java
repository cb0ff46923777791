/*
 * Wraps a single result string, set only through the constructor, with no accessors.
 */
package com.telvorix.aiwriter.retrofit.request;

public class CheckAlipayResultRequest {
    private String result;

    public CheckAlipayResultRequest(String result) {
        this.result = result;
    }
}
