/*
 * Polls the server every ten seconds for the generated result of one order and moves on to the
 * result page once a non-empty result arrives. Each request's callback either schedules the next
 * poll through WaitingHandler's delayed message or launches WritingGuideResultActivity and
 * finishes, so only one chain of polls runs at a time. onStop cancels the in-flight request and
 * the pending message, and onResume starts a fresh chain, so polling happens only while the page
 * is visible.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityWaitingGeneratingBinding;
import com.telvorix.aiwriter.retrofit.api.GenerateAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;

/**
 * 文案生成等待页面
 * 10秒间隔轮询
 */
public class WaitingGeneratingActivity extends BaseActivity<ActivityWaitingGeneratingBinding> {

    /**
     * The same tag is passed with every getPdfUrl request and to cancelRequests in onStop, which
     * ties the cancel to this page's requests.
     */
    private final String TAG = getClass().getSimpleName();
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * 10 * 1000 ms = 10 seconds between an empty or failed answer and the next request.
     */
    private static final long INTERVAL = 10 * 1000L;
    private String orderId;
    private WaitingHandler waitingHandler;

    /**
     * The order id travels in the bundle under EXTRA_ORDER_ID and is read back by getExtras.
     */
    public static void launch(Context context,String orderId){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID,orderId);
        BaseActivity.goToActivity(context,WaitingGeneratingActivity.class,bundle);
    }

    @Override
    protected ActivityWaitingGeneratingBinding getViewBinding() {
        return ActivityWaitingGeneratingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        binding.toolbar.setOnBackClickListener(v -> {
            finish();
        });

        binding.gifView.setImageResource(R.drawable.generating);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop discards the handler, so a new one is made on each resume after a stop and polling
        // restarts at once when the page returns to the foreground. A resume without a stop keeps
        // the poll chain that is running.
        if (waitingHandler == null) {
            waitingHandler = new WaitingHandler();
            getPdfUrl();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both the running request and the queued delayed message must go, or a poll could still
        // fire after the page has stopped.
        RetrofitService.getInstance().cancelRequests(TAG);
        waitingHandler.removeCallbacksAndMessages(null);
        waitingHandler = null;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        super.getExtras(bundle);
        orderId = bundle.getString(EXTRA_ORDER_ID);
    }

    /**
     * The message content is ignored: any message triggers exactly one poll, and the handler runs
     * on the main thread because onResume creates it there.
     */
    class WaitingHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getPdfUrl();
        }
    }

    private void getPdfUrl(){
        GenerateAPIManager.getPdfUrl(orderId, TAG, new RetrofitCallBack<StringResultResponse>() {
            @Override
            public void onSuccess(StringResultResponse response) {
                if (shouldCancelAsyncWorker()) return;
                // A null response or an empty result means the text is not ready yet, so the next
                // poll is queued.
                if (response == null || TextUtils.isEmpty(response.getResult())) {
                    waitingHandler.sendEmptyMessageDelayed(0,INTERVAL);
                } else {
                    // Finishing here keeps the back key on the result page from returning to this
                    // waiting screen.
                    WritingGuideResultActivity.launch(WaitingGeneratingActivity.this, response.getResult(),orderId);
                    finish();
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) return;
                // Errors are retried the same way as an empty result, with no retry limit, until a
                // result arrives or the page stops.
                waitingHandler.sendEmptyMessageDelayed(0,INTERVAL);
            }
        });
    }
}
