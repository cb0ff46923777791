/*
 * Pairs the new mobile number with its verification code, both set in the constructor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class UpdateAccountMobileRequest {
    private String newMobile;
    private String verifyCode;

    public UpdateAccountMobileRequest(String newMobile, String verifyCode) {
        this.newMobile = newMobile;
        this.verifyCode = verifyCode;
    }
}
