/*
 * Binds the dialog_permission_instruction layout: a LinearLayout root holding content and title
 * TextViews. The root is exposed twice, privately through getRoot and publicly as container, and
 * both refer to the same object. bind can fail only on the two text view lookups, and then throws
 * NullPointerException naming the first missing ID. inflate always returns through bind.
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

public final class DialogPermissionInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  private DialogPermissionInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView contentTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent without attaching
    // it; attaching is done on the next lines.
    View root = inflater.inflate(R.layout.dialog_permission_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, cast and not searched for, so it can never be the missing
      // view. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // content_tv is checked before title_tv, so when both are absent only content_tv is
      // reported.
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The same LinearLayout is passed for both rootView and container, so layout changes made
      // through one are seen through the other.
      return new DialogPermissionInstructionBinding((LinearLayout) rootView, container, contentTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
