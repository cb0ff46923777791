/*
 * Declares the document-generation endpoints. getPdfUrl posts an order id and gets back a string
 * result, and generate posts a GenerateRequest to the bare generate path and gets a boolean
 * result.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.GenerateRequest;
import com.telvorix.aiwriter.retrofit.request.StringOrderIdRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GenerateAPI {

    /**
     * 获取PDF地址
     */
    @POST("generate/getPdfUrl")
    Call<StringResultResponse> getPdfUrl(@Body StringOrderIdRequest stringOrderIdRequest);

    /**
     * 触发生成文书
     */
    @POST("generate")
    Call<BooleanResultResponse> generate(@Body GenerateRequest generateRequest);


}
