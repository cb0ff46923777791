/*
 * Lists event options as numbered rows and passes the tapped option to a consumer. setData
 * replaces the list and, for any non-null input, appends a fixed "自定义" entry built with true, so
 * three options give four rows and an empty list gives one. A null list leaves zero rows. Row text
 * comes from title_seq_format with the 1-based position and the option text. Taps are ignored
 * while no consumer is set.
 */
package com.telvorix.aiwriter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ItemViewChooseEventRecyclerBinding;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ChooseEventRecyclerAdapter extends RecyclerView.Adapter<ChooseEventRecyclerAdapter.EventViewHolder> {

    /**
     * Created on the first setData, then cleared and refilled in place.
     */
    private List<OptionVO> mOptionVOS;

    private Consumer<OptionVO> mConsumer;

    public void setData(List<OptionVO> data) {
        if (mOptionVOS == null) {
            mOptionVOS = new ArrayList<>();
        } else {
            mOptionVOS.clear();
        }
        if (data != null) {
            mOptionVOS.addAll(data);
            mOptionVOS.add(new OptionVO("自定义", true));
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new EventViewHolder(ItemViewChooseEventRecyclerBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        OptionVO optionVO = mOptionVOS.get(position);
        // Position 0 is shown as number 1.
        holder.binding.eventTv.setText(holder.itemView.getContext().getString(R.string.title_seq_format, (position + 1), optionVO.getOption()));
        holder.itemView.setOnClickListener(v -> {
            if (null != mConsumer) {
                mConsumer.accept(optionVO);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mOptionVOS == null ? 0 : mOptionVOS.size();
    }

    public void setOnConsumer(Consumer<OptionVO> consumer) {
        this.mConsumer = consumer;
    }

    class EventViewHolder extends BaseViewHolder<ItemViewChooseEventRecyclerBinding> {

        public EventViewHolder(ItemViewChooseEventRecyclerBinding binding) {
            super(binding);
        }
    }
}
