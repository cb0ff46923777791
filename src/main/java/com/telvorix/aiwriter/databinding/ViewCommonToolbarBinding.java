/*
 * Binds R.layout.view_common_toolbar, a FrameLayout root with a back image, a RelativeLayout
 * container and a title text view. bind checks the two named children, then reuses the root itself
 * as the root field, then checks the title. It throws on the first child it cannot find.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ViewCommonToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout container;

  /**
   * The same view object as rootView and getRoot(), not a looked-up child; bind fills it from a
   * cast of the root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView titleTv;

  private ViewCommonToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull RelativeLayout container, @NonNull FrameLayout root, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.container = container;
    this.root = root;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_toolbar, parent, false);
    // attachToParent true requires a non-null parent here; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup happens here: the root view is reused. Because this cast sits between the
      // container and title checks, a non-FrameLayout root with back_iv and container present
      // throws ClassCastException before title_tv is ever checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // root and the first argument are the same object, cast twice.
      return new ViewCommonToolbarBinding((FrameLayout) rootView, backIv, container, root, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
