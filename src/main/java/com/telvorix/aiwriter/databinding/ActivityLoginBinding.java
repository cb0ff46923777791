/*
 * Gives typed access to the activity_login layout, binding close_iv as an ImageView and container
 * as a FrameLayout under a ConstraintLayout root. Both inflate overloads end in bind. bind returns
 * an instance only when both ids are found and otherwise throws NullPointerException naming the
 * first one missing.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout container;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the root itself. A true attachToParent then
    // adds the root to the parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // close_iv is checked first, so a layout missing both views reports close_iv.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast needs the bound view to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityLoginBinding((ConstraintLayout) rootView, closeIv, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
