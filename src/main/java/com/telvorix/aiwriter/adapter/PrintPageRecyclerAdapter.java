/*
 * Shows pages as rows that switch between selected and unselected on each tap, keeping the choice
 * for each position in a SparseBooleanArray.
 */
package com.telvorix.aiwriter.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.databinding.ItemViewPrintPageRecyclerBinding;

public class PrintPageRecyclerAdapter extends RecyclerView.Adapter<PrintPageRecyclerAdapter.PageViewHolder>{
    private SparseBooleanArray mSelectedPages;
    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(ItemViewPrintPageRecyclerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // Positions never put into the array read as false, so each page starts unselected.
        holder.itemView.setSelected(mSelectedPages.get(position));
        holder.itemView.setOnClickListener(view ->{
            // Flips the stored value, then rebinds only this row so its selected state is redrawn
            // from the array.
            mSelectedPages.put(position, !mSelectedPages.get(position));
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class PageViewHolder extends BaseViewHolder<ItemViewPrintPageRecyclerBinding> {

        public PageViewHolder(ItemViewPrintPageRecyclerBinding binding) {
            super(binding);
        }
    }
}
