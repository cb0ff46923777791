/*
 * Feeds orders into a load-more list, showing each order's question and the day it was placed, and
 * passes a tapped order to the listener. The list only grows: setData appends each non-empty batch
 * to what is already held and rebinds everything, so a batch passed in twice appears twice. The
 * base class drives counting, creation and binding through the data-side hooks here.
 */
package com.telvorix.aiwriter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ItemViewOrderBinding;
import com.telvorix.aiwriter.retrofit.bean.OrderVO;
import com.telvorix.aiwriter.widget.loadmorerv.BaseLoadMoreRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrdersAdapter extends BaseLoadMoreRecycleViewAdapter {
    private Context context;
    private List<OrderVO> orders;
    private OnOrderClickListener onOrderClickListener;

    public MyOrdersAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    public void setData(List<OrderVO> data) {
        // Null or empty batches are ignored, so an empty next page leaves the list and its display
        // unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }
        orders.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    @Override
    protected int getDataItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(ItemViewOrderBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    protected void onDataBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderVO orderVO = orders.get(position);
        if (orderVO == null) {
            return;
        }
        OrderHolder orderHolder = (OrderHolder) holder;
        orderHolder.binding.questionTv.setText(orderVO.getQuestion());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // getOrderTime is taken as epoch milliseconds and formatted in the device's time zone; for
        // example 86400000 shows as 1970-01-02 in UTC.
        orderHolder.binding.orderTimeTv.setText(sdf.format(new Date(orderVO.getOrderTime())));
        orderHolder.binding.getRoot().setOnClickListener(view -> {
            if (onOrderClickListener != null) {
                onOrderClickListener.onClickOrder(orderVO);
            }
        });
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Every order row uses the same layout, so one type is enough.
        return 0;
    }

    class OrderHolder extends BaseViewHolder<ItemViewOrderBinding> {

        public OrderHolder(ItemViewOrderBinding binding) {
            super(binding);
        }
    }

    public interface OnOrderClickListener{
        void onClickOrder(OrderVO order);
    }
}
