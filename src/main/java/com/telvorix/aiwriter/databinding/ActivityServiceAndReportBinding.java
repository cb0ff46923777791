/*
 * Binds the activity_service_and_report layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind finds the seven required views among the root's descendants and
 * passes them, with the root cast to LinearLayout, to the private constructor. Callers then read
 * each view as a final field instead of searching the tree again. If any required view is absent,
 * bind throws NullPointerException naming it, and no binding is returned.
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
import com.telvorix.aiwriter.widget.CommonToolbar;

public final class ActivityServiceAndReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyReportMailBtn;

  @NonNull
  public final TextView copyServiceMailBtn;

  @NonNull
  public final TextView reportMailTv;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final TextView serviceMailText;

  @NonNull
  public final TextView serviceMailTv;

  @NonNull
  public final CommonToolbar toolbar;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null
   * before it gets here.
   */
  private ActivityServiceAndReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyReportMailBtn, @NonNull TextView copyServiceMailBtn,
      @NonNull TextView reportMailTv, @NonNull TextView reportText,
      @NonNull TextView serviceMailText, @NonNull TextView serviceMailTv,
      @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.copyReportMailBtn = copyReportMailBtn;
    this.copyServiceMailBtn = copyServiceMailBtn;
    this.reportMailTv = reportMailTv;
    this.reportText = reportText;
    this.serviceMailText = serviceMailText;
    this.serviceMailTv = serviceMailTv;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the same object bind cast and stored.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceAndReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from the root's
    // layout_ attributes while still returning the layout's own root. With true, the inflater
    // would return parent, and bind would then search and cast that instead.
    View root = inflater.inflate(R.layout.activity_service_and_report, parent, false);
    // A non-null parent is required when attachToParent is true, or addView throws
    // NullPointerException; the one-argument inflate passes null with false, so it never gets
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceAndReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // When two views are absent, the one checked first is reported: without both
    // copy_report_mail_btn and toolbar, the message names copy_report_mail_btn, because id is set
    // before each lookup and left unchanged by the break.
    missingId: {
      id = R.id.copy_report_mail_btn;
      TextView copyReportMailBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyReportMailBtn == null) {
        break missingId;
      }

      id = R.id.copy_service_mail_btn;
      TextView copyServiceMailBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyServiceMailBtn == null) {
        break missingId;
      }

      id = R.id.report_mail_tv;
      TextView reportMailTv = ViewBindings.findChildViewById(rootView, id);
      if (reportMailTv == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.service_mail_text;
      TextView serviceMailText = ViewBindings.findChildViewById(rootView, id);
      if (serviceMailText == null) {
        break missingId;
      }

      id = R.id.service_mail_tv;
      TextView serviceMailTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceMailTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityServiceAndReportBinding((LinearLayout) rootView, copyReportMailBtn,
          copyServiceMailBtn, reportMailTv, reportText, serviceMailText, serviceMailTv, toolbar);
    }
    // The name has the form package:type/entry, e.g. "com.telvorix.aiwriter:id/report_text" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
