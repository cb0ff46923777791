/*
 * Bottom dialog offering camera, gallery or cancel. Camera and gallery each call the matching
 * callback method, when a callback is set, and then dismiss; cancel only dismisses. What taking or
 * picking a picture does is left to the callback.
 */
package com.telvorix.aiwriter.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.DialogChoosePictureBinding;
import com.telvorix.aiwriter.dialog.base.BaseBottomDialog;

public class ChoosePictureDialog extends BaseBottomDialog<DialogChoosePictureBinding> {

    private Context context;
    private OnChoosePictureCallback onChoosePictureCallback;

    public ChoosePictureDialog(@NonNull Context context, OnChoosePictureCallback onChoosePictureCallback) {
        super(context);
        this.context = context;
        this.onChoosePictureCallback = onChoosePictureCallback;
    }

    @Override
    protected DialogChoosePictureBinding getViewBinding() {
        return DialogChoosePictureBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initView() {
        binding.takePictureBtn.setOnClickListener(onClickListener);
        binding.galleryBtn.setOnClickListener(onClickListener);
        binding.cancelBtn.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all three buttons and branches on the view id; an id that does not match
     * does nothing.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.take_picture_btn) {
            if (onChoosePictureCallback != null) onChoosePictureCallback.takePicture();
            dismiss();
        } else if (id == R.id.gallery_btn) {
            if (onChoosePictureCallback != null) onChoosePictureCallback.fromGallery();
            dismiss();
        } else if (id == R.id.cancel_btn) {
            dismiss();
        }
    };

    /**
     * At most one of these methods is called per tap, and it is called before the dialog closes.
     */
    public interface OnChoosePictureCallback {
        void takePicture();

        void fromGallery();
    }
}
