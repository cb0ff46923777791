/*
 * One-button message dialog. newInstance puts the title and content into the arguments, and
 * onCreate copies them into mTitle and mContent. init then shows both texts and makes the confirm
 * text dismiss the dialog.
 */
package com.telvorix.aiwriter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.databinding.DialogOptionNoConsultBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;

public class OptionNoConsultDialogFragment extends BaseDialogFragment<DialogOptionNoConsultBinding> {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_CONTENT = "extra_content";

    private String mTitle;
    private String mContent;

    @Override
    protected DialogOptionNoConsultBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogOptionNoConsultBinding.inflate(inflater, container, false);
    }

    public static OptionNoConsultDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CONTENT, content);
        OptionNoConsultDialogFragment fragment = new OptionNoConsultDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built with newInstance or otherwise given arguments, because
        // onCreate and setText read them directly.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mContent = getArguments().getString(EXTRA_CONTENT);
    }

    @Override
    protected void init(View rootView) {
        binding.titleTv.setText(mTitle);
        binding.contentTv.setText(mContent);
        binding.confirmTv.setOnClickListener(view -> {
            // dismissAllowingStateLoss lets a tap close the dialog even after the host saved its
            // state, where dismiss would throw.
            dismissAllowingStateLoss();
        });
    }

    /**
     * The new text goes into the arguments, which onCreate reads when the dialog is shown again
     * and after recreation.
     */
    public void setText(String title, String content) {
        getArguments().putString(EXTRA_TITLE, title);
        getArguments().putString(EXTRA_CONTENT, content);
    }
}
