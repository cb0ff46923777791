/*
 * Shows a web page in a WebView with one of two toolbar styles, an opaque one or a transparent
 * one, chosen by the launch method. getExtras fills the style flags, URL, suffix and title;
 * onCreate then sets the status bar, init configures both toolbars and the WebView settings, and
 * initWebView attaches the clients and loads the URL. CustomClient hides the page while it loads
 * and hands non-web schemes to other apps, while CustomChromeClient updates the title, the
 * progress bar and full-screen custom views. Back, from either toolbar or the back key, walks the
 * page history before closing the screen.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityWebviewBinding;
import com.telvorix.aiwriter.util.CommonUtils;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding> {

    private static final String EXTRA_PAGE_URL = "extra_page_url";
    private static final String EXTRA_PAGE_TITLE = "extra_page_title";
    private static final String EXTRA_TRANS_TOOL_BAR = "extra_trans_tool_bar";
    private static final String EXTRA_DARK_STATUS_BAR_TEXT = "extra_dark_status_bar_text";
    private static final String EXTRA_SHARE_ENABLE = "extra_share_enable";
    private boolean isTransToolbarStyle;
    private boolean isDarkStatusBarText;
    private boolean isShareEnable;
    private String pageUrl;
    private String pageTitle;
    /**
     * A suffix appended as-is to the page URL; getExtras defaults it to "" so the URL is unchanged
     * when it is absent.
     */
    private static final String EXTRA_ATTACHMENT = "extra_attachment";
    private String attachment;

    /**
     * Opaque toolbar style; status bar text is always dark here.
     */
    public static void launchNormalStyle(Context context, String pageUrl, String attachment,String pageTitle,boolean isShareEnable) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAGE_URL,pageUrl);
        bundle.putString(EXTRA_ATTACHMENT,attachment);
        bundle.putString(EXTRA_PAGE_TITLE,pageTitle);
        bundle.putBoolean(EXTRA_TRANS_TOOL_BAR,false);
        bundle.putBoolean(EXTRA_DARK_STATUS_BAR_TEXT,true);
        bundle.putBoolean(EXTRA_SHARE_ENABLE,isShareEnable);
        goToActivity(context, WebViewActivity.class, bundle);
    }

    /**
     * Transparent toolbar style; the caller picks dark or light status bar text, which also picks
     * black or white toolbar icons in init.
     */
    public static void launchTransStyle(Context context, String pageUrl,String attachment,String pageTitle,boolean isDarkStatusBarText,boolean isShareEnable) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAGE_URL,pageUrl);
        bundle.putString(EXTRA_ATTACHMENT,attachment);
        bundle.putString(EXTRA_PAGE_TITLE,pageTitle);
        bundle.putBoolean(EXTRA_TRANS_TOOL_BAR,true);
        bundle.putBoolean(EXTRA_DARK_STATUS_BAR_TEXT,isDarkStatusBarText);
        bundle.putBoolean(EXTRA_SHARE_ENABLE,isShareEnable);
        goToActivity(context, WebViewActivity.class, bundle);
    }

    @Override
    protected ActivityWebviewBinding getViewBinding() {
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(isDarkStatusBarText);
        init();
        initWebView(pageUrl);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Defaults when extras are missing: opaque toolbar, dark text, share shown.
        isTransToolbarStyle = bundle.getBoolean(EXTRA_TRANS_TOOL_BAR,false);
        isDarkStatusBarText = bundle.getBoolean(EXTRA_DARK_STATUS_BAR_TEXT,true);
        isShareEnable = bundle.getBoolean(EXTRA_SHARE_ENABLE,true);
        pageUrl = bundle.getString(EXTRA_PAGE_URL);
        attachment = bundle.getString(EXTRA_ATTACHMENT,"");
        pageTitle = bundle.getString(EXTRA_PAGE_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container first. Built-in zoom controls are turned on
        // and the view hidden, and stopLoading, disabling JavaScript, clearing history and destroy
        // are held back by the zoom-controls timeout.
        binding.webViewContainer.removeView(binding.contentWv);
        WebView webView = binding.contentWv;
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVisibility(View.GONE);
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        new Handler().postDelayed(() -> {
            binding.contentWv.stopLoading();
            binding.contentWv.getSettings().setJavaScriptEnabled(false);
            binding.contentWv.clearHistory();
            binding.contentWv.removeAllViews();
            binding.contentWv.destroy();
        }, timeout);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same history-first rule as the toolbar back icons.
        goBack();
    }

    private void goBack(){
        if (binding.contentWv.canGoBack()) {
            binding.contentWv.goBack();
        } else {
            finish();
        }
    }

    private void init() {
        // Both layouts get top padding equal to the status bar height, since the status bar is
        // transparent and content would otherwise draw under it.
        binding.toolbarLayout.setPadding(0,CommonUtils.getStatusBarHeight(this),0,0);
        binding.transToolbarLayout.setPadding(0,CommonUtils.getStatusBarHeight(this),0,0);
        binding.transToolbarBackIv.setImageResource(isDarkStatusBarText ? R.drawable.common_back_black_16 : R.drawable.common_back_white_16);
        binding.transToolbarShareIv.setImageResource(isDarkStatusBarText ? R.drawable.common_icon_share_black_60x60 : R.drawable.common_icon_share_white_60x60);
        binding.transToolbarPageTitleTv.setTextColor(ContextCompat.getColor(this, isDarkStatusBarText ? R.color.C_333333 : R.color.white));
        WebSettings webSettings = binding.contentWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false);
        // Lets a page loaded over HTTPS also load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);  //使用宽视口
        webSettings.setLoadWithOverviewMode(true);  //是否使用概览模式加载页面

        // Only one toolbar is visible. The share icon is made INVISIBLE rather than GONE, so it
        // still takes its space and the title keeps its position.
        if (isTransToolbarStyle){
            binding.toolbarLayout.setVisibility(View.GONE);
            binding.transToolbarLayout.setVisibility(View.VISIBLE);
            binding.transToolbarPageTitleTv.setText(pageTitle);
            binding.transToolbarBackIv.setOnClickListener(onClickListener);
            if (isShareEnable) {
                binding.transToolbarShareIv.setVisibility(View.VISIBLE);
            } else {
                binding.transToolbarShareIv.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.transToolbarLayout.setVisibility(View.GONE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.pageTitleTv.setText(pageTitle);
            binding.backIv.setOnClickListener(onClickListener);
            if (isShareEnable) {
                binding.shareIv.setVisibility(View.VISIBLE);
            } else {
                binding.shareIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class CustomClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs that are not web or ftp links are offered to other apps first; if that succeeds
            // the WebView does not load them.
            if (shouldOverrideUrlLoadingByApp(view, url)) {
                return true;
            }
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // With a non-empty URL and no hit-test result, the URL is loaded in this same WebView
            // and reported as handled; every other case falls to the default behaviour.
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page stays hidden from start to finish, so a half-rendered page is never shown,
            // while the progress bar keeps reporting.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
            // The share click listener is attached only once a page has finished, so share taps
            // before the first load do nothing.
            if (isShareEnable) {
                if (isTransToolbarStyle) {
                    binding.transToolbarShareIv.setOnClickListener(onClickListener);
                } else {
                    binding.shareIv.setOnClickListener(onClickListener);
                }
            }
        }
    }

    private class CustomChromeClient extends WebChromeClient {

        /**
         * The full-screen view the page has asked to show, or null when none is shown.
         */
        private View customView;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles update only the opaque toolbar; the transparent one keeps the launch title. A
            // title equal to the unfound_page string is replaced by the app name.
            if (!isTransToolbarStyle) {
                if (getString(R.string.unfound_page).equals(title)) {
                    binding.pageTitleTv.setText(R.string.app_name);
                } else {
                    binding.pageTitleTv.setText(title);
                }
            }
        }

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second custom view while one is showing is dismissed at once through its callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            this.customView = view;
            binding.webViewContainer.addView(customView);
            showFullScreen(true);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            binding.webViewContainer.removeView(customView);
            customView = null;
            showFullScreen(false);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress update shows the bar. For example, updates of 10, 60 and 100 keep it
            // visible, and it hides 500 ms after 100, then reappears on the next load.
            if (binding.webProgressBar.getVisibility() == View.GONE) {
                binding.webProgressBar.setVisibility(View.VISIBLE);
            }
            binding.webProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                new Handler().postDelayed(() -> binding.webProgressBar.setVisibility(View.GONE), 500);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void initWebView(String url) {
        binding.contentWv.setWebViewClient(new CustomClient());
        binding.contentWv.setWebChromeClient(new CustomChromeClient());
        // Plain concatenation with no separator: a page URL "A" and an attachment "?k=1" give
        // "A?k=1".
        String h5Url = url + attachment;
        binding.contentWv.post(() -> {
            binding.contentWv.loadUrl(h5Url);
        });
    }


    private boolean shouldOverrideUrlLoadingByApp(WebView view, String url) {
        // Since "https" also starts with "http", only URLs that start with neither "http" nor
        // "ftp" reach the intent path.
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector means the target is chosen only by the intent's
                // action, data and the BROWSABLE category, not by a named class.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // A parse failure or no matching activity returns false, and
                // shouldOverrideUrlLoading falls through to its other checks.
                return false;
            }
        }
        return false;
    }

    /**
     * Full screen hides the active toolbar and sets the window's full-screen flag; false restores
     * both.
     */
    private void showFullScreen(boolean fullScreen) {
        if (isTransToolbarStyle) {
            binding.transToolbarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        } else {
            binding.toolbarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shared by all four toolbar icons: either back icon calls goBack, and the share ids take no
     * action.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.back_iv || id == R.id.trans_toolbar_back_iv) {
            goBack();
        } else if (id == R.id.share_iv || id == R.id.trans_toolbar_share_iv) {
            // 分享按钮暂无处理
        }
    };
}
