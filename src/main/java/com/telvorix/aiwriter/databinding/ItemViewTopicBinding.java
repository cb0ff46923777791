/*
 * Binds item_view_topic, a RelativeLayout row with one required TextView, topic_title_tv. Both
 * inflate overloads end in bind, which finds that view under the root or throws a
 * NullPointerException naming its id.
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

public final class ItemViewTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView topicTitleTv;

  private ItemViewTopicBinding(@NonNull RelativeLayout rootView, @NonNull TextView topicTitleTv) {
    this.rootView = rootView;
    this.topicTitleTv = topicTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate arrives with a null parent and false, so the row is built without
    // parent layout params and is not added anywhere.
    View root = inflater.inflate(R.layout.item_view_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.topic_title_tv;
      // A null result here means topic_title_tv is absent and leads straight to the exception
      // below.
      TextView topicTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTv == null) {
        break missingId;
      }

      // Only reached with a non-null topicTitleTv; the root must be a RelativeLayout.
      return new ItemViewTopicBinding((RelativeLayout) rootView, topicTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
