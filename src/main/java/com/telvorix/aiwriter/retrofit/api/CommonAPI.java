package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.response.UrlResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 通用接口
 */
public interface CommonAPI {

    /**
     * 上传头像
     */
    @POST("common/uploadAvatar")
    @Multipart
    Call<UrlResponse> uploadAvatar(@PartMap Map<String, RequestBody> params);
}
