/*
 * Builds consult requests and starts them through the shared RetrofitService, passing the caller's
 * tag and callback straight through without touching local state. A single ConsultAPI proxy is
 * created lazily and reused. Both init overloads hit the same consult/init endpoint and differ
 * only in how the InitConsultRequest is built: from gender, grade, method key and title, or from
 * an existing order id. next sends the context, order id, chosen options and current index.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.request.InitConsultRequest;
import com.telvorix.aiwriter.retrofit.request.NextConsultRequest;
import com.telvorix.aiwriter.retrofit.response.ConsultAssetResponse;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ConsultAPIManager {

    private static volatile ConsultAPI consultAPI;

    /**
     * Double-checked lazy creation of the shared proxy, the same pattern the other API managers
     * use.
     */
    private static ConsultAPI getConsultAPI() {
        if (consultAPI == null) {
            synchronized (ConsultAPIManager.class) {
                if (consultAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    consultAPI = retrofit.create(ConsultAPI.class);
                }
            }
        }
        return consultAPI;
    }

    /**
     * 初始化会话
     *
     * @param gender    性别
     * @param grade     年级
     * @param methodKey 方法标识
     * @param title     标题
     */
    public static void init(Integer gender, Integer grade, String methodKey, String title, String tag, RetrofitCallBack<ConsultResponse> callBack) {
        // gender and grade are boxed Integers, so the caller may pass null for them.
        InitConsultRequest request = new InitConsultRequest(gender,grade,methodKey,title);
        Call<ConsultResponse> call = getConsultAPI().init(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }

    /**
     * 初始化会话
     *
     * @param orderId  订单编号
     */
    public static void init(String orderId, String tag, RetrofitCallBack<ConsultResponse> callBack) {
        // Only the order id is supplied, and the single-argument InitConsultRequest constructor
        // builds the rest of the request.
        InitConsultRequest request = new InitConsultRequest(orderId);
        Call<ConsultResponse> call = getConsultAPI().init(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }


    /**
     * next会话
     *
     * @param context      上下文
     * @param orderId      订单编号
     * @param optionVOs    用户选择的选项
     * @param currentIndex 当前位置
     */
    public static void next(Map<String, String> context, String orderId, List<OptionVO> optionVOs, int currentIndex, String tag,RetrofitCallBack<ConsultResponse>callBack) {
        // currentIndex is a primitive int, so unlike init's Integer fields it can never be null.
        NextConsultRequest request = new NextConsultRequest(context,orderId,optionVOs,currentIndex);
        Call<ConsultResponse> call = getConsultAPI().next(request);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }


    /**
     * 获取会话资源数据
     */
    public static void asset(String tag, RetrofitCallBack<ConsultAssetResponse> callBack) {
        // asset sends no body, so this method takes only the tag and the callback.
        Call<ConsultAssetResponse> call = getConsultAPI().asset();
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }
}
