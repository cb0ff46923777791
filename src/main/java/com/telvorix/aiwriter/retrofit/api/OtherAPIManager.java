/*
 * Sends a document by email. sendEmail wraps the order id and the address in a SendEmailRequest
 * and starts the call through RetrofitService on a lazily created OtherAPI proxy.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.SendEmailRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;

import retrofit2.Call;
import retrofit2.Retrofit;

public class OtherAPIManager {
    private static volatile OtherAPI otherAPI;

    /**
     * Creates the proxy once, under a class lock with a second null check inside, so threads that
     * arrive together don't each build one.
     */
    private static OtherAPI getOtherAPI() {
        if (otherAPI == null) {
            synchronized (OrderAPIManager.class) {
                if (otherAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    otherAPI = retrofit.create(OtherAPI.class);
                }
            }
        }
        return otherAPI;
    }

    /**
     * 使用邮件发送文档
     */
    public static void sendEmail(String orderId, String email, String tag, RetrofitCallBack<BooleanResultResponse> callBack) {
        Call<BooleanResultResponse> bean = getOtherAPI().sendEmail(new SendEmailRequest(orderId,email));
        RetrofitService.getInstance().startUpCall(bean, callBack, tag);
    }
}
