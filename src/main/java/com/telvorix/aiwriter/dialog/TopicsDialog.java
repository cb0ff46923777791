/*
 * Shows a bottom dialog that lists topic options and reports the tapped one to a caller-supplied
 * callback. initView sizes the sheet, shows the option count in the title and attaches
 * TopicsAdapter. The inner adapter reads the dialog's optionVOs field directly, so updateData only
 * swaps that field, refreshes the title and notifies the adapter. The first four rows get a
 * numbered icon in front of the text. Tapping any row calls the callback and then dismisses the
 * dialog.
 */
package com.telvorix.aiwriter.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.app.ActivityStackManager;
import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.DialogTopicsBinding;
import com.telvorix.aiwriter.databinding.ItemViewTopicBinding;
import com.telvorix.aiwriter.dialog.base.BaseBottomDialog;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.widget.CenterImageSpan;
import com.telvorix.aiwriter.widget.itemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

public class TopicsDialog extends BaseBottomDialog<DialogTopicsBinding> {

    private Context context;
    private List<OptionVO> optionVOs;

    private OnOptionSelectionCallback onOptionSelectionCallback;
    private TopicsAdapter adapter;

    public TopicsDialog(@NonNull Context context, List<OptionVO> optionVOs, OnOptionSelectionCallback onOptionSelectionCallback) {
        super(context);
        this.context = context;
        this.optionVOs = optionVOs;
        this.onOptionSelectionCallback = onOptionSelectionCallback;
    }

    @Override
    protected DialogTopicsBinding getViewBinding() {
        return DialogTopicsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams lp = binding.root.getLayoutParams();
        // Height is the screen height (index 1 of the metrics) minus 152 dp minus the status bar.
        // For example, a 2400 px screen where dip2px(152) returns 456 and the status bar is 72 px
        // gives a sheet 1872 px tall.
        lp.height = CommonUtils.getScreenDisplayMetrics(ActivityStackManager.getInstance().peekActivity())[1]
                - CommonUtils.dip2px(152) - CommonUtils.getStatusBarHeight(context);
        binding.root.setLayoutParams(lp);

        binding.dialogTitleTv.setText(context.getString(R.string.contain_topics_count, optionVOs.size()));

        binding.topicsRv.setLayoutManager(new LinearLayoutManager(context));
        // Adds an 8 dp transparent gap between rows instead of a visible divider line.
        binding.topicsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(CommonUtils.dip2px(8))
                .colorResId(R.color.transparent).build());
        adapter = new TopicsAdapter();

        binding.topicsRv.setAdapter(adapter);

        binding.closeBtn.setOnClickListener(v -> dismiss());

    }

    /**
     * Must be called only after initView has run, because binding and adapter are assigned there.
     * A full notifyDataSetChanged is needed because the adapter reads this field directly.
     */
    public void updateData(List<OptionVO> optionVOs) {
        this.optionVOs = optionVOs;
        binding.dialogTitleTv.setText(context.getString(R.string.contain_topics_count, optionVOs.size()));
        adapter.notifyDataSetChanged();
    }

    public interface OnOptionSelectionCallback {
        void onSelection(OptionVO optionVO);
    }

    class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicHolder> {
        /**
         * One icon per leading position: rows 0 to 3 get icons 1 to 4, and later rows get none.
         */
        int[] topicTags = new int[]{R.drawable.icon_topic_1, R.drawable.icon_topic_2,
                R.drawable.icon_topic_3, R.drawable.icon_topic_4};

        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopicHolder(ItemViewTopicBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
            OptionVO optionVO = optionVOs.get(position);
            // Null entries are skipped, so the recycled holder keeps its previous text and click
            // listener.
            if (optionVO != null) {
                if (position < topicTags.length) {
                    // The regex matches <br>, <br/> and <br /> and turns each into CRLF. For
                    // example, "A<br/>B" becomes "@ A\r\nB". The span below then replaces the "@"
                    // at index 0 with the icon, and the space keeps it apart from the text.
                    SpannableStringBuilder builder = new SpannableStringBuilder("@ " + optionVO.getOption().replaceAll("<br\\s*/?>", "\r\n"));
                    builder.setSpan(new CenterImageSpan(context, topicTags[position]), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    holder.binding.topicTitleTv.setText(builder);
                } else {
                    // Rows from index 4 onward show the option string unchanged, with no icon and
                    // no <br> conversion.
                    holder.binding.topicTitleTv.setText(optionVO.getOption());
                }
                // The callback runs before dismiss, so the caller receives the choice while the
                // dialog is still open.
                holder.binding.getRoot().setOnClickListener(view -> {
                    if (onOptionSelectionCallback != null) {
                        onOptionSelectionCallback.onSelection(optionVO);
                    }
                    dismiss();
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
            return optionVOs == null ? 0 : optionVOs.size();
        }

        class TopicHolder extends BaseViewHolder<ItemViewTopicBinding> {
            public TopicHolder(ItemViewTopicBinding binding) {
                super(binding);
            }
        }
    }
}
