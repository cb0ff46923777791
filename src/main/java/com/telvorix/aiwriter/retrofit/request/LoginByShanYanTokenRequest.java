/*
 * Carries one token string, assigned in the constructor and not exposed by any accessor.
 */
package com.telvorix.aiwriter.retrofit.request;

public class LoginByShanYanTokenRequest {
    private String token;

    public LoginByShanYanTokenRequest(String token) {
        this.token = token;
    }
}
