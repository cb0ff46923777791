/*
 * Checks an Alipay payment result with the server. The result string is wrapped in a
 * CheckAlipayResultRequest and sent through RetrofitService on a lazily created PayAPI proxy, and
 * the tag and callback are passed straight through.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.CheckAlipayResultRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;

import retrofit2.Call;
import retrofit2.Retrofit;

public class PayAPIManager {

    private static PayAPI payAPI;

    private static PayAPI getPayAPI() {
        if (payAPI == null) {
            synchronized (PayAPIManager.class) {
                if (payAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    payAPI = retrofit.create(PayAPI.class);
                }
            }
        }
        return payAPI;
    }

    /**
     *校验支付宝结果
     */
    public static void checkAlipayResult(String result, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        // This method does no parsing or checking of the result string itself; the server's
        // boolean reply decides the outcome.
        CheckAlipayResultRequest request = new CheckAlipayResultRequest(result);
        Call<BooleanResultResponse> call = getPayAPI().checkAlipayResult(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }
}
