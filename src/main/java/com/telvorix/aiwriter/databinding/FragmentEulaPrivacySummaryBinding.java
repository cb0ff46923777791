/*
 * Binds the fragment_eula_privacy_summary layout and exposes two TextView buttons, two
 * LinearLayouts and a main TextView as typed fields over a RelativeLayout root. Callers either
 * inflate, which builds the tree and passes its root to bind, or call bind on a tree that already
 * exists. bind finds all five views or throws, so a returned binding never holds a null view.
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

public final class FragmentEulaPrivacySummaryBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout before storing it here; a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView mainTextTv;

  private FragmentEulaPrivacySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeBtn, @NonNull LinearLayout btnsLayout, @NonNull TextView disagreeBtn,
      @NonNull LinearLayout headerLayout, @NonNull TextView mainTextTv) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.btnsLayout = btnsLayout;
    this.disagreeBtn = disagreeBtn;
    this.headerLayout = headerLayout;
    this.mainTextTv = mainTextTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEulaPrivacySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEulaPrivacySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eula_privacy_summary, parent, false);
    // The inflater never attaches here, so this addView is the one attach step; attachToParent
    // true with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEulaPrivacySummaryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    // The five lookups run agree_btn, btns_layout, disagree_btn, header_layout, then main_text_tv.
    // A tree missing only header_layout finds the first three, then breaks with id set to
    // header_layout, so the message names that entry.
    missingId: {
      id = R.id.agree_btn;
      TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.btns_layout;
      LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      TextView disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.main_text_tv;
      TextView mainTextTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTextTv == null) {
        break missingId;
      }

      return new FragmentEulaPrivacySummaryBinding((RelativeLayout) rootView, agreeBtn, btnsLayout,
          disagreeBtn, headerLayout, mainTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
