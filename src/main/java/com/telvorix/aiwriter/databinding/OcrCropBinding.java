/*
 * Wraps the crop screen inflated from R.layout.ocr_crop, holding typed references to its cancel,
 * rotate and confirm controls, the crop and overlay views, their container and a tips label.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or hand an already inflated view straight to bind. bind looks up each required child once
 * and fails fast on the first absent one. As a result, every public field of a returned instance
 * is non-null and fixed for its lifetime.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.ocr.CropView;
import com.telvorix.aiwriter.ocr.FrameOverlayView;
import com.telvorix.aiwriter.ocr.OCRCameraLayout;
import com.telvorix.aiwriter.ocr.OCRFrameLayout;

public final class OcrCropBinding implements ViewBinding {
  @NonNull
  private final OCRCameraLayout rootView;

  @NonNull
  public final TextView cropCancelBtn;

  @NonNull
  public final ImageView cropConfirmBtn;

  @NonNull
  public final OCRFrameLayout cropContentContainer;

  @NonNull
  public final TextView cropRotateBtn;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final FrameOverlayView overlayView;

  @NonNull
  public final TextView tips;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private OcrCropBinding(@NonNull OCRCameraLayout rootView, @NonNull TextView cropCancelBtn,
      @NonNull ImageView cropConfirmBtn, @NonNull OCRFrameLayout cropContentContainer,
      @NonNull TextView cropRotateBtn, @NonNull CropView cropView,
      @NonNull FrameOverlayView overlayView, @NonNull TextView tips) {
    this.rootView = rootView;
    this.cropCancelBtn = cropCancelBtn;
    this.cropConfirmBtn = cropConfirmBtn;
    this.cropContentContainer = cropContentContainer;
    this.cropRotateBtn = cropRotateBtn;
    this.cropView = cropView;
    this.overlayView = overlayView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public OCRCameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it; attaching is done by hand below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ocr_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrCropBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is not found.
    int id;
    // Lookups run in this fixed order. If both crop_view and tips are absent, id still holds
    // crop_view when the break fires, so the exception names that one.
    missingId: {
      id = R.id.crop_cancel_btn;
      TextView cropCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cropCancelBtn == null) {
        break missingId;
      }

      id = R.id.crop_confirm_btn;
      ImageView cropConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (cropConfirmBtn == null) {
        break missingId;
      }

      id = R.id.crop_content_container;
      OCRFrameLayout cropContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropContentContainer == null) {
        break missingId;
      }

      id = R.id.crop_rotate_btn;
      TextView cropRotateBtn = ViewBindings.findChildViewById(rootView, id);
      if (cropRotateBtn == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      FrameOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only once all seven children have been found; the cast throws ClassCastException
      // if the view passed to bind is not an OCRCameraLayout.
      return new OcrCropBinding((OCRCameraLayout) rootView, cropCancelBtn, cropConfirmBtn,
          cropContentContainer, cropRotateBtn, cropView, overlayView, tips);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
