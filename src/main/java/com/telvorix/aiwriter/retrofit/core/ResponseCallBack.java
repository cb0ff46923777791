/*
 * Two-method result listener that receives either a success value or a CustomException carrying a
 * code and a message.
 */
package com.telvorix.aiwriter.retrofit.core;

public interface ResponseCallBack<T> {

    void onSuccess(T response);

    void onError(CustomException exception);
}
