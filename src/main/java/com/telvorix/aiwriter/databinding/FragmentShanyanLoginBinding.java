/*
 * Binds a login layout rooted in a LinearLayout to typed fields for several text views, a privacy
 * tips image, and a nested binding for the privacy-check view. inflate builds the tree and hands
 * it to bind. bind looks each view up in order, builds the nested binding as soon as its container
 * is found, and throws naming the first absent id.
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

public final class FragmentShanyanLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a view. bind wraps the view found under check_privacy_ll with
   * ViewCheckPrivacyLayoutBinding.bind.
   */
  @NonNull
  public final ViewCheckPrivacyLayoutBinding checkPrivacyLl;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView otherMobileLoginTv;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final ImageView privacyTipsIv;

  @NonNull
  public final TextView telecomTv;

  private FragmentShanyanLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCheckPrivacyLayoutBinding checkPrivacyLl, @NonNull TextView loginTv,
      @NonNull TextView otherMobileLoginTv, @NonNull TextView phoneNumTv,
      @NonNull ImageView privacyTipsIv, @NonNull TextView telecomTv) {
    this.rootView = rootView;
    this.checkPrivacyLl = checkPrivacyLl;
    this.loginTv = loginTv;
    this.otherMobileLoginTv = otherMobileLoginTv;
    this.phoneNumTv = phoneNumTv;
    this.privacyTipsIv = privacyTipsIv;
    this.telecomTv = telecomTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShanyanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShanyanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root. parent must be non-null when
    // attachToParent is true, since it is then added with addView directly.
    View root = inflater.inflate(R.layout.fragment_shanyan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShanyanLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.check_privacy_ll;
      // Fetched as plain View because it only serves as the root handed to the nested binding. The
      // null check comes first, so that nested bind call never receives null.
      View checkPrivacyLl = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacyLl == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception it throws leaves this method before
      // login_tv and the later ids are checked, and the missing-view message below is not
      // produced.
      ViewCheckPrivacyLayoutBinding binding_checkPrivacyLl = ViewCheckPrivacyLayoutBinding.bind(checkPrivacyLl);

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.other_mobile_login_tv;
      TextView otherMobileLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (otherMobileLoginTv == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.privacy_tips_iv;
      ImageView privacyTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTipsIv == null) {
        break missingId;
      }

      id = R.id.telecom_tv;
      TextView telecomTv = ViewBindings.findChildViewById(rootView, id);
      if (telecomTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentShanyanLoginBinding((LinearLayout) rootView, binding_checkPrivacyLl,
          loginTv, otherMobileLoginTv, phoneNumTv, privacyTipsIv, telecomTv);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
