/*
 * Binds item_view_print_page_recycler, a ConstraintLayout page row with an ImageView, a plain View
 * and an AImageView. inflate delegates to bind, which looks up check_iv, foreground_view and
 * photo_iv in that order and throws a NullPointerException naming the first missing id.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.AImageView;

public final class ItemViewPrintPageRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIv;

  /**
   * Typed only as View, so any view class placed under foreground_view binds here without a cast.
   */
  @NonNull
  public final View foregroundView;

  @NonNull
  public final AImageView photoIv;

  private ItemViewPrintPageRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIv, @NonNull View foregroundView, @NonNull AImageView photoIv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.foregroundView = foregroundView;
    this.photoIv = photoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPrintPageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPrintPageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_print_page_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPrintPageRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The first failing lookup ends the block; e.g. with check_iv present but foreground_view
    // absent, id holds R.id.foreground_view and photo_iv is never searched.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.foreground_view;
      View foregroundView = ViewBindings.findChildViewById(rootView, id);
      if (foregroundView == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      // findChildViewById is generic, so its result is cast to AImageView on assignment; a
      // photo_iv of another class throws ClassCastException instead of taking the missing-view
      // path.
      AImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      return new ItemViewPrintPageRecyclerBinding((ConstraintLayout) rootView, checkIv,
          foregroundView, photoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
