/*
 * BaseWebView subclass with no behaviour of its own; its three constructors pass their arguments
 * straight to BaseWebView.
 */
package com.telvorix.aiwriter.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WebView of WebViewActivity.
 */
public class ListenScrollWebView extends BaseWebView {

    public ListenScrollWebView(Context context) {
        super(context);
    }

    public ListenScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
