/*
 * Binds the activity_writing_guide_result layout, whose ConstraintLayout root holds fifteen
 * required views. They include a ViewPager2, a RecyclerView, several TextViews and ImageViews, a
 * ProgressBar, a nested ConstraintLayout, a ConstraintLayout Group, a plain divider View and an
 * AppCompat Toolbar. inflate builds the tree and passes the root to bind, which finds each view by
 * ID in field-name order and returns a binding only if all are present. Otherwise bind throws
 * NullPointerException naming the first absent view, so callers never receive a partly filled
 * binding.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telvorix.aiwriter.R;

public final class ActivityWritingGuideResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found below the root; it is a different object from rootView, which
   * is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ViewPager2 detailPageVp;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final ImageView nextPageIv;

  @NonNull
  public final TextView pageTv;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references in the layout.
   */
  @NonNull
  public final Group pdfGroup;

  @NonNull
  public final RecyclerView previewPageRv;

  @NonNull
  public final ImageView previousPageIv;

  @NonNull
  public final TextView printTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so any view class at send_divider_view satisfies the lookup.
   */
  @NonNull
  public final View sendDividerView;

  @NonNull
  public final TextView shareTv;

  /**
   * Fully qualified as the AppCompat Toolbar, not the platform android.widget.Toolbar; a platform
   * Toolbar at that ID would fail the cast in bind.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Reached only from bind once all fifteen views are confirmed non-null; each field is assigned
   * once and never changes.
   */
  private ActivityWritingGuideResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView descTv,
      @NonNull ViewPager2 detailPageVp, @NonNull TextView emailTv, @NonNull TextView mobileTv,
      @NonNull ImageView nextPageIv, @NonNull TextView pageTv, @NonNull Group pdfGroup,
      @NonNull RecyclerView previewPageRv, @NonNull ImageView previousPageIv,
      @NonNull TextView printTv, @NonNull ProgressBar progressBar, @NonNull View sendDividerView,
      @NonNull TextView shareTv, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.descTv = descTv;
    this.detailPageVp = detailPageVp;
    this.emailTv = emailTv;
    this.mobileTv = mobileTv;
    this.nextPageIv = nextPageIv;
    this.pageTv = pageTv;
    this.pdfGroup = pdfGroup;
    this.previewPageRv = previewPageRv;
    this.previousPageIv = previousPageIv;
    this.printTv = printTv;
    this.progressBar = progressBar;
    this.sendDividerView = sendDividerView;
    this.shareTv = shareTv;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout root that bind cast, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWritingGuideResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWritingGuideResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind to cast, while a
    // non-null parent still shapes the LayoutParams; attaching follows by hand.
    View root = inflater.inflate(R.layout.activity_writing_guide_result, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWritingGuideResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.detail_page_vp;
      ViewPager2 detailPageVp = ViewBindings.findChildViewById(rootView, id);
      if (detailPageVp == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.mobile_tv;
      TextView mobileTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.next_page_iv;
      ImageView nextPageIv = ViewBindings.findChildViewById(rootView, id);
      if (nextPageIv == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTv == null) {
        break missingId;
      }

      // Group is a View subclass, so findChildViewById returns it like any other descendant even
      // though it draws nothing.
      id = R.id.pdf_group;
      Group pdfGroup = ViewBindings.findChildViewById(rootView, id);
      if (pdfGroup == null) {
        break missingId;
      }

      id = R.id.preview_page_rv;
      RecyclerView previewPageRv = ViewBindings.findChildViewById(rootView, id);
      if (previewPageRv == null) {
        break missingId;
      }

      id = R.id.previous_page_iv;
      ImageView previousPageIv = ViewBindings.findChildViewById(rootView, id);
      if (previousPageIv == null) {
        break missingId;
      }

      id = R.id.print_tv;
      TextView printTv = ViewBindings.findChildViewById(rootView, id);
      if (printTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_divider_view;
      View sendDividerView = ViewBindings.findChildViewById(rootView, id);
      if (sendDividerView == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup is typed by the assignment, so a view of another class at R.id.toolbar throws
      // ClassCastException here instead of reaching the missing-view message.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast after all
      // fifteen lookups have succeeded.
      return new ActivityWritingGuideResultBinding((ConstraintLayout) rootView, bottomLayout,
          descTv, detailPageVp, emailTv, mobileTv, nextPageIv, pageTv, pdfGroup, previewPageRv,
          previousPageIv, printTv, progressBar, sendDividerView, shareTv, toolbar);
    }
    // For example, "com.telvorix.aiwriter:id/pdf_group" is reported when that group is the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
