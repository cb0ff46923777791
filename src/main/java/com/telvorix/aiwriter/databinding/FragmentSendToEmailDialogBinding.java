/*
 * Binds the send-to-email dialog layout, rooted in a FrameLayout, to typed fields for its title,
 * email input, divider and cancel and confirm texts. inflate builds the tree and hands it to bind,
 * which looks the views up in order and throws, naming the first one that is absent.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class FragmentSendToEmailDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final View horizontalDividerView;

  @NonNull
  public final TextView titleTv;

  private FragmentSendToEmailDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull EditText emailInput,
      @NonNull View horizontalDividerView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.emailInput = emailInput;
    this.horizontalDividerView = horizontalDividerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendToEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendToEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the dialog's own root. parent must be non-null
    // when attachToParent is true, because it is then added with addView directly.
    View root = inflater.inflate(R.layout.fragment_send_to_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendToEmailDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // a layout without email_input reports that id, and horizontal_divider_view and title_tv are
    // never checked.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.horizontal_divider_view;
      // Typed as plain View, so any widget under this id passes; only its absence fails.
      View horizontalDividerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded. A tree not rooted in a
      // FrameLayout then fails with ClassCastException rather than the missing-view exception.
      return new FragmentSendToEmailDialogBinding((FrameLayout) rootView, cancelTv, confirmTv,
          emailInput, horizontalDividerView, titleTv);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
