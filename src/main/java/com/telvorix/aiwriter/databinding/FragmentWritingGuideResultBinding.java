/*
 * Binds the fragment_writing_guide_result layout, whose ConstraintLayout root contains a single
 * required PhotoView with id photo_iv. Both inflate overloads inflate the layout and pass the root
 * to bind, which fails with a NullPointerException naming photo_iv if that view is missing.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.telvorix.aiwriter.R;

public final class FragmentWritingGuideResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoIv;

  private FragmentWritingGuideResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView photoIv) {
    this.rootView = rootView;
    this.photoIv = photoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWritingGuideResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWritingGuideResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent, so the root then gets no layout
    // params from a parent.
    View root = inflater.inflate(R.layout.fragment_writing_guide_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWritingGuideResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // id is set before the lookup so that after the break it still names photo_iv for the message.
    missingId: {
      id = R.id.photo_iv;
      PhotoView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentWritingGuideResultBinding((ConstraintLayout) rootView, photoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
