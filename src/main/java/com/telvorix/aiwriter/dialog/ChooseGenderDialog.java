/*
 * Bottom dialog with male, female and cancel buttons. The given gender decides which button starts
 * selected and bold. Tapping male or female passes 0 or 1 to the callback and closes the dialog;
 * cancel closes it without calling the callback.
 */
package com.telvorix.aiwriter.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.DialogChooseGenderBinding;
import com.telvorix.aiwriter.dialog.base.BaseBottomDialog;

public class ChooseGenderDialog extends BaseBottomDialog<DialogChooseGenderBinding> {

    private Context context;
    /**
     * 0 highlights the male button and 1 the female button; any other value leaves both
     * unselected.
     */
    private int gender;
    private OnChooseGenderCallback onChooseGenderCallback;

    public ChooseGenderDialog(@NonNull Context context, Integer gender, OnChooseGenderCallback onChooseGenderCallback) {
        super(context);
        this.context = context;
        // Null is treated as 0, so with no gender given the male button shows as selected.
        this.gender = gender == null ? 0 : gender;
        this.onChooseGenderCallback = onChooseGenderCallback;
    }

    @Override
    protected DialogChooseGenderBinding getViewBinding() {
        return DialogChooseGenderBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initView() {
        binding.maleBtn.setOnClickListener(onClickListener);
        binding.femaleBtn.setOnClickListener(onClickListener);
        binding.cancelBtn.setOnClickListener(onClickListener);
        binding.femaleBtn.setSelected(gender == 1);
        binding.femaleBtn.setTypeface(gender == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.maleBtn.setSelected(gender == 0);
        binding.maleBtn.setTypeface(gender == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * The callback is optional; dismiss runs whether or not one is set.
     */
    private final View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.male_btn) {
            if (onChooseGenderCallback != null) {
                onChooseGenderCallback.onChoose(0);
            }
            dismiss();
        } else if (id == R.id.female_btn) {
            if (onChooseGenderCallback != null) {
                onChooseGenderCallback.onChoose(1);
            }
            dismiss();
        } else if (id == R.id.cancel_btn) {
            dismiss();
        }
    };

    public interface OnChooseGenderCallback {
        /**
         * Receives 0 for male or 1 for female.
         */
        void onChoose(Integer gender);
    }
}
