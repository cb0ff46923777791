/*
 * Declares one endpoint. The caller's Alipay result goes to pay/checkAlipayResult in a
 * CheckAlipayResultRequest body, and the reply is a BooleanResultResponse.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.CheckAlipayResultRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayAPI {
    /**
     * 检验支付结果
     */
    @POST("pay/checkAlipayResult")
    Call<BooleanResultResponse> checkAlipayResult(@Body CheckAlipayResultRequest alipayResult);


}
