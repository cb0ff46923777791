/*
 * Base Retrofit callback that turns every outcome into either onSuccess or onError with a
 * CustomException. After the first delivery, or an explicit cancel from
 * RetrofitService.cancelRequests, the cancel flag suppresses any further callback. Cancelling does
 * not stop the HTTP request itself, since this class holds no reference to the Call.
 */
package com.telvorix.aiwriter.retrofit.core;

import com.telvorix.aiwriter.app.BaseApplication;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 按需处理异常情况
 */
public abstract class RetrofitCallBack<T> implements Callback<T> {

    /**
     * 手动停止结果回调
     */
    private boolean cancel = false;

    @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (cancel) {
                return;
            }
            // body() is null for a non-2xx response, which is reported as a network error.
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                onError(new CustomException(InAppNetworkErrorMsgUtil.NETWORK_ERROR_MSG, InAppNetworkErrorMsgUtil.NETWORK_ERROR_CODE));
            }
            // Marking the callback done lets RetrofitService.cancelRequests drop this entry on its
            // next sweep.
            cancel();
        }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (cancel) {
            return;
        }
        if (t instanceof CustomException) {
            // The request URL is read only to exclude the logout endpoint from the NOT_LOGIN
            // handling below.
            String url = call.request().url().toString();
            CustomException customException = (CustomException) (t);

            // 未登录时退出登录，登出请求本身除外
            if (customException.getCode() == InAppNetworkErrorMsgUtil.NOT_LOGIN
                    && !url.contains("auth/logout")) {
                BaseApplication.doLogout();
            }

            onError(customException);
        } else if (t instanceof SocketTimeoutException) {
            onError(new CustomException(InAppNetworkErrorMsgUtil.NETWORK_ERROR_MSG, InAppNetworkErrorMsgUtil.NETWORK_ERROR_CODE));
        } else {
            // 未知异常，可能网络不好
            onError(new CustomException(InAppNetworkErrorMsgUtil.NETWORK_ERROR_MSG, InAppNetworkErrorMsgUtil.NETWORK_ERROR_CODE));
        }
        cancel();
    }

    public abstract void onSuccess(T response);

    public abstract void onError(CustomException customException);

    public boolean isCanceled() {
        return cancel;
    }

    public void cancel() {
        this.cancel = true;
    }
}
