/*
 * Binds item_view_grade, a FrameLayout root with one required TextView, grade_title_tv. The
 * inflate overloads feed the new root to bind, which finds the TextView or throws a
 * NullPointerException naming the missing id.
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

public final class ItemViewGradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same id as ItemViewChooseGradeGridBinding but sits under a different root type, so
   * each binding only works with its own layout.
   */
  @NonNull
  public final TextView gradeTitleTv;

  private ItemViewGradeBinding(@NonNull FrameLayout rootView, @NonNull TextView gradeTitleTv) {
    this.rootView = rootView;
    this.gradeTitleTv = gradeTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned root as the FrameLayout itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_view_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.grade_title_tv;
      TextView gradeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitleTv == null) {
        break missingId;
      }

      // The FrameLayout cast ties this binding to item_view_grade; binding another layout that
      // also holds grade_title_tv under a different root fails here with ClassCastException.
      return new ItemViewGradeBinding((FrameLayout) rootView, gradeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
