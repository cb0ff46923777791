/*
 * Binds the dialog_sms_security_verification layout: a ConstraintLayout root holding one
 * BaseWebView. inflate creates the tree and hands it to bind, which looks up the web view and
 * throws if it is absent. The root stays private and is reached through getRoot.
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

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.webview.BaseWebView;

public final class DialogSmsSecurityVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseWebView verificationWv;

  private DialogSmsSecurityVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseWebView verificationWv) {
    this.rootView = rootView;
    this.verificationWv = verificationWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmsSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmsSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand below, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sms_security_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmsSecurityVerificationBinding bind(@NonNull View rootView) {
    // With a single required child, a plain if does the job that a labelled block does where there
    // are several lookups; id is still kept for the error message.
    int id = R.id.verification_wv;
    BaseWebView verificationWv = ViewBindings.findChildViewById(rootView, id);
    if (verificationWv == null) {
      // getResourceName turns the numeric ID into a readable name so the exception says which view
      // was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout root to be a ConstraintLayout; any other type throws
    // ClassCastException.
    return new DialogSmsSecurityVerificationBinding((ConstraintLayout) rootView, verificationWv);
  }
}
