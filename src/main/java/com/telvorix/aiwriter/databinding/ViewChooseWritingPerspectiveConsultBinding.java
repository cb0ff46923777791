/*
 * Binds R.layout.view_choose_writing_perspective_consult, whose LinearLayout root holds a title, a
 * description text, a Flexbox layout and a RecyclerView of options. It also holds an input row
 * made of an EditText, a LinearLayout and a confirm text view. The inflate overloads feed the
 * inflated root into bind, which looks up the seven children in a fixed order and throws on the
 * first absent one. Fields are final and set once in the private constructor, so a binding's
 * references never change after bind returns.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.telvorix.aiwriter.R;

public final class ViewChooseWritingPerspectiveConsultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inputConfirmTv;

  @NonNull
  public final FlexboxLayout optionFlbLayout;

  @NonNull
  public final EditText optionInput;

  @NonNull
  public final LinearLayout optionInputLayout;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView writingStyleDescTextTv;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private ViewChooseWritingPerspectiveConsultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inputConfirmTv, @NonNull FlexboxLayout optionFlbLayout,
      @NonNull EditText optionInput, @NonNull LinearLayout optionInputLayout,
      @NonNull RecyclerView optionRv, @NonNull TextView titleTv,
      @NonNull TextView writingStyleDescTextTv) {
    this.rootView = rootView;
    this.inputConfirmTv = inputConfirmTv;
    this.optionFlbLayout = optionFlbLayout;
    this.optionInput = optionInput;
    this.optionInputLayout = optionInputLayout;
    this.optionRv = optionRv;
    this.titleTv = titleTv;
    this.writingStyleDescTextTv = writingStyleDescTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseWritingPerspectiveConsultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseWritingPerspectiveConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build the root's layout params.
    // Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_choose_writing_perspective_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseWritingPerspectiveConsultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is not found.
    int id;
    // id is overwritten before every lookup so that, on break, it holds exactly the failing id.
    // For example, if option_input is missing, input_confirm_tv and option_flb_layout are found
    // first and the error names option_input.
    missingId: {
      id = R.id.input_confirm_tv;
      TextView inputConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmTv == null) {
        break missingId;
      }

      id = R.id.option_flb_layout;
      FlexboxLayout optionFlbLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFlbLayout == null) {
        break missingId;
      }

      id = R.id.option_input;
      EditText optionInput = ViewBindings.findChildViewById(rootView, id);
      if (optionInput == null) {
        break missingId;
      }

      id = R.id.option_input_layout;
      LinearLayout optionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionInputLayout == null) {
        break missingId;
      }

      id = R.id.option_rv;
      RecyclerView optionRv = ViewBindings.findChildViewById(rootView, id);
      if (optionRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.writing_style_desc_text_tv;
      TextView writingStyleDescTextTv = ViewBindings.findChildViewById(rootView, id);
      if (writingStyleDescTextTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the LinearLayout cast throws
      // ClassCastException if the supplied root is some other type.
      return new ViewChooseWritingPerspectiveConsultBinding((LinearLayout) rootView, inputConfirmTv,
          optionFlbLayout, optionInput, optionInputLayout, optionRv, titleTv,
          writingStyleDescTextTv);
    }
    // Converts the failing numeric id into its resource name so the exception message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
