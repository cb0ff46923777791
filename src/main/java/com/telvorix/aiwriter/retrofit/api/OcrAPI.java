/*
 * Declares the OCR upload. The file goes in as parts of the map, and accurate travels as its own
 * part named accurate in the same POST to ocr/generate.
 */
package com.telvorix.aiwriter.retrofit.api;

import com.telvorix.aiwriter.retrofit.response.OcrGenerateResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface OcrAPI {
    /**
     * 上传文件进行OCR识别
     * @param accurate 是否高精度
     */
    @POST("ocr/generate")
    @Multipart
    Call<OcrGenerateResponse> generate(@PartMap Map<String, RequestBody> params, @Part("accurate") boolean accurate);
}
