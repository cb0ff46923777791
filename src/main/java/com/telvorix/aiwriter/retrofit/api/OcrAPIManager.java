/*
 * Sends one file for OCR as a multipart POST through a lazily created OcrAPI proxy. The accurate
 * flag is sent as its own part, and the tag and callback go on to RetrofitService.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.OcrGenerateResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class OcrAPIManager {
    private static volatile OcrAPI ocrAPI;

    private static OcrAPI getOcrAPI() {
        if (ocrAPI == null) {
            synchronized (OcrAPIManager.class) {
                if (ocrAPI == null) {
                    Retrofit retrofit = RetrofitService.getInstance().getRetrofit();
                    ocrAPI = retrofit.create(OcrAPI.class);
                }
            }
        }
        return ocrAPI;
    }

    public static void generate(File file,boolean accurate, String tag, RetrofitCallBack<OcrGenerateResponse> callBack) {
        // The map key ends up inside name="..." of the part's Content-Disposition. For scan.jpg
        // the part is therefore sent as name="file"; filename="scan.jpg".
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody formats = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 在 part 名中带上文件名
        params.put("file\"; filename=\"" + file.getName(), formats);
        Call<OcrGenerateResponse> call = getOcrAPI().generate(params,accurate);
        RetrofitService.getInstance().startUpCall(call, callBack, tag);
    }
}
