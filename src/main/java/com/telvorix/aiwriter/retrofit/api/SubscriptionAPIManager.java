/*
 * Static entry points for subscription requests. Each method wraps its arguments in a request
 * object, builds a Call from one shared SubscriptionAPI proxy and hands it to RetrofitService,
 * which records the callback under the caller's TAG and enqueues it. A screen can later pass the
 * same TAG to RetrofitService.cancelRequests so its callbacks stop firing.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.StringCodeRequest;
import com.telvorix.aiwriter.retrofit.request.SubscriptionByPayPlatformRequest;
import com.telvorix.aiwriter.retrofit.request.VoidRequest;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.GetSubscriptionPriceResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

import retrofit2.Call;

public class SubscriptionAPIManager {

    private static SubscriptionAPI subscriptionAPI;
    /**
     * Creates the Retrofit proxy on first use with double-checked locking, so all three requests
     * share one proxy built from the singleton Retrofit client.
     */
    private static SubscriptionAPI getSubscriptionAPI() {
        if (null == subscriptionAPI) {
            synchronized (SubscriptionAPIManager.class) {
                if (null == subscriptionAPI) {
                    subscriptionAPI = RetrofitService.getInstance()
                            .getRetrofit()
                            .create(SubscriptionAPI.class);
                }
                return subscriptionAPI;
            }
        }
        return subscriptionAPI;
    }

    /**
     * Redeems a voucher code; the boolean result or the error arrives asynchronously on callBack.
     */
    public static void subscribeByVoucher(
            String code,
            String TAG,
            RetrofitCallBack<BooleanResultResponse> callBack) {

        Call<BooleanResultResponse> call = getSubscriptionAPI().subscribeByVoucher(new StringCodeRequest(code));
        RetrofitService.getInstance().startUpCall(call, callBack,TAG);
    }

    public static void getSubscriptionPrice(
            String TAG,
            RetrofitCallBack<GetSubscriptionPriceResponse> callBack) {

        Call<GetSubscriptionPriceResponse> call = getSubscriptionAPI()
                .getSubscriptionPrice(new VoidRequest());
        RetrofitService.getInstance().startUpCall(call, callBack,TAG);
    }

    /**
     * Sends the chosen pay platform name to the server, and the resulting StringResultResponse
     * reaches callBack.
     */
    public static void subscriptionByPayPlatform(
            String payPlatform,
            String TAG,
            RetrofitCallBack<StringResultResponse> callBack) {

        Call<StringResultResponse> call = getSubscriptionAPI()
                .subscriptionByPayPlatform(new SubscriptionByPayPlatformRequest(payPlatform));
        RetrofitService.getInstance().startUpCall(call, callBack,TAG);
    }
}
