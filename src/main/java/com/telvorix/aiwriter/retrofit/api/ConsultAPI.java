/*
 * Declares the consult endpoints. init and next both POST a request body and return a
 * ConsultResponse, while asset is a GET with no body that returns a ConsultAssetResponse.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.InitConsultRequest;
import com.telvorix.aiwriter.retrofit.request.NextConsultRequest;
import com.telvorix.aiwriter.retrofit.response.ConsultAssetResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ConsultAPI {
    /**
     * 初始化会话
     */
    @POST("consult/init")
    Call<ConsultResponse> init(@Body InitConsultRequest request);

    /**
     * 继续会话
     */
    @POST("consult/next")
    Call<ConsultResponse> next(@Body NextConsultRequest request);


    /**
     * 获取会话资源数据
     */
    @GET("consult/asset")
    Call<ConsultAssetResponse> asset();
}
