/*
 * Fetches one page of the account's orders through a lazily created OrderAPI proxy and the shared
 * RetrofitService.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.bean.DataPage;
import com.telvorix.aiwriter.retrofit.bean.OrderVO;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;

import retrofit2.Call;
import retrofit2.Retrofit;

public class OrderAPIManager {

    private static volatile OrderAPI orderAPI;

    private static OrderAPI getOrderAPI() {
        if (orderAPI == null) {
            synchronized (OrderAPIManager.class) {
                if (orderAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    orderAPI = retrofit.create(OrderAPI.class);
                }
            }
        }
        return orderAPI;
    }

    /**
     * 获取订单
     */
    public static void orderList(int pageNo, int pageSize, String tag, RetrofitCallBack<DataPage<OrderVO>> callBack) {
        // pageNo and pageSize go unchanged into the page and size query parameters. Nothing here
        // checks their range, so the server decides what a zero, negative or past-the-end page
        // returns.
        Call<DataPage<OrderVO>> orderVOCall = getOrderAPI().orderList(pageNo, pageSize);
        RetrofitService.getInstance().startUpCall(orderVOCall, callBack, tag);
    }

}
