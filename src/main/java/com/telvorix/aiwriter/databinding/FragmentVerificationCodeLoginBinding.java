/*
 * Holds typed references to the views of the fragment_verification_code_login layout: a
 * LinearLayout root, a phone EditText, an ImageView, a TextView and a nested
 * ViewCheckPrivacyLayoutBinding for the check_privacy_ll subtree. Callers either inflate the
 * layout through one of the inflate overloads, both of which end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required view in a fixed order and throws as
 * soon as one is absent, so a returned instance has every field set.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class FragmentVerificationCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the check_privacy_ll child by binding it again through
   * ViewCheckPrivacyLayoutBinding.bind, so that layout's own views are reached through this field
   * rather than as a plain View.
   */
  @NonNull
  public final ViewCheckPrivacyLayoutBinding checkPrivacyLl;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final ImageView privacyTipsIv;

  @NonNull
  public final TextView verificationCodeTv;

  private FragmentVerificationCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCheckPrivacyLayoutBinding checkPrivacyLl, @NonNull EditText phoneEt,
      @NonNull ImageView privacyTipsIv, @NonNull TextView verificationCodeTv) {
    this.rootView = rootView;
    this.checkPrivacyLl = checkPrivacyLl;
    this.phoneEt = phoneEt;
    this.privacyTipsIv = privacyTipsIv;
    this.verificationCodeTv = verificationCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is added to
    // nothing, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; the add happens just below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_verification_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCodeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labelled block is the single failure exit: any null lookup breaks out with id still
    // holding the id that failed, e.g. if phone_et is absent, id equals R.id.phone_et and the
    // message names it.
    missingId: {
      id = R.id.check_privacy_ll;
      View checkPrivacyLl = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacyLl == null) {
        break missingId;
      }
      ViewCheckPrivacyLayoutBinding binding_checkPrivacyLl = ViewCheckPrivacyLayoutBinding.bind(checkPrivacyLl);

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.privacy_tips_iv;
      ImageView privacyTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTipsIv == null) {
        break missingId;
      }

      id = R.id.verification_code_tv;
      TextView verificationCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentVerificationCodeLoginBinding((LinearLayout) rootView, binding_checkPrivacyLl,
          phoneEt, privacyTipsIv, verificationCodeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
