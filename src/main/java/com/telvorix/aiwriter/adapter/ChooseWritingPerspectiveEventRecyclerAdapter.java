/*
 * Edits one required option and one optional option for either events or scenes, depending on the
 * type passed to setMainOption. setMainOption builds two rows: one from the first data item and
 * one blank entry built with true. Each row's EditText stores its trimmed text in the row's
 * OptionVO and marks it as custom input. The modify button sends the row position to the
 * IntConsumer, and the caller can answer with setOptionChanged. getOptionParam and
 * isRequiredOptionEmpty read the rows back, and edits to row 0 also run the text-changed runnable.
 */
package com.telvorix.aiwriter.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ItemViewChooseWritingPerspectiveEventRecyclerBinding;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;
import com.telvorix.aiwriter.retrofit.constant.ConsultOptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

public class ChooseWritingPerspectiveEventRecyclerAdapter extends RecyclerView.Adapter<ChooseWritingPerspectiveEventRecyclerAdapter.EventViewHolder> {

    /**
     * Either empty or exactly two rows: index 0 is the required option and index 1 is the optional
     * one.
     */
    private List<OptionVO> mOptionVOS;

    private IntConsumer mConsumer;

    private Runnable mTextChangedRunnable;

    /**
     * Compared with ConsultOptionType.EVENT; any other value gets the scene icons and hints.
     */
    private int mOptionType;

    public void setMainOption(List<OptionVO> data, int optionType) {
        if (mOptionVOS == null) {
            mOptionVOS = new ArrayList<>();
        } else {
            mOptionVOS.clear();
        }
        // Only the first item is used; a null or empty list leaves zero rows.
        if (null != data && data.size() > 0) {
            mOptionVOS.add(new OptionVO(data.get(0)));

            mOptionVOS.add(new OptionVO(null, true));

        }
        this.mOptionType = optionType;
        this.notifyDataSetChanged();
    }

    /**
     * Positions outside 0..size-1 are ignored. A custom-input choice blanks the row's text so the
     * user can type it; otherwise the chosen text is written into the existing row object, which
     * is then rebound.
     */
    public void setOptionChanged(int position, OptionVO dataItem) {
        if (position >=0 && position < mOptionVOS.size()) {
            OptionVO optionVO = mOptionVOS.get(position);
            optionVO.setOption(dataItem.isCustomInput() ? null : dataItem.getOption());
            optionVO.setCustomInput(dataItem.isCustomInput());
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps only rows with non-empty text, so an untouched optional row is dropped; returns null
     * if setMainOption has never run.
     */
    public List<OptionVO> getOptionParam() {
        return mOptionVOS == null ? null : mOptionVOS.stream()
                .filter(item -> !TextUtils.isEmpty(item.getOption()))
                .collect(Collectors.toList());
    }

    public boolean isRequiredOptionEmpty() {
        // True with no rows or when row 0 has no text, e.g. after the user erases the main option.
        return mOptionVOS == null || mOptionVOS.size() == 0 || TextUtils.isEmpty(mOptionVOS.get(0).getOption());
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new EventViewHolder(ItemViewChooseWritingPerspectiveEventRecyclerBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        OptionVO optionVO = mOptionVOS.get(position);
        if (mOptionType == ConsultOptionType.EVENT) {
            if (position == 0) {
                holder.binding.eventIv.setImageResource(R.drawable.icon_choose_writing_perspective_event_required);
                holder.binding.eventInput.setHint(R.string.main_event_input_hint);
            } else {
                holder.binding.eventIv.setImageResource(R.drawable.icon_choose_writing_perspective_event_optional);
                holder.binding.eventInput.setHint(R.string.option_event_input_hint);
            }
            holder.binding.modifyTv.setText(R.string.change_event);
        } else {
            if (position == 0) {
                holder.binding.eventIv.setImageResource(R.drawable.icon_choose_writing_perspective_scene_required);
                holder.binding.eventInput.setHint(R.string.main_scene_input_hint);
            } else {
                holder.binding.eventIv.setImageResource(R.drawable.icon_choose_writing_perspective_scene_optional);
                holder.binding.eventInput.setHint(R.string.option_scene_input_hint);
            }
            holder.binding.modifyTv.setText(R.string.change_scene);
        }
        // The watcher of an earlier bind goes first, so setText doesn't write into its item.
        holder.binding.eventInput.removeTextChangedListener(holder.watcher);
        holder.binding.eventInput.setText(optionVO.getOption());
        if (!TextUtils.isEmpty(optionVO.getOption())) {
            holder.binding.eventInput.setSelection(optionVO.getOption().length());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores trimmed text, so typing only spaces leaves the row empty and, for row 0,
                // makes isRequiredOptionEmpty true.
                optionVO.setOption(s.toString().trim());
                optionVO.setCustomInput(true);
                // Uses the holder's current adapter position rather than the position captured at
                // bind time to decide whether this is the required row.
                if (holder.getBindingAdapterPosition() == 0 && null != mTextChangedRunnable) {
                    mTextChangedRunnable.run();
                }
            }
        };
        // Only track typing while the field has focus, so recycled rows don't write into stale items
        holder.watcher = watcher;
        if (holder.binding.eventInput.hasFocus()) {
            holder.binding.eventInput.addTextChangedListener(watcher);
        }
        // Replaced on every bind, so focus always attaches and detaches the watcher of the latest
        // bind.
        holder.binding.eventInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                holder.binding.eventInput.addTextChangedListener(watcher);
            } else {
                holder.binding.eventInput.removeTextChangedListener(watcher);
            }
        });

        holder.binding.modifyTv.setOnClickListener(v -> {
            if (null != mConsumer) {
                // Sends the position captured at bind time, which the caller can pass back to
                // setOptionChanged.
                mConsumer.accept(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mOptionVOS == null ? 0 : mOptionVOS.size();
    }

    public void setOnEventConsumer(IntConsumer consumer) {
        this.mConsumer = consumer;
    }

    public void setOnTextChangedRunnable(Runnable runnable) {
        this.mTextChangedRunnable = runnable;
    }

    class EventViewHolder extends BaseViewHolder<ItemViewChooseWritingPerspectiveEventRecyclerBinding> {

        /**
         * The latest bind's watcher, kept so the next bind can detach it before refilling the
         * field.
         */
        private TextWatcher watcher;

        public EventViewHolder(ItemViewChooseWritingPerspectiveEventRecyclerBinding binding) {
            super(binding);
        }
    }
}
