/*
 * Wraps a single code string supplied to the constructor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class StringCodeRequest {
    private String code;

    public StringCodeRequest(String code) {
        this.code = code;
    }
}
