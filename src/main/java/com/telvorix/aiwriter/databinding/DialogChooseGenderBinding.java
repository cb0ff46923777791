/*
 * Binds the dialog_choose_gender layout: a RelativeLayout root holding cancel, female and male
 * TextViews. Instances come only from inflate or bind, because the constructor is private. bind
 * checks cancel_btn, female_btn and male_btn in that order before building the holder, so a
 * returned object never holds a null child. getRoot returns the same RelativeLayout that bind
 * received.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class DialogChooseGenderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView femaleBtn;

  @NonNull
  public final TextView maleBtn;

  private DialogChooseGenderBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView femaleBtn, @NonNull TextView maleBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.femaleBtn = femaleBtn;
    this.maleBtn = maleBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand below, so
    // attachToParent set to true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancel_btn is checked first, so a layout missing both cancel_btn and male_btn reports only
      // cancel_btn.
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.female_btn;
      TextView femaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.male_btn;
      TextView maleBtn = ViewBindings.findChildViewById(rootView, id);
      if (maleBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up; it has to be a RelativeLayout or this throws
      // ClassCastException.
      return new DialogChooseGenderBinding((RelativeLayout) rootView, cancelBtn, femaleBtn,
          maleBtn);
    }
    // Only a break reaches here; id then holds the ID of the first absent view, which
    // getResourceName turns into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
