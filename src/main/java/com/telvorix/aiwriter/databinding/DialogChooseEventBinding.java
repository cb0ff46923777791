/*
 * Binds the dialog_choose_event layout, whose LinearLayout root holds a close ImageView and an
 * event RecyclerView. inflate creates the view tree and hands it to bind, which checks the close
 * icon first and the list second. If either is absent, bind throws NullPointerException naming the
 * first one missing. This class sets neither an adapter nor a layout manager on the RecyclerView.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class DialogChooseEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView eventRv;

  private DialogChooseEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull RecyclerView eventRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.eventRv = eventRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it; the add happens only on the next lines, and only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_choose_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseEventBinding bind(@NonNull View rootView) {
    int id;
    // One labelled block replaces nested ifs: every failed lookup breaks to the shared throw
    // below, with id still set to the ID that failed.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.event_rv;
      RecyclerView eventRv = ViewBindings.findChildViewById(rootView, id);
      if (eventRv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element has to be a
      // LinearLayout or this throws ClassCastException.
      return new DialogChooseEventBinding((LinearLayout) rootView, closeIv, eventRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
