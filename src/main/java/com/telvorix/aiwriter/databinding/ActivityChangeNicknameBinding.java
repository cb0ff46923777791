/*
 * Wraps the nickname-editing layout, rooted in a LinearLayout, as typed fields: a clear button, a
 * length label, the nickname input, a save button and a toolbar. inflate builds the tree and bind
 * checks each child by id in that order. It throws with the resource name of the first view that
 * is missing.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.widget.CommonToolbar;

public final class ActivityChangeNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final TextView lengthTv;

  @NonNull
  public final EditText nickNameEt;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final CommonToolbar toolbar;

  /**
   * Private; reached only from bind once all five views are found.
   */
  private ActivityChangeNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearBtn, @NonNull TextView lengthTv, @NonNull EditText nickNameEt,
      @NonNull TextView saveBtn, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.lengthTv = lengthTv;
    this.nickNameEt = nickNameEt;
    this.saveBtn = saveBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added afterwards with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_change_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so a break leaves it naming the missing view; for example,
    // if nick_name_et is absent the block stops at that step and the message names nick_name_et.
    missingId: {
      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.length_tv;
      TextView lengthTv = ViewBindings.findChildViewById(rootView, id);
      if (lengthTv == null) {
        break missingId;
      }

      id = R.id.nick_name_et;
      EditText nickNameEt = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEt == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityChangeNicknameBinding((LinearLayout) rootView, clearBtn, lengthTv,
          nickNameEt, saveBtn, toolbar);
    }
    // Only reached after a break; the message carries the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
