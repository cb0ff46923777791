/*
 * Binds the dialog_topics layout: a FrameLayout root holding a close ImageView, a title TextView,
 * a RelativeLayout whose ID is root, and a topics RecyclerView. inflate builds the tree and
 * finishes in bind. bind resolves the four children in order and builds the holder only if all are
 * present. The public field root is a child found by ID and is a different view from the private
 * rootView returned by getRoot.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class DialogTopicsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * This is the child with ID root, not the outer FrameLayout; getRoot returns that outer layout
   * instead.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView topicsRv;

  private DialogTopicsBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView dialogTitleTv, @NonNull RelativeLayout root,
      @NonNull RecyclerView topicsRv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.root = root;
    this.topicsRv = topicsRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the inflated FrameLayout, not the root field; the parent is passed
    // only for layout params.
    View root = inflater.inflate(R.layout.dialog_topics, parent, false);
    // The attach is manual because the inflate call above passes false; a null parent with
    // attachToParent set to true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failing ID to the throw below. If
    // dialog_title_tv is missing, close_btn has passed and neither root nor topics_rv is searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // R.id.root is looked up among the views below rootView like any other ID, so this yields
      // the inner RelativeLayout and not the view passed to bind.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.topics_rv;
      RecyclerView topicsRv = ViewBindings.findChildViewById(rootView, id);
      if (topicsRv == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout; a layout with another top element type throws
      // ClassCastException here.
      return new DialogTopicsBinding((FrameLayout) rootView, closeBtn, dialogTitleTv, root,
          topicsRv);
    }
    // Reached only by a break; the message names the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
