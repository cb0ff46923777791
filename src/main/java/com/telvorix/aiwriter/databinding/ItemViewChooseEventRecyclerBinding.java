/*
 * Binds item_view_choose_event_recycler, a layout whose root is itself the TextView exposed as
 * eventTv, so no child lookup is needed. inflate forwards to bind, which only checks for a null
 * root and casts it.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvorix.aiwriter.R;

public final class ItemViewChooseEventRecyclerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView eventTv;

  private ItemViewChooseEventRecyclerBinding(@NonNull TextView rootView,
      @NonNull TextView eventTv) {
    this.rootView = rootView;
    this.eventTv = eventTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChooseEventRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseEventRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_choose_event_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseEventRecyclerBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the id lookups used for layouts with children;
    // it reports the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // eventTv and rootView end up as the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView eventTv = (TextView) rootView;

    return new ItemViewChooseEventRecyclerBinding((TextView) rootView, eventTv);
  }
}
