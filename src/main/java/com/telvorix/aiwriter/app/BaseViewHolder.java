package com.telvorix.aiwriter.app;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewHolder over a view binding. The item view is the binding's root.
 */
public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    public BaseViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
