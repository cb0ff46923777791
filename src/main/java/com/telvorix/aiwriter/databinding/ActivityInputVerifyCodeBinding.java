/*
 * Gives typed access to the eleven views of the activity_input_verify_code layout, among them four
 * LastInputEditText fields vcEt1 to vcEt4 and a RelativeLayout bound as resentVerificationCodeBtn.
 * The inflate overloads create the tree and hand its root to bind. bind finds every view by id in
 * a fixed order and returns an instance only when all were found. A missing id stops the search at
 * once and becomes a NullPointerException carrying that id's resource name. The fields are final,
 * so each instance stays tied to the tree it was bound from.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.LastInputEditText;

public final class ActivityInputVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmCancellationBtnTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final RelativeLayout resentVerificationCodeBtn;

  @NonNull
  public final LastInputEditText vcEt1;

  @NonNull
  public final LastInputEditText vcEt2;

  @NonNull
  public final LastInputEditText vcEt3;

  @NonNull
  public final LastInputEditText vcEt4;

  @NonNull
  public final TextView verificationCodeTv;

  /**
   * Parameters follow the same order as the lookups in bind. With twelve arguments, several of the
   * same type, swapping two TextView or LastInputEditText parameters would still compile but bind
   * the wrong view.
   */
  private ActivityInputVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView confirmCancellationBtnTv,
      @NonNull LinearLayout container, @NonNull TextView countDownTv,
      @NonNull TextView phoneNumberTv, @NonNull RelativeLayout resentVerificationCodeBtn,
      @NonNull LastInputEditText vcEt1, @NonNull LastInputEditText vcEt2,
      @NonNull LastInputEditText vcEt3, @NonNull LastInputEditText vcEt4,
      @NonNull TextView verificationCodeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmCancellationBtnTv = confirmCancellationBtnTv;
    this.container = container;
    this.countDownTv = countDownTv;
    this.phoneNumberTv = phoneNumberTv;
    this.resentVerificationCodeBtn = resentVerificationCodeBtn;
    this.vcEt1 = vcEt1;
    this.vcEt2 = vcEt2;
    this.vcEt3 = vcEt3;
    this.vcEt4 = vcEt4;
    this.verificationCodeTv = verificationCodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root. Attaching is done manually below and
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_input_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The eleven lookups run top to bottom and stop at the first null. For example, if vc_et_3 is
    // missing, vcEt1 and vcEt2 are found, id is left at R.id.vc_et_3, and vc_et_4 and
    // verification_code_tv are not searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_cancellation_btn_tv;
      TextView confirmCancellationBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancellationBtnTv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.resent_verification_code_btn;
      RelativeLayout resentVerificationCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resentVerificationCodeBtn == null) {
        break missingId;
      }

      id = R.id.vc_et_1;
      LastInputEditText vcEt1 = ViewBindings.findChildViewById(rootView, id);
      if (vcEt1 == null) {
        break missingId;
      }

      id = R.id.vc_et_2;
      LastInputEditText vcEt2 = ViewBindings.findChildViewById(rootView, id);
      if (vcEt2 == null) {
        break missingId;
      }

      id = R.id.vc_et_3;
      LastInputEditText vcEt3 = ViewBindings.findChildViewById(rootView, id);
      if (vcEt3 == null) {
        break missingId;
      }

      id = R.id.vc_et_4;
      LastInputEditText vcEt4 = ViewBindings.findChildViewById(rootView, id);
      if (vcEt4 == null) {
        break missingId;
      }

      id = R.id.verification_code_tv;
      TextView verificationCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTv == null) {
        break missingId;
      }

      // Only reached after all eleven views were found; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityInputVerifyCodeBinding((ConstraintLayout) rootView, closeIv,
          confirmCancellationBtnTv, container, countDownTv, phoneNumberTv, resentVerificationCodeBtn,
          vcEt1, vcEt2, vcEt3, vcEt4, verificationCodeTv);
    }
    // Builds the message from the resource name of the id left by the failing lookup rather than
    // from its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
