/*
 * Uploads an avatar file as a multipart POST through a lazily created CommonAPI proxy and the
 * shared RetrofitService, and hands the result to the caller's callback.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.UrlResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 通用接口
 */
public class CommonAPIManager {
    private static volatile CommonAPI commonAPI;

    private static CommonAPI getCommonAPI() {
        if (commonAPI != null) {
            return commonAPI;
        }
        synchronized (CommonAPIManager.class) {
            if (commonAPI != null) {
                return commonAPI;
            }
            Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
            commonAPI = retrofit.create(CommonAPI.class);
        }
        return commonAPI;
    }

    /**
     * 上传头像
     */
    public static void uploadAvatar(File file, String tag, RetrofitCallBack<UrlResponse> callBack) {
        // Retrofit writes each map key into name="..." of the part's Content-Disposition, so the
        // quotes in the key close the name and add a filename. For avatar.png the header reads
        // name="file"; filename="avatar.png".
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody formats = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 在 part 名中带上文件名
        params.put("file\"; filename=\"" + file.getName(), formats);
        Call<UrlResponse> resultCall = getCommonAPI().uploadAvatar(params);
        RetrofitService.getInstance().startUpCall(resultCall, callBack, tag);
    }
}
