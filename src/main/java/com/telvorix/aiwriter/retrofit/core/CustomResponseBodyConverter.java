/*
 * Unwraps each response body from a JSON envelope with a code field. Negative codes become
 * CustomException; otherwise the data field is parsed by the Gson adapter into the target type.
 * Retrofit reports a thrown CustomException to RetrofitCallBack.onFailure, where the code drives
 * logout and error handling.
 */
package com.telvorix.aiwriter.retrofit.core;

import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    CustomResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws CustomException {
        // errCode starts at 0, so a body that is not JSON or lacks code ends in the generic
        // network error below.
        int errCode = 0;
        String errMsg = null;
        try {
            JSONObject jsonObject = new JSONObject(value.string());
            errCode = jsonObject.getInt("code");
            /***data自定义信息输出***/
            if (errCode == InAppNetworkErrorMsgUtil.OPTION_CUSTOM_INPUT_CODE){
                errMsg = jsonObject.getString("data");
                throw new CustomException(errMsg, errCode);
            }

            if (errCode < 0){
                errMsg = jsonObject.getString("message");
                throw new CustomException(errMsg, errCode);
            }

            String data = jsonObject.getString("data");
            return adapter.fromJson(data);

        } catch (Exception e) {
            e.printStackTrace();
            // The CustomExceptions thrown above are also caught here and rebuilt with the same
            // message and code. For example, {"code":-403,"message":"m"} still yields -403 with m.
            // A failure after a non-negative code, such as an unparseable data field, becomes
            // NETWORK_ERROR_CODE instead.
            if (errCode < 0) {
                throw new CustomException(errMsg, errCode);
            } else {
                throw new CustomException(InAppNetworkErrorMsgUtil.NETWORK_ERROR_MSG,
                        InAppNetworkErrorMsgUtil.NETWORK_ERROR_CODE);
            }
        }finally {
            value.close();
        }
    }
}
