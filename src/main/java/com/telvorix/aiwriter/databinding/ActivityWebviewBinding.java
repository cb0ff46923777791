/*
 * Binds the activity_webview layout, rooted in a RelativeLayout. bind checks eleven required views
 * in field-name order. They include two sets of toolbar views with matching role names, one under
 * toolbarLayout and one under the trans_toolbar prefix. They also include a ListenScrollWebView, a
 * ProgressBar and a FrameLayout container. A single absent ID makes bind throw
 * NullPointerException, so every one of these views must exist in the layout; inflate only builds
 * the tree and leaves every lookup to bind.
 */
package com.telvorix.aiwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.view.webview.ListenScrollWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Typed as ListenScrollWebView rather than WebView, so the view at content_wv must be that class
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final ListenScrollWebView contentWv;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final ImageView shareIv;

  /**
   * A RelativeLayout here, while the settings binding's field under the same R.id.toolbar_layout
   * is a CommonToolbar. The ID is shared across layouts, so the type is fixed per layout, not per
   * ID.
   */
  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView transToolbarBackIv;

  @NonNull
  public final RelativeLayout transToolbarLayout;

  @NonNull
  public final TextView transToolbarPageTitleTv;

  @NonNull
  public final ImageView transToolbarShareIv;

  @NonNull
  public final ProgressBar webProgressBar;

  /**
   * Looked up by R.id.webView_container; the field name follows that resource name, so renaming
   * the ID changes both.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Only bind calls this, after confirming all eleven views are non-null; each is stored once in a
   * final field.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ListenScrollWebView contentWv, @NonNull TextView pageTitleTv,
      @NonNull ImageView shareIv, @NonNull RelativeLayout toolbarLayout,
      @NonNull ImageView transToolbarBackIv, @NonNull RelativeLayout transToolbarLayout,
      @NonNull TextView transToolbarPageTitleTv, @NonNull ImageView transToolbarShareIv,
      @NonNull ProgressBar webProgressBar, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentWv = contentWv;
    this.pageTitleTv = pageTitleTv;
    this.shareIv = shareIv;
    this.toolbarLayout = toolbarLayout;
    this.transToolbarBackIv = transToolbarBackIv;
    this.transToolbarLayout = transToolbarLayout;
    this.transToolbarPageTitleTv = transToolbarPageTitleTv;
    this.transToolbarShareIv = transToolbarShareIv;
    this.webProgressBar = webProgressBar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; with true, bind
    // would search parent and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView on null throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order follows the field names, not positions in the layout: with both back_iv and
    // webView_container absent, back_iv is the one reported.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_wv;
      ListenScrollWebView contentWv = ViewBindings.findChildViewById(rootView, id);
      if (contentWv == null) {
        break missingId;
      }

      id = R.id.page_title_tv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.trans_toolbar_back_iv;
      ImageView transToolbarBackIv = ViewBindings.findChildViewById(rootView, id);
      if (transToolbarBackIv == null) {
        break missingId;
      }

      id = R.id.trans_toolbar_layout;
      RelativeLayout transToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (transToolbarLayout == null) {
        break missingId;
      }

      id = R.id.trans_toolbar_page_title_tv;
      TextView transToolbarPageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (transToolbarPageTitleTv == null) {
        break missingId;
      }

      id = R.id.trans_toolbar_share_iv;
      ImageView transToolbarShareIv = ViewBindings.findChildViewById(rootView, id);
      if (transToolbarShareIv == null) {
        break missingId;
      }

      id = R.id.web_progress_bar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = R.id.webView_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type throws ClassCastException
      // here even when all eleven views were found.
      return new ActivityWebviewBinding((RelativeLayout) rootView, backIv, contentWv, pageTitleTv,
          shareIv, toolbarLayout, transToolbarBackIv, transToolbarLayout, transToolbarPageTitleTv,
          transToolbarShareIv, webProgressBar, webViewContainer);
    }
    // The name has the form package:type/entry, e.g. "com.telvorix.aiwriter:id/web_progress_bar"
    // when that bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
