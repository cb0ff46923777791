/*
 * Binds the fragment_choose_gender_grade layout and exposes two RelativeLayouts, a TextView, a
 * RecyclerView and a LinearLayout as typed fields. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks up all five views in a fixed order and throws on the first one
 * that is missing. The constructor is private and only bind calls it, so every field of a returned
 * binding is set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class FragmentChooseGenderGradeBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; a layout root of another type makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout boyBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RelativeLayout girlBtn;

  @NonNull
  public final RecyclerView gradesRv;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentChooseGenderGradeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout boyBtn, @NonNull TextView confirmBtn,
      @NonNull RelativeLayout girlBtn, @NonNull RecyclerView gradesRv,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.boyBtn = boyBtn;
    this.confirmBtn = confirmBtn;
    this.girlBtn = girlBtn;
    this.gradesRv = gradesRv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseGenderGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no container layout params and stays detached
    // until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseGenderGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_gender_grade, parent, false);
    // The attaching is done here rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseGenderGradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // Lookups run boy_btn, confirm_btn, girl_btn, grades_rv, then title_layout. If both girl_btn
    // and title_layout are missing, only girl_btn is reported, because the break happens before
    // title_layout is searched.
    missingId: {
      id = R.id.boy_btn;
      RelativeLayout boyBtn = ViewBindings.findChildViewById(rootView, id);
      if (boyBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.girl_btn;
      RelativeLayout girlBtn = ViewBindings.findChildViewById(rootView, id);
      if (girlBtn == null) {
        break missingId;
      }

      id = R.id.grades_rv;
      RecyclerView gradesRv = ViewBindings.findChildViewById(rootView, id);
      if (gradesRv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentChooseGenderGradeBinding((RelativeLayout) rootView, boyBtn, confirmBtn,
          girlBtn, gradesRv, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
