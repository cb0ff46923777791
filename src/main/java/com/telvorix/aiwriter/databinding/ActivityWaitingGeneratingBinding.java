/*
 * Binds the activity_waiting_generating layout, whose RelativeLayout root holds a GifImageView
 * from the pl.droidsonroids.gif library and a CommonToolbar. inflate builds the tree and passes
 * its root to bind. bind requires both views and either returns the binding or throws
 * NullPointerException naming the absent one.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.widget.CommonToolbar;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityWaitingGeneratingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifImageView gifView;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityWaitingGeneratingBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView gifView, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitingGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind casts, while
    // parent still supplies the LayoutParams type; attaching is then done by hand, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_waiting_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitingGeneratingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gif_view;
      GifImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWaitingGeneratingBinding((RelativeLayout) rootView, gifView, toolbar);
    }
    // With gif_view present but toolbar absent, id still holds R.id.toolbar, so the message ends
    // in com.telvorix.aiwriter:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
