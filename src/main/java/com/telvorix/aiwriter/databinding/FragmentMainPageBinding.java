/*
 * Binds the main page layout, whose root is a DrawerLayout, to an object holding typed references
 * to its views, so callers use fields instead of looking views up. Both inflate overloads build
 * the tree from R.layout.fragment_main_page and pass it to bind. bind can also be used on a tree
 * inflated elsewhere. It fetches each required view by id in a fixed order and hands them all to
 * the private constructor. If any view is absent, no object is created and bind throws, naming the
 * first id it could not find. Fields are final and set once, so an instance stays tied to the
 * single tree it was built from.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.AImageView;

public final class FragmentMainPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind passes the root for this field and for
   * drawer, so the two are the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView aboutBtn;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final AImageView avatar;

  @NonNull
  public final RelativeLayout buyVipLayout;

  @NonNull
  public final RelativeLayout changeGenderGradeBtn;

  @NonNull
  public final TextView commendBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView customerServiceBtn;

  /**
   * This field is not looked up by id. bind casts the root itself into it, so it and rootView
   * always refer to the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final AImageView drawerAvatar;

  @NonNull
  public final RelativeLayout drawerContainer;

  @NonNull
  public final RelativeLayout drawerContentLayout;

  @NonNull
  public final TextView drawerGradeTitleTv;

  @NonNull
  public final TextView drawerLoginTextTv;

  @NonNull
  public final LinearLayout drawerNicknameGradeLayout;

  @NonNull
  public final TextView drawerNicknameTv;

  @NonNull
  public final RelativeLayout drawerUserLayout;

  @NonNull
  public final TextView drawerVipContentTextTv;

  @NonNull
  public final RelativeLayout drawerVipInfoLayout;

  @NonNull
  public final TextView drawerVipStatusTextTv;

  @NonNull
  public final TextView genderGradeTextTv;

  @NonNull
  public final RelativeLayout gradeBtn;

  @NonNull
  public final TextView gradeTitleTv;

  @NonNull
  public final LinearLayout gradesContainer;

  @NonNull
  public final RecyclerView gradesRv;

  @NonNull
  public final ConstraintLayout headerInputLayout;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Declared as plain View, so any widget class under R.id.mask satisfies bind; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView ordersBtn;

  @NonNull
  public final TextView recommendationBtn;

  @NonNull
  public final TextView remainCountTv;

  @NonNull
  public final TextView serviceAndReportBtn;

  @NonNull
  public final TextView settingBtn;

  @NonNull
  public final LinearLayout takePictureBtn;

  @NonNull
  public final TextView vipStatusTextTv;

  /**
   * Private, so bind is the only way to get an instance. It just stores the references and checks
   * nothing, relying on bind to have confirmed every view is non-null.
   */
  private FragmentMainPageBinding(@NonNull DrawerLayout rootView, @NonNull TextView aboutBtn,
      @NonNull ImageView arrowIv, @NonNull AImageView avatar, @NonNull RelativeLayout buyVipLayout,
      @NonNull RelativeLayout changeGenderGradeBtn, @NonNull TextView commendBtn,
      @NonNull TextView confirmBtn, @NonNull TextView countTv, @NonNull TextView customerServiceBtn,
      @NonNull DrawerLayout drawer, @NonNull AImageView drawerAvatar,
      @NonNull RelativeLayout drawerContainer, @NonNull RelativeLayout drawerContentLayout,
      @NonNull TextView drawerGradeTitleTv, @NonNull TextView drawerLoginTextTv,
      @NonNull LinearLayout drawerNicknameGradeLayout, @NonNull TextView drawerNicknameTv,
      @NonNull RelativeLayout drawerUserLayout, @NonNull TextView drawerVipContentTextTv,
      @NonNull RelativeLayout drawerVipInfoLayout, @NonNull TextView drawerVipStatusTextTv,
      @NonNull TextView genderGradeTextTv, @NonNull RelativeLayout gradeBtn,
      @NonNull TextView gradeTitleTv, @NonNull LinearLayout gradesContainer,
      @NonNull RecyclerView gradesRv, @NonNull ConstraintLayout headerInputLayout,
      @NonNull EditText inputEt, @NonNull LinearLayout inputLayout, @NonNull TextView loginTv,
      @NonNull RelativeLayout mainContainer, @NonNull View mask, @NonNull TextView ordersBtn,
      @NonNull TextView recommendationBtn, @NonNull TextView remainCountTv,
      @NonNull TextView serviceAndReportBtn, @NonNull TextView settingBtn,
      @NonNull LinearLayout takePictureBtn, @NonNull TextView vipStatusTextTv) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.arrowIv = arrowIv;
    this.avatar = avatar;
    this.buyVipLayout = buyVipLayout;
    this.changeGenderGradeBtn = changeGenderGradeBtn;
    this.commendBtn = commendBtn;
    this.confirmBtn = confirmBtn;
    this.countTv = countTv;
    this.customerServiceBtn = customerServiceBtn;
    this.drawer = drawer;
    this.drawerAvatar = drawerAvatar;
    this.drawerContainer = drawerContainer;
    this.drawerContentLayout = drawerContentLayout;
    this.drawerGradeTitleTv = drawerGradeTitleTv;
    this.drawerLoginTextTv = drawerLoginTextTv;
    this.drawerNicknameGradeLayout = drawerNicknameGradeLayout;
    this.drawerNicknameTv = drawerNicknameTv;
    this.drawerUserLayout = drawerUserLayout;
    this.drawerVipContentTextTv = drawerVipContentTextTv;
    this.drawerVipInfoLayout = drawerVipInfoLayout;
    this.drawerVipStatusTextTv = drawerVipStatusTextTv;
    this.genderGradeTextTv = genderGradeTextTv;
    this.gradeBtn = gradeBtn;
    this.gradeTitleTv = gradeTitleTv;
    this.gradesContainer = gradesContainer;
    this.gradesRv = gradesRv;
    this.headerInputLayout = headerInputLayout;
    this.inputEt = inputEt;
    this.inputLayout = inputLayout;
    this.loginTv = loginTv;
    this.mainContainer = mainContainer;
    this.mask = mask;
    this.ordersBtn = ordersBtn;
    this.recommendationBtn = recommendationBtn;
    this.remainCountTv = remainCountTv;
    this.serviceAndReportBtn = serviceAndReportBtn;
    this.settingBtn = settingBtn;
    this.takePictureBtn = takePictureBtn;
    this.vipStatusTextTv = vipStatusTextTv;
  }

  /**
   * Implements ViewBinding with the narrower DrawerLayout return type, so callers can use drawer
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent to turn them into
   * LayoutParams and are not applied. The caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies LayoutParams for the root. If attachToParent is true, parent
   * must be non-null, because the root is added with parent.addView directly.
   */
  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the layout's own root rather than parent.
    // Attaching is done separately below, so bind receives the DrawerLayout either way.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, the root stays added to parent with no binding
    // returned.
    return bind(root);
  }

  /**
   * rootView must itself be a DrawerLayout, since it is cast below. Each required id is searched
   * for beneath it.
   */
  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, then breaks out of this block on a null result. The
    // code after the block therefore sees the id of the first view not found. For example, if
    // about_btn exists but arrow_iv does not, id holds R.id.arrow_iv and no later lookup runs.
    missingId: {
      id = R.id.about_btn;
      TextView aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup's return type is inferred from the declared AImageView type. A view of an
      // unrelated class under this id therefore fails here with ClassCastException, not with the
      // missing-view exception.
      AImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buy_vip_layout;
      RelativeLayout buyVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyVipLayout == null) {
        break missingId;
      }

      id = R.id.change_gender_grade_btn;
      RelativeLayout changeGenderGradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeGenderGradeBtn == null) {
        break missingId;
      }

      id = R.id.commend_btn;
      TextView commendBtn = ViewBindings.findChildViewById(rootView, id);
      if (commendBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.customer_service_btn;
      TextView customerServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceBtn == null) {
        break missingId;
      }

      // The root is the drawer, so no lookup or null check is needed. A root of any other class
      // fails here with ClassCastException before the remaining lookups run.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_avatar;
      AImageView drawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (drawerAvatar == null) {
        break missingId;
      }

      id = R.id.drawer_container;
      RelativeLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.drawer_content_layout;
      RelativeLayout drawerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentLayout == null) {
        break missingId;
      }

      // This id is spelled with an upper-case Tv, unlike its neighbours. The lookup goes by the R
      // constant, so the layout must declare the id with that exact spelling.
      id = R.id.drawer_grade_title_Tv;
      TextView drawerGradeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerGradeTitleTv == null) {
        break missingId;
      }

      id = R.id.drawer_login_text_tv;
      TextView drawerLoginTextTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerLoginTextTv == null) {
        break missingId;
      }

      id = R.id.drawer_nickname_grade_layout;
      LinearLayout drawerNicknameGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerNicknameGradeLayout == null) {
        break missingId;
      }

      id = R.id.drawer_nickname_tv;
      TextView drawerNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerNicknameTv == null) {
        break missingId;
      }

      id = R.id.drawer_user_layout;
      RelativeLayout drawerUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserLayout == null) {
        break missingId;
      }

      id = R.id.drawer_vip_content_text_tv;
      TextView drawerVipContentTextTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipContentTextTv == null) {
        break missingId;
      }

      id = R.id.drawer_vip_info_layout;
      RelativeLayout drawerVipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipInfoLayout == null) {
        break missingId;
      }

      id = R.id.drawer_vip_status_text_tv;
      TextView drawerVipStatusTextTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerVipStatusTextTv == null) {
        break missingId;
      }

      id = R.id.gender_grade_text_tv;
      TextView genderGradeTextTv = ViewBindings.findChildViewById(rootView, id);
      if (genderGradeTextTv == null) {
        break missingId;
      }

      id = R.id.grade_btn;
      RelativeLayout gradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (gradeBtn == null) {
        break missingId;
      }

      id = R.id.grade_title_tv;
      TextView gradeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitleTv == null) {
        break missingId;
      }

      id = R.id.grades_container;
      LinearLayout gradesContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradesContainer == null) {
        break missingId;
      }

      id = R.id.grades_rv;
      RecyclerView gradesRv = ViewBindings.findChildViewById(rootView, id);
      if (gradesRv == null) {
        break missingId;
      }

      id = R.id.header_input_layout;
      ConstraintLayout headerInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerInputLayout == null) {
        break missingId;
      }

      id = R.id.input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.mask;
      // Any view type is accepted here; the only failure is a missing id.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.orders_btn;
      TextView ordersBtn = ViewBindings.findChildViewById(rootView, id);
      if (ordersBtn == null) {
        break missingId;
      }

      id = R.id.recommendation_btn;
      TextView recommendationBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendationBtn == null) {
        break missingId;
      }

      id = R.id.remain_count_tv;
      TextView remainCountTv = ViewBindings.findChildViewById(rootView, id);
      if (remainCountTv == null) {
        break missingId;
      }

      id = R.id.service_and_report_btn;
      TextView serviceAndReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (serviceAndReportBtn == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      TextView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.take_picture_btn;
      LinearLayout takePictureBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePictureBtn == null) {
        break missingId;
      }

      id = R.id.vip_status_text_tv;
      TextView vipStatusTextTv = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusTextTv == null) {
        break missingId;
      }

      // Arguments are positional, and many share the type TextView or RelativeLayout, so their
      // order must match the constructor's parameters exactly. A swap still compiles but binds
      // fields to the wrong views. rootView is passed again here, which makes getRoot() and drawer
      // the same object.
      return new FragmentMainPageBinding((DrawerLayout) rootView, aboutBtn, arrowIv, avatar,
          buyVipLayout, changeGenderGradeBtn, commendBtn, confirmBtn, countTv, customerServiceBtn,
          drawer, drawerAvatar, drawerContainer, drawerContentLayout, drawerGradeTitleTv,
          drawerLoginTextTv, drawerNicknameGradeLayout, drawerNicknameTv, drawerUserLayout,
          drawerVipContentTextTv, drawerVipInfoLayout, drawerVipStatusTextTv, genderGradeTextTv,
          gradeBtn, gradeTitleTv, gradesContainer, gradesRv, headerInputLayout, inputEt, inputLayout,
          loginTv, mainContainer, mask, ordersBtn, recommendationBtn, remainCountTv,
          serviceAndReportBtn, settingBtn, takePictureBtn, vipStatusTextTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:type/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
