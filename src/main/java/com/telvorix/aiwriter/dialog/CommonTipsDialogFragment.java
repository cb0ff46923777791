/*
 * Dialog fragment that shows a title, a body text and a confirm button that closes it. newInstance
 * stores both strings in the arguments under "extra_title" and "extra_content". onCreate reads
 * them into fields, and init binds them to the views.
 */
package com.telvorix.aiwriter.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.databinding.FragmentCommonTipsDialogBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;

public class CommonTipsDialogFragment extends BaseDialogFragment<FragmentCommonTipsDialogBinding> {

    private String mTitle;
    private String mContent;

    /**
     * Create the fragment through this factory, because onCreate reads the arguments without a
     * null check.
     */
    public static CommonTipsDialogFragment newInstance(String title, String content) {
        CommonTipsDialogFragment fragment = new CommonTipsDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentCommonTipsDialogBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCommonTipsDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString("extra_title");
        mContent = getArguments().getString("extra_content");
    }

    @Override
    protected void init(View view) {
        binding.titleTv.setText(mTitle);
        binding.contentTv.setText(mContent);

        binding.confirmTv.setOnClickListener(view1 -> {
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
    }
}
