/*
 * Shows one cell per entry in AppConstants.GRADES, labelled through AppTextUtil, and marks the
 * cell whose grade equals selectedGrade as selected. Tapping an unselected cell stores its grade,
 * requests a rebind of every cell so the old selection clears, and then reports the grade to the
 * callback if one is set. Tapping the already selected cell does nothing.
 */
package com.telvorix.aiwriter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvorix.aiwriter.app.BaseViewHolder;
import com.telvorix.aiwriter.constant.AppConstants;
import com.telvorix.aiwriter.databinding.ItemViewChooseGradeGridBinding;
import com.telvorix.aiwriter.util.AppTextUtil;

public class ChooseGradeGridAdapter extends RecyclerView.Adapter<ChooseGradeGridAdapter.GradeGridHolder> {

    private OnGradeSelectedCallback onGradeSelectedCallback;

    private int selectedGrade = -1;

    private Context context;

    public ChooseGradeGridAdapter(Context context, Integer selectedGrade) {
        this.context = context;
        // The Integer argument is unboxed, so passing null throws NullPointerException; a grade
        // not in GRADES leaves every cell unselected.
        this.selectedGrade = selectedGrade;
    }


    public interface OnGradeSelectedCallback{
        void onSelected(int grade);
    }

    public void setOnGradeSelectedCallback(OnGradeSelectedCallback cb){
        this.onGradeSelectedCallback = cb;
    }

    @NonNull
    @Override
    public GradeGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewChooseGradeGridBinding binding = ItemViewChooseGradeGridBinding.inflate(LayoutInflater.from(context), parent, false);
        return new GradeGridHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull GradeGridHolder holder, int position) {
        // Captured at bind time; the full refresh after each change rebinds cells so their
        // listeners see the new choice.
        final boolean selected = selectedGrade == AppConstants.GRADES[position];
        holder.binding.gradeTitleTv.setText(AppTextUtil.getGradeText(AppConstants.GRADES[position]));
        holder.binding.gradeTitleTv.setSelected(selected);
        holder.binding.gradeTitleTv.setOnClickListener(v -> {
            if (!selected){
                selectedGrade = AppConstants.GRADES[position];
                // The refresh is requested before the callback runs, and the callback receives the
                // newly stored grade.
                notifyDataSetChanged();

                if (this.onGradeSelectedCallback != null){
                    this.onGradeSelectedCallback.onSelected(selectedGrade);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return AppConstants.GRADES.length;
    }


    class GradeGridHolder extends BaseViewHolder<ItemViewChooseGradeGridBinding> {
        public GradeGridHolder(ItemViewChooseGradeGridBinding binding) {
            super(binding);
        }
    }
}
