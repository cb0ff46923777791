/*
 * Shows a list of options as titles and marks one of them as chosen by setting the row's selected
 * state and a bold typeface. The chosen row is held only as an index, mSelectedPosition, where -1
 * means none. A click does not move it; it hands the option and its position to the listener, so
 * the caller decides and then calls setSelectedPosition. Both setters rebind every row.
 */
package com.telvorix.aiwriter.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ItemViewChooseWritingPerspectiveTitleRecyclerBinding;
import com.telvorix.aiwriter.retrofit.bean.OptionVO;

import java.util.List;

public class ChooseWritingPerspectiveTitleRecyclerAdapter extends RecyclerView.Adapter<ChooseWritingPerspectiveTitleRecyclerAdapter.TitleViewHolder>{
    private List<OptionVO> mOptionVOS;
    /**
     * -1 matches no row, so nothing is shown as chosen until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;
    private OnOptionClickListener onOptionClickListener;

    public void setData(List<OptionVO> optionVOS) {
        mOptionVOS = optionVOS;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(ItemViewChooseWritingPerspectiveTitleRecyclerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        OptionVO optionVO = mOptionVOS.get(position);
        // Both branches set the state because holders are reused; a row once bound as chosen would
        // otherwise stay bold.
        if (mSelectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.binding.titleTv.setTypeface(null, Typeface.BOLD);
        } else {
            holder.itemView.setSelected(false);
            holder.binding.titleTv.setTypeface(null, Typeface.NORMAL);
        }
        holder.binding.titleTv.setText(optionVO.getOption());
        holder.itemView.setOnClickListener(view -> {
            if (onOptionClickListener != null) {
                // The position is read at click time rather than captured at bind, since rows can
                // shift after binding; it is -1 (NO_POSITION) if the row has been removed.
                onOptionClickListener.onClick(optionVO, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptionVOS == null ? 0 : mOptionVOS.size();
    }

    class TitleViewHolder extends BaseViewHolder<ItemViewChooseWritingPerspectiveTitleRecyclerBinding> {

        public TitleViewHolder(ItemViewChooseWritingPerspectiveTitleRecyclerBinding binding) {
            super(binding);
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }
    public interface OnOptionClickListener{
        void onClick(OptionVO optionVO,int pos);
    }
}
