/*
 * Retrofit interface for the subscription endpoints: each method maps to a POST under
 * subscription/ and sends its request object as the body through the converter factory that
 * RetrofitService installs. Each returns a Call that SubscriptionAPIManager enqueues, and the
 * response converter unwraps the server's code/data envelope into the typed response.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.request.StringCodeRequest;
import com.telvorix.aiwriter.retrofit.request.SubscriptionByPayPlatformRequest;
import com.telvorix.aiwriter.retrofit.request.VoidRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.GetSubscriptionPriceResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubscriptionAPI {
    /**
     * 查询价格
     */
    @POST("subscription/getSubscriptionPrice")
    Call<GetSubscriptionPriceResponse> getSubscriptionPrice(@Body VoidRequest request);

    /**
     * 使用兑换券订阅
     */
    @POST("subscription/subscribeByVoucher")
    Call<BooleanResultResponse> subscribeByVoucher(@Body StringCodeRequest request);

    /**
     * 支付平台完成订阅
     */
    @POST("subscription/subscriptionByPayPlatform")
    Call<StringResultResponse> subscriptionByPayPlatform(@Body SubscriptionByPayPlatformRequest request);
}
