package com.telvorix.aiwriter.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvorix.aiwriter.databinding.DialogSmsSecurityVerificationBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen web page hosting SMS verification. The page reports back through the
 * "telvorixNative" interface.
 */
public class SMSSecurityVerificationDialog extends BaseDialogFragment<DialogSmsSecurityVerificationBinding> {

    private OnVerifyListener mOnVerifyListener;

    public static SMSSecurityVerificationDialog newInstance() {
        return new SMSSecurityVerificationDialog();
    }

    @Override
    protected DialogSmsSecurityVerificationBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSmsSecurityVerificationBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(View view) {
        WebSettings settings = binding.verificationWv.getSettings();
        settings.setUseWideViewPort(true); //支持页面的viewport设置
        settings.setLoadWithOverviewMode(true);//web页面宽度自适应webView
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        binding.verificationWv.setWebViewClient(new WebViewClient() {
            
            // Returning true after loadUrl keeps every navigation inside this WebView instead of
            // opening an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Appends an app marker to the default user agent, so the page can tell it is running
        // inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + " TelvoRix/android_1.1.2");
        settings.setJavaScriptEnabled(true);
        // The name must match the object the page calls, or finishVerify and closeVerify are never
        // reached.
        binding.verificationWv.addJavascriptInterface(new JsInterface(), "telvorixNative");
        binding.verificationWv.loadUrl("https://zone.app.example/app-wx/#/inApp/smsVerTentcent");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Size is applied in onStart, after super, because the dialog window exists by then. It
        // overrides the default wrap-content size.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        mOnVerifyListener = onVerifyListener;
    }

    private class JsInterface {
        //验证码验证成功后的回调
        @JavascriptInterface
        public void finishVerify(final String param) {
            try {
                // Expects JSON with string keys "ticket" and "randStr". Invalid JSON or a missing
                // key throws JSONException. In that case the error is only logged, the listener is
                // not called and the dialog stays open. The page calls in on the bridge thread, so
                // the listener and dismiss run on the UI thread.
                JSONObject jsonObject = new JSONObject(param);
                String ticket = jsonObject.getString("ticket");
                String randStr = jsonObject.getString("randStr");
                binding.verificationWv.post(() -> {
                    if (mOnVerifyListener != null) mOnVerifyListener.onVerifySuccess(ticket, randStr);
                    dismiss();
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //验证码回调H5关闭的回调
        @JavascriptInterface
        public void closeVerify() {
            // Closes without notifying the listener, on the UI thread.
            binding.verificationWv.post(() -> dismiss());
        }
    }

    public interface OnVerifyListener {
        void onVerifySuccess(String ticket, String randStr);
    }
}
