/*
 * Lists the user's orders in pages and routes each tapped order by its state. orderList asks
 * OrderAPIManager for page `page` of SIZE items, and the load-more listener calls it again for the
 * next page. A REVIEWING order starts a consult request behind a progress dialog. A topic answer
 * opens a TopicsDialog whose choice calls next, and any other answer opens
 * ChooseWritingPerspectiveActivity. A GENERATING order asks for a PDF URL, and a FINISHED order
 * opens its result directly. Every request carries TAG so that onStop can cancel them, and each
 * callback returns early when shouldCancelAsyncWorker() says so, before touching views.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.adapter.MyOrdersAdapter;
import com.telvorix.aiwriter.constant.OrderState;
import com.telvorix.aiwriter.databinding.ActivityMyOrdersBinding;
import com.telvorix.aiwriter.dialog.AIRecognizingTopicDialog;
import com.telvorix.aiwriter.dialog.TopicsDialog;
import com.telvorix.aiwriter.retrofit.api.ConsultAPIManager;
import com.telvorix.aiwriter.retrofit.api.GenerateAPIManager;
import com.telvorix.aiwriter.retrofit.api.OrderAPIManager;
import com.telvorix.aiwriter.retrofit.bean.DataPage;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.retrofit.bean.OrderVO;
import com.telvorix.aiwriter.retrofit.constant.ConsultOptionType;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.ConsultResponse;
import com.telvorix.aiwriter.retrofit.response.StringResultResponse;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;
import com.telvorix.aiwriter.widget.itemdecoration.HorizontalDividerItemDecoration;
import com.telvorix.aiwriter.widget.loadmorerv.LoadMoreRecycleView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyOrdersActivity extends BaseActivity<ActivityMyOrdersBinding> {
    public static void launch(Context context) {
        goToActivity(context, MyOrdersActivity.class);
    }

    /**
     * SIZE is the number of orders asked for per page.
     */
    private static final int SIZE = 10;

    @Override
    protected ActivityMyOrdersBinding getViewBinding() {
        return ActivityMyOrdersBinding.inflate(getLayoutInflater());
    }

    private MyOrdersAdapter adapter;

    private AIRecognizingTopicDialog recognizingdialog;

    private TopicsDialog topicsDialog;

    /**
     * topicsResponse is kept in a field so that the dialog listener, which is built once, uses the
     * latest consult response and not the one it was built with.
     */
    private ConsultResponse topicsResponse;

    /**
     * TAG is the class's simple name and marks every request from this screen for cancellation in
     * onStop.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * page is the zero-based index of the next page to fetch. It grows only after a successful,
     * non-null response.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);

        binding.toolbar.setOnBackClickListener(v -> finish());
        binding.ordersRv.setLayoutManager(new LinearLayoutManager(this));

        // The divider is transparent, so it only adds 8dp of space between order cards.
        binding.ordersRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size(CommonUtils.dip2px(8))
                        .colorResId(R.color.transparent)
                        .build());

        adapter = new MyOrdersAdapter(this);
        binding.ordersRv.setAdapter(adapter);

        // Each load-more request calls orderList with the current page value.
        binding.ordersRv.setOnLoadMoreListener(onLoadMoreListener);
        adapter.setOnOrderClickListener(onOrderClickListener);

        orderList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests for this screen are cancelled when it stops, so their callbacks do not
        // run against a hidden screen.
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // topicsDialog is built once and reused across taps, then dismissed and dropped with the
        // activity.
        if (topicsDialog != null) {
            topicsDialog.dismiss();
        }
        topicsDialog = null;
    }

    /**
     * Each call builds a new dialog and keeps only the latest in the field, which
     * hideRecognizingDialog dismisses and clears.
     */
    private void showRecognizingDialog() {
        recognizingdialog = new AIRecognizingTopicDialog();
        recognizingdialog.show(getSupportFragmentManager(), "AIRecognizingTopicDialog");
    }

    private void hideRecognizingDialog() {
        recognizingdialog.dismiss();
        recognizingdialog = null;
    }

    private final LoadMoreRecycleView.OnLoadMoreListener onLoadMoreListener = this::orderList;

    /**
     * Orders in any state other than these three do nothing on tap.
     */
    private final MyOrdersAdapter.OnOrderClickListener onOrderClickListener = vo -> {
        int state = vo.getState();
        // The request is sent before the dialog is shown; its callback is asynchronous, so it runs
        // after show and then hides the dialog.
        if (state == OrderState.REVIEWING) {
            // 补充主题
            init(vo.getOrderId());
            showRecognizingDialog();

        } else if (state == OrderState.GENERATING) {
            getPdfUrl(vo.getOrderId());

        } else if (state == OrderState.FINISHED) {
            WritingGuideResultActivity.launch(MyOrdersActivity.this, vo.getPdfUrl(), vo.getOrderId());
        }
    };

    private void orderList() {
        OrderAPIManager.orderList(
                page,
                SIZE,
                TAG,
                new RetrofitCallBack<DataPage<OrderVO>>() {
                    @Override
                    public void onSuccess(DataPage<OrderVO> response) {
                        if (shouldCancelAsyncWorker())
                            return;
                        binding.ordersRv.setLoadMoreComplete();

                        if (response != null) {
                            // The empty-state text is swapped for the list only when a page has
                            // items, so an empty first page leaves the placeholder visible.
                            if (!response.getDataList().isEmpty()) {
                                if (binding.defaultTv.getVisibility() == View.VISIBLE) {
                                    binding.defaultTv.setVisibility(View.GONE);
                                    binding.ordersRv.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.setData(response.getDataList());

                            page++;

                            // For example, with totalPage 3, the first success sets page to 1 and
                            // 3 > 1 allows more loads. After the third page, page is 3 and loading
                            // stops.
                            binding.ordersRv.setCanLoadMore(response.getTotalPage() > page);
                        }
                    }

                    @Override
                    public void onError(CustomException e) {
                        if (shouldCancelAsyncWorker())
                            return;
                        // An error leaves page unchanged, so the next load-more asks for the same
                        // page again.
                        binding.ordersRv.setLoadMoreComplete();
                        ToastManager.showToast(MyOrdersActivity.this, e.getMessage());
                    }
                }
        );
    }

    private void init(String orderId) {

        ConsultAPIManager.init(orderId, TAG, new RetrofitCallBack<ConsultResponse>() {
            @Override
            public void onSuccess(ConsultResponse response) {
                if (shouldCancelAsyncWorker())
                    return;
                hideRecognizingDialog();
                // A null response or context only closes the progress dialog; nothing else opens.
                if (response == null
                        || response.getContext() == null) {
                    return;
                }

                if (response.getOptionType() == ConsultOptionType.TOPIC) {
                    topicsResponse = response;
                    // The dialog is built on the first topic answer; later answers only replace
                    // its options before it is shown again.
                    if (topicsDialog == null) {
                        topicsDialog = new TopicsDialog(
                                MyOrdersActivity.this,
                                response.getOptions(),
                                vo -> {
                                    showRecognizingDialog();

                                    next(topicsResponse.getContext(),
                                            topicsResponse.getOrderId(),
                                            Collections.singletonList(vo),
                                            topicsResponse.getCurrentIndex());
                                });
                    } else
                        topicsDialog.updateData(response.getOptions());

                    topicsDialog.show();
                } else {
                    ChooseWritingPerspectiveActivity.launch(
                            MyOrdersActivity.this,
                            response
                    );
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker())
                    return;
                hideRecognizingDialog();
                ToastManager.showToast(MyOrdersActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Sends the chosen option to ConsultAPIManager.next under the same progress dialog. A non-null
     * answer opens the perspective screen, and an error shows its message as a toast.
     */
    private void next(Map<String, String> context, String orderId, List<OptionVO> list, int currentIndex) {
        ConsultAPIManager.next(context, orderId, list, currentIndex, TAG, new RetrofitCallBack<ConsultResponse>() {
            @Override
            public void onSuccess(ConsultResponse response) {
                if (shouldCancelAsyncWorker())
                    return;
                hideRecognizingDialog();
                if (response != null) {
                    ChooseWritingPerspectiveActivity.launch(MyOrdersActivity.this, response);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker())
                    return;
                hideRecognizingDialog();
                ToastManager.showToast(MyOrdersActivity.this, e.getMessage());
            }
        });
    }

    private void getPdfUrl(String orderId) {
        GenerateAPIManager.getPdfUrl(orderId, TAG, new RetrofitCallBack<StringResultResponse>() {
            @Override
            public void onSuccess(StringResultResponse response) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                // Only a non-empty URL opens the result screen; a null or empty result means the
                // PDF is not ready, so the waiting screen opens.
                if (response != null && !TextUtils.isEmpty(response.getResult())) {
                    WritingGuideResultActivity.launch(MyOrdersActivity.this, response.getResult(), orderId);
                } else {
                    WaitingGeneratingActivity.launch(MyOrdersActivity.this, orderId);
                }
            }

            @Override
            public void onError(CustomException e) {
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                // Errors also lead to the waiting screen, with no toast.
                WaitingGeneratingActivity.launch(MyOrdersActivity.this, orderId);
            }
        });
    }
}
