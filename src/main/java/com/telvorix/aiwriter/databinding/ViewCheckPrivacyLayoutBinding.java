/*
 * Binds R.layout.view_check_privacy_layout, a LinearLayout root holding a privacy text view and an
 * image view, through the same inflate-then-bind path as the other bindings here. bind requires
 * both children and throws a NullPointerException naming the first one absent, so callers never
 * see a partly filled binding.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ViewCheckPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyTextTv;

  @NonNull
  public final ImageView readPrivacyIv;

  private ViewCheckPrivacyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyTextTv, @NonNull ImageView readPrivacyIv) {
    this.rootView = rootView;
    this.privacyTextTv = privacyTextTv;
    this.readPrivacyIv = readPrivacyIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; if attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_check_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is not found.
    int id;
    // privacy_text_tv is checked before read_privacy_iv, so if neither exists only privacy_text_tv
    // appears in the message.
    missingId: {
      id = R.id.privacy_text_tv;
      TextView privacyTextTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTextTv == null) {
        break missingId;
      }

      id = R.id.read_privacy_iv;
      ImageView readPrivacyIv = ViewBindings.findChildViewById(rootView, id);
      if (readPrivacyIv == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ViewCheckPrivacyLayoutBinding((LinearLayout) rootView, privacyTextTv,
          readPrivacyIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
