/*
 * Holds a mobile number and verifyCode pair, both set only through the constructor and never read
 * back.
 */
package com.telvorix.aiwriter.retrofit.request;

public class MobileVerifyCodeRequest {
    private String mobile;
    private String verifyCode;

    public MobileVerifyCodeRequest(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }
}
