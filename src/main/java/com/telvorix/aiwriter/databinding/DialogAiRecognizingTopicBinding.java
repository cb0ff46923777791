/*
 * Inflates or wraps the dialog_ai_recognizing_topic layout and exposes its GifImageView and title
 * TextView as typed, non-null fields. Both inflate overloads end in bind, which looks up each
 * required child by ID and either builds the holder or throws, so a returned instance always has
 * every field set. The FrameLayout root stays private and is reached through getRoot.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

import pl.droidsonroids.gif.GifImageView;

public final class DialogAiRecognizingTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView gifView;

  @NonNull
  public final TextView titleTv;

  private DialogAiRecognizingTopicBinding(@NonNull FrameLayout rootView,
      @NonNull GifImageView gifView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiRecognizingTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiRecognizingTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. A true attachToParent therefore needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ai_recognizing_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiRecognizingTopicBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the first view that was not found. If
    // title_tv is absent, id still holds R.id.title_tv when the message is built.
    int id;
    missingId: {
      id = R.id.gif_view;
      GifImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogAiRecognizingTopicBinding((FrameLayout) rootView, gifView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
