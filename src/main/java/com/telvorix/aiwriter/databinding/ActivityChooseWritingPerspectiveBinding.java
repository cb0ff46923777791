/*
 * Gives typed access to the views of the activity_choose_writing_perspective layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * child by id, then either returns an instance holding all of them or throws naming the first one
 * absent. The fields are set once in the constructor and never reassigned, so an instance always
 * reflects the tree it was bound to.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ActivityChooseWritingPerspectiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout consultLayout;

  @NonNull
  public final NestedScrollView consultScv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChooseWritingPerspectiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout consultLayout, @NonNull NestedScrollView consultScv,
      @NonNull TextView descTv, @NonNull TextView nextTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.consultLayout = consultLayout;
    this.consultScv = consultScv;
    this.descTv = descTv;
    this.nextTv = nextTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseWritingPerspectiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseWritingPerspectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it, while false defers
    // attaching to the next step. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_writing_perspective, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseWritingPerspectiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break leaves it holding the failing id. Lookups run
    // in the order written, so only the first absent view is reported.
    missingId: {
      id = R.id.consult_layout;
      LinearLayout consultLayout = ViewBindings.findChildViewById(rootView, id);
      if (consultLayout == null) {
        break missingId;
      }

      id = R.id.consult_scv;
      NestedScrollView consultScv = ViewBindings.findChildViewById(rootView, id);
      if (consultScv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // given view is not a ConstraintLayout.
      return new ActivityChooseWritingPerspectiveBinding((ConstraintLayout) rootView, consultLayout,
          consultScv, descTv, nextTv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
