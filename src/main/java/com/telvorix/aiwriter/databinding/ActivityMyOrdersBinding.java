/*
 * Gives typed access to the activity_my_orders layout: default_tv, orders_rv and toolbar under a
 * LinearLayout root. The inflate overloads build the tree and pass its root to bind. bind resolves
 * the three ids in that order, then either returns an instance holding them or throws
 * NullPointerException with the first missing id's name. getRoot returns the same root view that
 * bind received.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.widget.CommonToolbar;
import com.telvorix.aiwriter.widget.loadmorerv.LoadMoreRecycleView;

public final class ActivityMyOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultTv;

  @NonNull
  public final LoadMoreRecycleView ordersRv;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityMyOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultTv,
      @NonNull LoadMoreRecycleView ordersRv, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.defaultTv = defaultTv;
    this.ordersRv = ordersRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_orders, parent, false);
    // Attaching here, after inflating with false, keeps the inflater from returning the parent.
    // With attachToParent true the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, a layout with default_tv but no orders_rv leaves the block with id set to
    // R.id.orders_rv, and toolbar is never looked up.
    missingId: {
      id = R.id.default_tv;
      TextView defaultTv = ViewBindings.findChildViewById(rootView, id);
      if (defaultTv == null) {
        break missingId;
      }

      id = R.id.orders_rv;
      LoadMoreRecycleView ordersRv = ViewBindings.findChildViewById(rootView, id);
      if (ordersRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMyOrdersBinding((LinearLayout) rootView, defaultTv, ordersRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
