/*
 * Wraps the views of the account cancellation layout as typed fields so callers reach them without
 * looking each one up. inflate builds the view tree from the layout and hands it to bind. bind
 * finds each required child by id and builds the wrapper. If any child is missing, it throws with
 * the resource name of that id. The root must be a LinearLayout, and getRoot returns it for use as
 * the content view.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.widget.CommonToolbar;

public final class ActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmCancellationBtnTv;

  @NonNull
  public final TextView contentText1;

  @NonNull
  public final TextView contentText2;

  @NonNull
  public final TextView expiredDateTv;

  @NonNull
  public final TextView noticeTitleTv;

  @NonNull
  public final TextView readContentTv;

  @NonNull
  public final CommonToolbar toolbarLayout;

  @NonNull
  public final RelativeLayout vipLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityAccountCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmCancellationBtnTv, @NonNull TextView contentText1,
      @NonNull TextView contentText2, @NonNull TextView expiredDateTv,
      @NonNull TextView noticeTitleTv, @NonNull TextView readContentTv,
      @NonNull CommonToolbar toolbarLayout, @NonNull RelativeLayout vipLayout) {
    this.rootView = rootView;
    this.confirmCancellationBtnTv = confirmCancellationBtnTv;
    this.contentText1 = contentText1;
    this.contentText2 = contentText2;
    this.expiredDateTv = expiredDateTv;
    this.noticeTitleTv = noticeTitleTv;
    this.readContentTv = readContentTv;
    this.toolbarLayout = toolbarLayout;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent layout parameters are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout parameters and
    // addView below does the attaching when asked; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each check assigns id before its lookup, so when a break leaves this block id still names
    // the missing view. For example, with content_text_2 absent the third step breaks and the
    // message below names content_text_2. Checks run in this order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.confirm_cancellation_btn_tv;
      TextView confirmCancellationBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancellationBtnTv == null) {
        break missingId;
      }

      id = R.id.content_text_1;
      TextView contentText1 = ViewBindings.findChildViewById(rootView, id);
      if (contentText1 == null) {
        break missingId;
      }

      id = R.id.content_text_2;
      TextView contentText2 = ViewBindings.findChildViewById(rootView, id);
      if (contentText2 == null) {
        break missingId;
      }

      id = R.id.expired_date_tv;
      TextView expiredDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expiredDateTv == null) {
        break missingId;
      }

      id = R.id.notice_title_tv;
      TextView noticeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTv == null) {
        break missingId;
      }

      id = R.id.read_content_tv;
      TextView readContentTv = ViewBindings.findChildViewById(rootView, id);
      if (readContentTv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CommonToolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      RelativeLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountCancellationBinding((LinearLayout) rootView,
          confirmCancellationBtnTv, contentText1, contentText2, expiredDateTv, noticeTitleTv,
          readContentTv, toolbarLayout, vipLayout);
    }
    // Reached only through a break; turns the failing id into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
