/*
 * Binds item_view_writing_guide_result_preview_page_recycler, a ConstraintLayout holding a plain
 * View, fg_view, and an AImageView, photo_iv. inflate creates the layout and passes its root to
 * bind, which resolves fg_view before photo_iv and throws a NullPointerException naming whichever
 * is absent first, so every returned binding has both fields set.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.AImageView;

public final class ItemViewWritingGuideResultPreviewPageRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the binding does not depend on which view class the layout uses for
   * fg_view.
   */
  @NonNull
  public final View fgView;

  @NonNull
  public final AImageView photoIv;

  private ItemViewWritingGuideResultPreviewPageRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fgView, @NonNull AImageView photoIv) {
    this.rootView = rootView;
    this.fgView = fgView;
    this.photoIv = photoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewWritingGuideResultPreviewPageRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWritingGuideResultPreviewPageRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_writing_guide_result_preview_page_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewWritingGuideResultPreviewPageRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fg_view;
      View fgView = ViewBindings.findChildViewById(rootView, id);
      if (fgView == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      // The generic result is cast on assignment, so a photo_iv that is not an AImageView throws
      // ClassCastException rather than breaking to the missing-view path.
      AImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemViewWritingGuideResultPreviewPageRecyclerBinding((ConstraintLayout) rootView,
          fgView, photoIv);
    }
    // Reached only through a break; id is fg_view or photo_iv depending on which lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
