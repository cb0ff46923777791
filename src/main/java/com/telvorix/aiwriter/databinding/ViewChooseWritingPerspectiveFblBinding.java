/*
 * Binds R.layout.view_choose_writing_perspective_fbl, a FrameLayout root with a single title text
 * view, through the same inflate and bind entry points as the other bindings.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ViewChooseWritingPerspectiveFblBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleTv;

  private ViewChooseWritingPerspectiveFblBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseWritingPerspectiveFblBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseWritingPerspectiveFblBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.view_choose_writing_perspective_fbl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseWritingPerspectiveFblBinding bind(@NonNull View rootView) {
    // With only one child to check, no labeled block is used: a missing title_tv throws at once
    // with its resource name.
    int id = R.id.title_tv;
    TextView titleTv = ViewBindings.findChildViewById(rootView, id);
    if (titleTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The title is checked before the cast, so a missing title_tv is reported even when the root
    // is not a FrameLayout.
    return new ViewChooseWritingPerspectiveFblBinding((FrameLayout) rootView, titleTv);
  }
}
