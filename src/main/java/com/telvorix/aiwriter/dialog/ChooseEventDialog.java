/*
 * Bottom dialog listing OptionVO items in a vertical RecyclerView with transparent 8dp gaps
 * between rows. The list and the consumer given at construction are handed to a
 * ChooseEventRecyclerAdapter in initView, and the close icon dismisses. setData swaps both the
 * list and the consumer on the existing adapter.
 */
package com.telvorix.aiwriter.dialog;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvorix.aiwriter.adapter.ChooseEventRecyclerAdapter;
import com.telvorix.aiwriter.databinding.DialogChooseEventBinding;
import com.telvorix.aiwriter.dialog.base.BaseBottomDialog;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.widget.itemdecoration.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.function.Consumer;

public class ChooseEventDialog extends BaseBottomDialog<DialogChooseEventBinding> {

    private ChooseEventRecyclerAdapter mAdapter;
    private List<OptionVO> mOptionVOS;
    private Consumer<OptionVO> mEventConsumer;

    public ChooseEventDialog(@NonNull Context context, List<OptionVO> optionVOS,
                             Consumer<OptionVO> eventConsumer) {
        super(context);
        mOptionVOS = optionVOS;
        mEventConsumer = eventConsumer;
    }

    @Override
    protected DialogChooseEventBinding getViewBinding() {
        return DialogChooseEventBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.closeIv.setOnClickListener(v -> dismiss());
        mAdapter = new ChooseEventRecyclerAdapter();
        mAdapter.setOnConsumer(mEventConsumer);

        binding.eventRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is transparent, so it only adds 8dp of spacing, converted to pixels, between
        // rows.
        binding.eventRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .size(CommonUtils.dip2px(8f))
                .build());
        binding.eventRv.setAdapter(mAdapter);
        mAdapter.setData(mOptionVOS);
    }

    /**
     * Uses mAdapter, which initView creates, so it must be called only after initView has run. The
     * fields are updated along with the adapter.
     */
    public void setData(List<OptionVO> optionVOS, Consumer<OptionVO> optionConsumer) {
        mOptionVOS = optionVOS;
        mEventConsumer = optionConsumer;
        mAdapter.setOnConsumer(optionConsumer);
        mAdapter.setData(optionVOS);
    }
}
