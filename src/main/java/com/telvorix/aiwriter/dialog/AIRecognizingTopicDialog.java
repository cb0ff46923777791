/*
 * Shows a loading dialog with an animated recognizing image and an optional title, which the user
 * cannot cancel. The title travels through the fragment arguments under "extra_title", is read
 * back in onCreate and applied in init. setTitle can replace it later on the live view.
 */
package com.telvorix.aiwriter.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.DialogAiRecognizingTopicBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;

public class AIRecognizingTopicDialog extends BaseDialogFragment<DialogAiRecognizingTopicBinding> {

    /**
     * Title taken from the arguments. It stays null when no arguments were set, and then the title
     * text from the layout is left in place.
     */
    private String mTitle;

    public static AIRecognizingTopicDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        AIRecognizingTopicDialog aiRecognizingTopicDialog = new AIRecognizingTopicDialog();
        aiRecognizingTopicDialog.setArguments(bundle);
        return aiRecognizingTopicDialog;
    }

    @Override
    protected DialogAiRecognizingTopicBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogAiRecognizingTopicBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("extra_title");
        }
    }

    @Override
    protected void init(View view) {
        // With setCancelable(false), a back press or a touch outside does not close the dialog;
        // only a dismiss call does.
        setCancelable(false);
        binding.gifView.setImageResource(R.drawable.loading_recognizing);
        if (!TextUtils.isEmpty(mTitle)) {
            binding.titleTv.setText(mTitle);
        }

    }

    /**
     * Writes straight to the bound view, so it works only once the view has been created and
     * bound.
     */
    public void setTitle(String title) {
        binding.titleTv.setText(title);
    }
}
