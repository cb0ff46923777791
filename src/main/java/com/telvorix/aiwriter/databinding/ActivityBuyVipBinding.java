/*
 * Wraps the views of the VIP purchase layout, whose root is a RelativeLayout, as typed fields.
 * inflate creates the view tree and passes it to bind. bind looks up the five required children by
 * id in a fixed order and throws with the resource name of the first one it cannot find.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buyVipLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView vipPolicyTextTv;

  /**
   * Private; only bind creates instances, after all five lookups succeed.
   */
  private ActivityBuyVipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buyVipLayout, @NonNull ImageView closeIv,
      @NonNull TextView confirmBtn, @NonNull LinearLayout headerLayout,
      @NonNull TextView vipPolicyTextTv) {
    this.rootView = rootView;
    this.buyVipLayout = buyVipLayout;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.headerLayout = headerLayout;
    this.vipPolicyTextTv = vipPolicyTextTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the parent only gives layout parameters; addView then attaches
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, on a break, it identifies the view that was not found;
    // with close_iv absent, buy_vip_layout passes, the close_iv step breaks and the message names
    // close_iv.
    missingId: {
      id = R.id.buy_vip_layout;
      LinearLayout buyVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyVipLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.vip_policy_text_tv;
      TextView vipPolicyTextTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPolicyTextTv == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new ActivityBuyVipBinding((RelativeLayout) rootView, buyVipLayout, closeIv, confirmBtn,
          headerLayout, vipPolicyTextTv);
    }
    // Only reached through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
