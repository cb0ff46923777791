/*
 * Binds the camera capture layout, R.layout.ocr_take_picture, exposing the album button, the
 * camera view and the take-photo button under an OCRCameraLayout root. Both inflate overloads
 * route through bind, which resolves the three children in order and throws on the first one
 * absent, so a returned binding always has all three set.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.ocr.CameraView;
import com.telvorix.aiwriter.ocr.OCRCameraLayout;

public final class OcrTakePictureBinding implements ViewBinding {
  @NonNull
  private final OCRCameraLayout rootView;

  @NonNull
  public final ImageView albumBtn;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView takePhotoBtn;

  private OcrTakePictureBinding(@NonNull OCRCameraLayout rootView, @NonNull ImageView albumBtn,
      @NonNull CameraView cameraView, @NonNull ImageView takePhotoBtn) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.cameraView = cameraView;
    this.takePhotoBtn = takePhotoBtn;
  }

  @Override
  @NonNull
  public OCRCameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The view is added by hand after inflation, so
    // bind runs on it either way.
    View root = inflater.inflate(R.layout.ocr_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrTakePictureBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is not found.
    int id;
    // Checks run album_btn, then camera_view, then take_photo_btn. With camera_view and
    // take_photo_btn both missing, the error reports camera_view.
    missingId: {
      id = R.id.album_btn;
      ImageView albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.take_photo_btn;
      ImageView takePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      // The cast only happens after every lookup succeeds, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new OcrTakePictureBinding((OCRCameraLayout) rootView, albumBtn, cameraView,
          takePhotoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
