/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports the choice as a
 * boolean. The factory methods put the three strings into the fragment arguments, onCreate reads
 * them back, and init fills the views. The callback is a plain field set through
 * setOnButtonClickCallback, not part of the arguments. Either button calls it, if one is set, and
 * then dismisses.
 */
package com.telvorix.aiwriter.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.databinding.DialogTwoBtnsInformationBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;

public class TwoBtnsInformationDialog extends BaseDialogFragment<DialogTwoBtnsInformationBinding> {
    private OnButtonClickCallback onButtonClickCallback;

    public void setOnButtonClickCallback(OnButtonClickCallback onButtonClickCallback) {
        this.onButtonClickCallback = onButtonClickCallback;
    }

    private String title;
    private String content;
    private String confirmBtnName;

    public static TwoBtnsInformationDialog newInstance(String title, String content) {
        // Passes a null label, so init keeps the confirm button's layout text.
        return newInstance(title, content, null);
    }

    public static TwoBtnsInformationDialog newInstance(String title, String content, String confirmBtnName) {
        TwoBtnsInformationDialog dialog = new TwoBtnsInformationDialog();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_content", content);
        args.putString("extra_confirm_btn_name", confirmBtnName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected DialogTwoBtnsInformationBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogTwoBtnsInformationBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("extra_title");
        content = getArguments().getString("extra_content");
        // Assumes the dialog was created through newInstance; if it was not, getArguments()
        // returns null here.
        confirmBtnName = getArguments().getString("extra_confirm_btn_name");
    }

    @Override
    protected void init(View view) {
        binding.titleTv.setText(title);
        binding.contentTv.setText(content);
        // Null or empty leaves the layout's default label on the confirm button.
        if (!TextUtils.isEmpty(confirmBtnName)) {
            binding.confirmBtn.setText(confirmBtnName);
        }
        binding.cancelBtn.setOnClickListener(v -> {
            if (onButtonClickCallback != null) {
                // Cancel reports false and Confirm reports true. Dismissal follows in both cases,
                // whether or not a callback is set.
                onButtonClickCallback.onConfirm(false);
            }
            dismiss();
        });
        binding.confirmBtn.setOnClickListener(v -> {
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onConfirm(true);
            }
            dismiss();
        });
    }


    public interface OnButtonClickCallback {
        void onConfirm(boolean isConfirm);
    }

}
