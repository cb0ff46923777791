/*
 * Binds the dialog_choose_date layout: a FrameLayout root holding cancel and confirm TextViews
 * plus LoopWheelView pickers for day, month and year. Callers get an instance from either inflate
 * overload, or from bind on a view that is already inflated. bind resolves all five children in a
 * fixed order and builds the holder only when each one exists. The fields are final and set once
 * in the private constructor, so the holder reflects the view tree as it was at bind time.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.widget.loopwheelview.LoopWheelView;

public final class DialogChooseDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LoopWheelView dayPicker;

  @NonNull
  public final LoopWheelView monthPicker;

  @NonNull
  public final LoopWheelView yearPicker;

  private DialogChooseDateBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull LoopWheelView dayPicker,
      @NonNull LoopWheelView monthPicker, @NonNull LoopWheelView yearPicker) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_date, parent, false);
    // Attaching is manual because the inflate call above always passes false; with a null parent
    // this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so leaving the labelled block early carries
    // the missing ID to the error below. If cancel_btn and confirm_btn exist but day_picker does
    // not, the block exits there and month_picker and year_picker are never looked up.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.day_picker;
      LoopWheelView dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.month_picker;
      LoopWheelView monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.year_picker;
      LoopWheelView yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout; any other root type raises
      // ClassCastException here.
      return new DialogChooseDateBinding((FrameLayout) rootView, cancelBtn, confirmBtn, dayPicker,
          monthPicker, yearPicker);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
