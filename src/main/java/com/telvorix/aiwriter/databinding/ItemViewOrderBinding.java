/*
 * Binds item_view_order, a RelativeLayout row holding two required TextViews, order_time_Tv and
 * question_tv. inflate creates the row and passes it to bind, which resolves the two ids in order
 * and throws on the first that is absent.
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

public final class ItemViewOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderTimeTv;

  @NonNull
  public final TextView questionTv;

  private ItemViewOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView orderTimeTv,
      @NonNull TextView questionTv) {
    this.rootView = rootView;
    this.orderTimeTv = orderTimeTv;
    this.questionTv = questionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false the inflater uses parent only to build the row's
    // layout params.
    View root = inflater.inflate(R.layout.item_view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The id is spelled order_time_Tv with a capital T, while the field uses the name
      // orderTimeTv.
      id = R.id.order_time_Tv;
      TextView orderTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeTv == null) {
        break missingId;
      }

      // Checked only after order_time_Tv was found, so when both are missing the message names
      // order_time_Tv.
      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      return new ItemViewOrderBinding((RelativeLayout) rootView, orderTimeTv, questionTv);
    }
    // getResourceName gives the resource name rather than the integer, e.g. a missing question_tv
    // is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
