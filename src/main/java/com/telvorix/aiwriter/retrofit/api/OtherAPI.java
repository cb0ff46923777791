/*
 * Declares one endpoint: a POST to mail/send with a SendEmailRequest body, answered by a
 * BooleanResultResponse.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.SendEmailRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtherAPI {
    /**
     * 发送邮件
     */
    @POST("mail/send")
    Call<BooleanResultResponse> sendEmail(@Body SendEmailRequest request);

}
