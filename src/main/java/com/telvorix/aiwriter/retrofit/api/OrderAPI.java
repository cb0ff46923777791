/*
 * Declares the paged order list. For example, orderList(2, 20) issues GET
 * order/orderList?page=2&size=20 and parses the reply into a DataPage of OrderVO.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.bean.DataPage;
import com.telvorix.aiwriter.retrofit.bean.OrderVO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderAPI {
    /**
     * 获取账号订单列表
     *
     * @param pageNo   页码
     * @param pageSize 页码大小
     */
    @GET("order/orderList")
    Call<DataPage<OrderVO>> orderList(@Query("page") int pageNo, @Query("size") int pageSize);


}
