/*
 * Binds the dialog_choose_picture layout: a RelativeLayout root with cancel, gallery and
 * take-picture TextViews. inflate builds the tree and passes it to bind, and bind can also wrap a
 * view inflated elsewhere. Lookups run in the order cancel, gallery, take picture, and the first
 * one that fails ends binding with a NullPointerException naming that ID. The holder keeps no
 * other state and adds no listeners; the caller wires the three buttons.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class DialogChoosePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView galleryBtn;

  @NonNull
  public final TextView takePictureBtn;

  private DialogChoosePictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView galleryBtn, @NonNull TextView takePictureBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.galleryBtn = galleryBtn;
    this.takePictureBtn = takePictureBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_picture, parent, false);
    // Attaching happens here and not inside inflate, so the result of inflate is always the layout
    // root itself and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePictureBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it points at the view that failed. If
    // gallery_btn is missing, the cancel lookup has already passed and take_picture_btn is never
    // searched.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.gallery_btn;
      TextView galleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (galleryBtn == null) {
        break missingId;
      }

      id = R.id.take_picture_btn;
      TextView takePictureBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePictureBtn == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new DialogChoosePictureBinding((RelativeLayout) rootView, cancelBtn, galleryBtn,
          takePictureBtn);
    }
    // Reached only by a break; the numeric ID becomes its resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
