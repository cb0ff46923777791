/*
 * Sends a mobile number together with a ticket and randStr pair; all three are set in the
 * constructor and none can be read afterwards.
 */
package com.telvorix.aiwriter.retrofit.request;

public class RequestVerifyCodeByMobileRequest {
    private String mobile;
    private String ticket;
    private String randStr;

    public RequestVerifyCodeByMobileRequest(String mobile, String ticket, String randStr) {
        this.mobile = mobile;
        this.ticket = ticket;
        this.randStr = randStr;
    }
}
