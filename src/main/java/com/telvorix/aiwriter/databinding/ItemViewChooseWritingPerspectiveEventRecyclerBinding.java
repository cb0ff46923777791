/*
 * Binds item_view_choose_writing_perspective_event_recycler, a ConstraintLayout row with an
 * EditText, an ImageView and a TextView. inflate always passes the new root to bind, which
 * resolves event_input, event_iv and modify_tv in that order and stops at the first absent one.
 * Because the checks are sequential, a layout missing both event_iv and modify_tv reports only
 * event_iv.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ItemViewChooseWritingPerspectiveEventRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText eventInput;

  @NonNull
  public final ImageView eventIv;

  @NonNull
  public final TextView modifyTv;

  private ItemViewChooseWritingPerspectiveEventRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText eventInput, @NonNull ImageView eventIv, @NonNull TextView modifyTv) {
    this.rootView = rootView;
    this.eventInput = eventInput;
    this.eventIv = eventIv;
    this.modifyTv = modifyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveEventRecyclerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveEventRecyclerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that bind gets the row itself; it is added to parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_choose_writing_perspective_event_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseWritingPerspectiveEventRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // id is overwritten before each lookup, so at the break it still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.event_input;
      EditText eventInput = ViewBindings.findChildViewById(rootView, id);
      if (eventInput == null) {
        break missingId;
      }

      id = R.id.event_iv;
      ImageView eventIv = ViewBindings.findChildViewById(rootView, id);
      if (eventIv == null) {
        break missingId;
      }

      id = R.id.modify_tv;
      TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the cast requires a
      // ConstraintLayout root.
      return new ItemViewChooseWritingPerspectiveEventRecyclerBinding((ConstraintLayout) rootView, eventInput,
          eventIv, modifyTv);
    }
    // id here is one of event_input, event_iv or modify_tv, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
