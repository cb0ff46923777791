/*
 * Binds the settings layout, activity_setting, to typed references. inflate builds the tree and
 * hands the root to bind. bind looks up eleven required views among the root's descendants and
 * passes them, with the root cast to LinearLayout, to the private constructor. The views are a mix
 * of TextViews, an ImageView, a RelativeLayout and a CommonToolbar, so each lookup result is cast
 * to its field's type on assignment. A missing view ends bind with a NullPointerException naming
 * its resource, so a binding is never built with a null field.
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
import com.telvorix.aiwriter.widget.CommonToolbar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCancellationBtn;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView cacheSizeTv;

  @NonNull
  public final RelativeLayout clearCacheLayout;

  @NonNull
  public final TextView eulaBtn;

  @NonNull
  public final TextView informationCheckListBtnTv;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final TextView permissionDescBtnTv;

  @NonNull
  public final TextView personalInfoListBtnTv;

  @NonNull
  public final TextView privacyBtn;

  /**
   * Found under the ID toolbar_layout and typed CommonToolbar; a view of another class at that ID
   * makes bind fail with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final CommonToolbar toolbarLayout;

  /**
   * Stores each argument unchanged in a final field; instances come only from bind, which supplies
   * the root as the LinearLayout that getRoot returns.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCancellationBtn, @NonNull ImageView arrowIv,
      @NonNull TextView cacheSizeTv, @NonNull RelativeLayout clearCacheLayout,
      @NonNull TextView eulaBtn, @NonNull TextView informationCheckListBtnTv,
      @NonNull TextView logoutBtn, @NonNull TextView permissionDescBtnTv,
      @NonNull TextView personalInfoListBtnTv, @NonNull TextView privacyBtn,
      @NonNull CommonToolbar toolbarLayout) {
    this.rootView = rootView;
    this.accountCancellationBtn = accountCancellationBtn;
    this.arrowIv = arrowIv;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheLayout = clearCacheLayout;
    this.eulaBtn = eulaBtn;
    this.informationCheckListBtnTv = informationCheckListBtnTv;
    this.logoutBtn = logoutBtn;
    this.permissionDescBtnTv = permissionDescBtnTv;
    this.personalInfoListBtnTv = personalInfoListBtnTv;
    this.privacyBtn = privacyBtn;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // returned view is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which is what bind needs;
    // parent is still passed so LayoutParams match its type.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null here, since addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.account_cancellation_btn;
      TextView accountCancellationBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountCancellationBtn == null) {
        break missingId;
      }

      id = R.id.arrow_iv;
      // The lookup's generic type is taken from the assignment, so a view of the wrong class at
      // arrow_iv throws ClassCastException here instead of being reported as missing.
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.cache_size_tv;
      TextView cacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_layout;
      RelativeLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = R.id.eula_btn;
      TextView eulaBtn = ViewBindings.findChildViewById(rootView, id);
      if (eulaBtn == null) {
        break missingId;
      }

      id = R.id.information_check_list_btn_tv;
      TextView informationCheckListBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (informationCheckListBtnTv == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.permission_desc_btn_tv;
      TextView permissionDescBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescBtnTv == null) {
        break missingId;
      }

      id = R.id.personal_info_list_btn_tv;
      TextView personalInfoListBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoListBtnTv == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CommonToolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, after every lookup has passed.
      return new ActivitySettingBinding((LinearLayout) rootView, accountCancellationBtn, arrowIv,
          cacheSizeTv, clearCacheLayout, eulaBtn, informationCheckListBtnTv, logoutBtn,
          permissionDescBtnTv, personalInfoListBtnTv, privacyBtn, toolbarLayout);
    }
    // For example, when logout_btn is the first absent view, the message reads "Missing required
    // view with ID: com.telvorix.aiwriter:id/logout_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
