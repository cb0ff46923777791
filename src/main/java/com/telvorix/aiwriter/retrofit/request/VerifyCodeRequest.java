/*
 * Wraps a lone verification code string set by the constructor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class VerifyCodeRequest {
    private String verifyCode;

    public VerifyCodeRequest(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
