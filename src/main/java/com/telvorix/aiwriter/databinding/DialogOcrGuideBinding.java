/*
 * Binds the dialog_ocr_guide layout: a FrameLayout root holding a close ImageView, a
 * ConstraintLayout content area, a demo ImageView, two LinearLayout step groups and a title
 * TextView. inflate produces the tree and always finishes in bind. bind resolves the six children
 * in a fixed order and builds the holder only if every lookup succeeds. Otherwise it throws
 * NullPointerException naming the first missing ID, so no partly filled instance can exist. All
 * fields are final and set once, so the holder always points at the views found at bind time.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class DialogOcrGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView demo;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  @NonNull
  public final TextView titleTv;

  private DialogOcrGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout content, @NonNull ImageView demo, @NonNull LinearLayout step1,
      @NonNull LinearLayout step2, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.content = content;
    this.demo = demo;
    this.step1 = step1;
    this.step2 = step2;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ocr_guide, parent, false);
    // The inflate call above passes false regardless of attachToParent, so this manual add is the
    // only attach; a null parent with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrGuideBinding bind(@NonNull View rootView) {
    int id;
    // The order close_iv, content, demo, step_1, step_2, title_tv decides which ID is reported: a
    // layout missing both demo and title_tv fails on demo, and the lookups after it are skipped.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // content, step1 and step2 are containers; they are looked up by their own IDs, and the
      // views inside them are not bound by this class.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.demo;
      ImageView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.step_1;
      LinearLayout step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_2;
      LinearLayout step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the layout's top element has to be a
      // FrameLayout or this throws ClassCastException.
      return new DialogOcrGuideBinding((FrameLayout) rootView, closeIv, content, demo, step1, step2,
          titleTv);
    }
    // Only a break reaches here; getResourceName converts id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
