/*
 * Guide overlay for OCR that records, as soon as it is set up, that the first OCR use has passed.
 * It closes on any tap on its root view.
 */
package com.telvorix.aiwriter.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvorix.aiwriter.databinding.DialogOcrGuideBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;

public class OcrGuideDialog extends BaseDialogFragment<DialogOcrGuideBinding> {
    @Override
    protected DialogOcrGuideBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogOcrGuideBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(View view) {
        // The flag is cleared when the view is set up, not on dismiss, so the guide counts as seen
        // once it has been shown.
        PreferManager.setFirstUseOcr(false);
        binding.getRoot().setOnClickListener(v -> dismiss());
    }
}
