/*
 * Gives typed access to the activity_input_mobile layout: close_iv, container, page_title_tv,
 * phone_et and verification_code_tv under a ConstraintLayout root. The inflate overloads create
 * the tree and pass it to bind. bind resolves the five ids in that order, then either returns an
 * instance holding them or throws NullPointerException with the name of the first id it could not
 * find. phoneEt is the only EditText among the bound views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ActivityInputMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView verificationCodeTv;

  private ActivityInputMobileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout container, @NonNull TextView pageTitleTv, @NonNull EditText phoneEt,
      @NonNull TextView verificationCodeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.container = container;
    this.pageTitleTv = pageTitleTv;
    this.phoneEt = phoneEt;
    this.verificationCodeTv = verificationCodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is unattached
    // and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the new root rather than the parent. When
    // attachToParent is true the root is added just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each of the five lookups either stores a view or breaks out. For example, if phone_et is
    // absent, id equals R.id.phone_et when the block is left, and verification_code_tv is never
    // searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.page_title_tv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.verification_code_tv;
      TextView verificationCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTv == null) {
        break missingId;
      }

      return new ActivityInputMobileBinding((ConstraintLayout) rootView, closeIv, container,
          pageTitleTv, phoneEt, verificationCodeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
