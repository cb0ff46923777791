/*
 * Runs an Alipay payment in three stages: subscriptionByPayPlatform asks the server for an order
 * string, a background thread hands it to the SDK's blocking PayTask.payV2, and the result map is
 * posted to AlipayHandler, which turns the SDK status into a PayResultCallback call. A success
 * status is not reported at once; checkAlipayResult first sends the SDK result string back to the
 * server, and only a true answer reaches onPaySuccess. One shared instance holds the activity,
 * handler and callback, so set the callback before starting, and every request is tagged with TAG
 * so cancelRequest can drop them together.
 */
package com.telvorix.aiwriter.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.retrofit.api.PayAPIManager;
import com.telvorix.aiwriter.retrofit.api.SubscriptionAPIManager;
import com.telvorix.aiwriter.retrofit.bean.PayResult;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlipayManager {

    private final static String STATUS_CODE_SUCCESS = "9000";
    private final static String STATUS_CODE_FAILED = "4000";
    private final static String STATUS_CODE_DUPLICATE = "5000";
    private final static String STATUS_CODE_CANCEL = "6001";
    private final static String STATUS_CODE_NETWORK_ERROR = "6002";
    private final static String STATUS_CODE_HANDLING = "8000";
    private final static String STATUS_CODE_UNKNOWN_RESPONSE = "6004";
    /**
     * Shared instance; the activity passed to the first getInstance call is the one used for
     * toasts, strings and PayTask, and later calls return this instance and ignore their argument.
     */
    private static AlipayManager bizPayUtil;
    private Activity activity;
    private AlipayHandler mAlipayHandler;
    private PayResultCallback payResultCallback;
    /**
     * The simple class name, used both to tag outgoing requests and to cancel them in
     * cancelRequest.
     */
    private final String TAG = getClass().getSimpleName();

    private AlipayManager(Activity activity) {
        this.activity = activity;
        // Built without an explicit Looper, so the handler binds to the Looper of the thread that
        // first calls getInstance; that thread must have one, usually the main thread, and
        // handleMessage later runs there.
        this.mAlipayHandler = new AlipayHandler(activity);
    }

    public static synchronized AlipayManager getInstance(Activity activity) {
        if (bizPayUtil != null) {
            return bizPayUtil;
        }
        synchronized (AlipayManager.class) {
            if (bizPayUtil != null) {
                return bizPayUtil;
            }
            bizPayUtil = new AlipayManager(activity);
        }
        return bizPayUtil;
    }

    public void setPayResultCallback(PayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;
    }

    public void cancelRequest() {
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    public void subscriptionByPayPlatform() {
        SubscriptionAPIManager.subscriptionByPayPlatform("ALIPAY", TAG, new RetrofitCallBack<StringResultResponse>() {
            @Override
            public void onSuccess(StringResultResponse stringResultResponse) {
                // A null response or empty result means there is no order to pay, so only a
                // network error toast is shown and no callback fires.
                if (stringResultResponse != null && !TextUtils.isEmpty(stringResultResponse.getResult())) {
                    String orderInfo = stringResultResponse.getResult();

                    // payV2 blocks until the user leaves the payment screen, so it runs on its own
                    // thread and the result goes back to the Looper thread through the handler.
                    Runnable payRunnable = () -> {
                        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.obj = result;
                        mAlipayHandler.sendMessage(msg);
                    };
                    new Thread(payRunnable).start();
                }else {
                    ToastManager.showToast(activity,R.string.net_error);
                }
            }

            @Override
            public void onError(CustomException throwable) {
                ToastManager.showToast(activity,throwable.getMessage());
            }
        });
    }

    /**
     * Server-side check of an SDK success: a null response or false result gives onPayFail with
     * the generic failure text, and a request error passes its own message.
     */
    private void checkAlipayResult(String result){
        PayAPIManager.checkAlipayResult(result, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse booleanResultResponse) {
                if (booleanResultResponse != null && booleanResultResponse.isResult()){
                    if (payResultCallback != null){
                        payResultCallback.onPaySuccess();
                    }
                }else{
                    if (payResultCallback != null){
                        payResultCallback.onPayFail(activity.getString(R.string.pay_failed));
                    }
                }
            }

            @Override
            public void onError(CustomException throwable) {
                if (payResultCallback != null){
                    payResultCallback.onPayFail(throwable.getMessage());
                }
            }
        });
    }

    private class AlipayHandler extends Handler {
        private WeakReference<Activity> weakReference;

        AlipayHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(weakReference != null) {
                // The pay thread is the only sender to this handler, so msg.obj is the map
                // returned by payV2.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String payRespData = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Four statuses get their own outcome: SUCCESS goes on to server verification, and
                // NETWORK_ERROR, CANCEL and DUPLICATE each get their own message; every other
                // status, including FAILED, HANDLING and UNKNOWN_RESPONSE, gets the generic
                // failure text.
                if (TextUtils.equals(resultStatus, STATUS_CODE_SUCCESS)) {
                    checkAlipayResult(payRespData);
                } else if (TextUtils.equals(resultStatus, STATUS_CODE_NETWORK_ERROR)) {
                    if (payResultCallback != null){
                        payResultCallback.onPayFail(activity.getString(R.string.net_error));
                    }
                } else if (TextUtils.equals(resultStatus, STATUS_CODE_CANCEL)) {
                    if (payResultCallback != null){
                        payResultCallback.onPayFail(activity.getString(R.string.pay_canceled));
                    }
                }else if (TextUtils.equals(resultStatus, STATUS_CODE_DUPLICATE)){
                    if (payResultCallback != null){
                        payResultCallback.onPayFail(activity.getString(R.string.pay_duplicated));
                    }
                }
                else {
                    if (payResultCallback != null){
                        payResultCallback.onPayFail(activity.getString(R.string.pay_failed));
                    }
                }
            }
        }
    }

    /**
     * Receives the final outcome on the handler's thread; onPayFail gets text ready to show to the
     * user.
     */
    public interface PayResultCallback{
        void onPaySuccess();
        void onPayFail(String errorMsg);
    }


}
