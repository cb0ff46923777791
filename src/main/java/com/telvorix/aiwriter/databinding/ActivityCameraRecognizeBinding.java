/*
 * Wraps the camera recognition layout as typed fields: a close button, a grid overlay, a guide
 * button and two included sub-layouts, one for cropping and one for taking a picture. The two
 * sub-layouts are exposed as their own nested bindings. bind finds every child by id and fails
 * with the resource name of the first absent one. For each included container it binds the found
 * view with that sub-layout's binding class. The root must be a RelativeLayout.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.GridLineView;

public final class ActivityCameraRecognizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final OcrCropBinding cropContainer;

  @NonNull
  public final GridLineView grid;

  @NonNull
  public final TextView showGuideBtn;

  @NonNull
  public final OcrTakePictureBinding takePictureContainer;

  /**
   * Private; bind is the only route, and it passes nested bindings rather than raw views for both
   * containers.
   */
  private ActivityCameraRecognizeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull OcrCropBinding cropContainer,
      @NonNull GridLineView grid, @NonNull TextView showGuideBtn,
      @NonNull OcrTakePictureBinding takePictureContainer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.cropContainer = cropContainer;
    this.grid = grid;
    this.showGuideBtn = showGuideBtn;
    this.takePictureContainer = takePictureContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is then added with addView,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_camera_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraRecognizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.crop_container;
      // Looked up as a plain View because it is the root of an included layout; the null check
      // runs before binding, so a missing container is reported under this id.
      View cropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropContainer == null) {
        break missingId;
      }
      // Wraps the container so its own children are reached through cropContainer.
      OcrCropBinding binding_cropContainer = OcrCropBinding.bind(cropContainer);

      id = R.id.grid;
      GridLineView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.show_guide_btn;
      TextView showGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (showGuideBtn == null) {
        break missingId;
      }

      id = R.id.take_picture_container;
      View takePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (takePictureContainer == null) {
        break missingId;
      }
      // Same nested binding step, applied to the picture-taking container.
      OcrTakePictureBinding binding_takePictureContainer = OcrTakePictureBinding.bind(takePictureContainer);

      return new ActivityCameraRecognizeBinding((RelativeLayout) rootView, closeBtn,
          binding_cropContainer, grid, showGuideBtn, binding_takePictureContainer);
    }
    // id still holds whichever lookup failed; for example, it names grid if the grid view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
