/*
 * Binds item_view_choose_writing_perspective_title_recycler, whose root view is the TextView
 * exposed as titleTv. bind needs no id lookup: it rejects a null root and casts it, so rootView
 * and titleTv refer to the same object.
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

public final class ItemViewChooseWritingPerspectiveTitleRecyclerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleTv;

  private ItemViewChooseWritingPerspectiveTitleRecyclerBinding(@NonNull TextView rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveTitleRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveTitleRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Creating the root first and adding it afterwards keeps the returned binding tied to the
    // inflated TextView; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.item_view_choose_writing_perspective_title_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveTitleRecyclerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails this cast with ClassCastException.
    TextView titleTv = (TextView) rootView;

    return new ItemViewChooseWritingPerspectiveTitleRecyclerBinding((TextView) rootView, titleTv);
  }
}
