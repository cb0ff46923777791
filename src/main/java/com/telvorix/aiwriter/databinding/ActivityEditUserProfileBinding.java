/*
 * Gives typed access to the six views of the activity_edit_user_profile layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and delegate to bind. bind resolves
 * avatar_iv, birthday_tv, gender_tv, mobile_tv, nick_name_tv and toolbar in that order, then
 * either builds the instance or throws a NullPointerException naming the first id not found.
 * Nothing is looked up again after bind, so callers read the fields directly.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.AImageView;
import com.telvorix.aiwriter.widget.CommonToolbar;

public final class ActivityEditUserProfileBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AImageView avatarIv;

  @NonNull
  public final TextView birthdayTv;

  @NonNull
  public final TextView genderTv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityEditUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AImageView avatarIv, @NonNull TextView birthdayTv, @NonNull TextView genderTv,
      @NonNull TextView mobileTv, @NonNull TextView nickNameTv,
      @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.birthdayTv = birthdayTv;
    this.genderTv = genderTv;
    this.mobileTv = mobileTv;
    this.nickNameTv = nickNameTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached and carries no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_user_profile, parent, false);
    // Attaching happens here rather than inside the inflater call, so bind always receives the new
    // root itself; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      AImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.birthday_tv;
      TextView birthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = ViewBindings.findChildViewById(rootView, id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a LinearLayout, even though
      // every child was found.
      return new ActivityEditUserProfileBinding((LinearLayout) rootView, avatarIv, birthdayTv,
          genderTv, mobileTv, nickNameTv, toolbar);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
