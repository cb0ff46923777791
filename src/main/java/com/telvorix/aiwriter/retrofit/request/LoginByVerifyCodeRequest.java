/*
 * Holds a mobile number and verification code pair, both set once in the constructor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class LoginByVerifyCodeRequest {
    private String mobile;
    private String verifyCode;

    public LoginByVerifyCodeRequest(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }
}
