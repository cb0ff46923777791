/*
 * Binds the activity_home layout, whose only exposed view is its root FrameLayout. bind checks the
 * view for null, then uses that same object as both the root and pageContainer. No child lookup
 * happens, so a missing child can never be reported.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvorix.aiwriter.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pageContainer;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pageContainer) {
    this.rootView = rootView;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // This check is the only validation; a root that is not a FrameLayout fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pageContainer and getRoot return the same object, so changes made through either affect one
    // view.
    FrameLayout pageContainer = (FrameLayout) rootView;

    return new ActivityHomeBinding((FrameLayout) rootView, pageContainer);
  }
}
