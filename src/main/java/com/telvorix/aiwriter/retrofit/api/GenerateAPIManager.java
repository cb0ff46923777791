/*
 * Wraps the two GenerateAPI calls as static methods. Each builds its request body from the
 * caller's arguments and starts the call through RetrofitService with a tag, sharing one lazily
 * created GenerateAPI proxy.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.GenerateRequest;
import com.telvorix.aiwriter.retrofit.request.StringOrderIdRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class GenerateAPIManager {
    private static volatile GenerateAPI generateAPI;

    private static GenerateAPI getGenerateAPI() {
        if (generateAPI == null) {
            synchronized (GenerateAPIManager.class) {
                if (generateAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    generateAPI = retrofit.create(GenerateAPI.class);
                }
            }
        }
        return generateAPI;
    }


    /**
     * Wraps the order id in a StringOrderIdRequest. The callback receives the StringResultResponse
     * as it is returned.
     */
    public static void getPdfUrl(String orderId, String tag, RetrofitCallBack<StringResultResponse> callBack) {
        Call<StringResultResponse> call = getGenerateAPI().getPdfUrl(new StringOrderIdRequest(orderId));
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    /**
     * Sends the order id and the caller's context map together in one GenerateRequest. The
     * callback gets only a BooleanResultResponse, not the document itself.
     */
    public static void generate(String orderId, Map<String, String> context, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        Call<BooleanResultResponse> call = getGenerateAPI().generate(new GenerateRequest(orderId,context));
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }
}
