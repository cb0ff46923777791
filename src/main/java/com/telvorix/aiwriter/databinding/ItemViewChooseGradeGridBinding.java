/*
 * Binds item_view_choose_grade_grid, a RelativeLayout root holding one required TextView,
 * grade_title_tv. Inflation always goes through bind, which looks the TextView up under the root
 * and throws a NullPointerException naming the id when it is missing, so a returned binding never
 * carries a null field.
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

public final class ItemViewChooseGradeGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView gradeTitleTv;

  private ItemViewChooseGradeGridBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView gradeTitleTv) {
    this.rootView = rootView;
    this.gradeTitleTv = gradeTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChooseGradeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseGradeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done separately, so that bind receives
    // the inflated root; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.item_view_choose_grade_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseGradeGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.grade_title_tv;
      // Returns null when no view with this id exists under rootView, which sends control to the
      // failure path below.
      TextView gradeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitleTv == null) {
        break missingId;
      }

      return new ItemViewChooseGradeGridBinding((RelativeLayout) rootView, gradeTitleTv);
    }
    // Reached only through the break; getResourceName turns the failing integer id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
