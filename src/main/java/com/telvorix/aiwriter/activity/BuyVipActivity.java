/*
 * Presents the VIP purchase screen. On creation it places the close icon and header below the
 * status bar, builds a policy line with two tappable titles that open web pages, and requests the
 * subscription price to label the confirm button. Tapping confirm starts a subscription through
 * AlipayManager when the payment app is installed. A successful payment reports RESULT_OK to the
 * caller's launcher and closes the screen. The pending price request is tagged with TAG and is
 * cancelled in onDestroy, along with any payment request.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityBuyVipBinding;
import com.telvorix.aiwriter.retrofit.api.SubscriptionAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.GetSubscriptionPriceResponse;
import com.telvorix.aiwriter.util.AlipayManager;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;

public class BuyVipActivity extends BaseActivity<ActivityBuyVipBinding> {

    /**
     * Tags the price request and its later cancellation; both calls must use this same value, the
     * simple class name.
     */
    private final String TAG = getClass().getSimpleName();
    private AlipayManager alipayManager;

    public static void launch(Context context, ActivityResultLauncher<Intent> launcher) {
        goToActivityForResult(context, BuyVipActivity.class, launcher);
    }

    @Override
    protected ActivityBuyVipBinding getViewBinding() {
        return ActivityBuyVipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        ((ViewGroup.MarginLayoutParams) binding.closeIv.getLayoutParams()).topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(24);
        binding.closeIv.setOnClickListener(onClickListener);
        binding.headerLayout.setPadding(0, CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(48), 0, 0);
        // LinkMovementMethod lets the ClickableSpans set below receive taps, and the transparent
        // highlight hides the tap flash.
        binding.vipPolicyTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.vipPolicyTextTv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        // 设置隐私协议文本
        binding.vipPolicyTextTv.setText(getPrivacySpannableString());
        binding.confirmBtn.setOnClickListener(onClickListener);
        getSubscriptionPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged TAG so its callback stops once this screen is gone; any
        // payment request is cancelled as well.
        RetrofitService.getInstance().cancelRequests(TAG);
        if (alipayManager != null) {
            alipayManager.cancelRequest();
        }
    }

    /**
     * Builds the policy text with one ClickableSpan over each bracketed title found in the
     * vip_policy string, so that string must contain both titles.
     */
    private SpannableString getPrivacySpannableString() {
        // 设置spannableString
        String policy = getString(R.string.vip_policy);
        // Each title is six characters: the two brackets plus four characters between them. That
        // is why each span ends at index + 6; a title of another length would need a different end
        // offset.
        int userAgreementIndex = policy.indexOf("《用户协议》");
        int privacyPolicyIndex = policy.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(policy);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                WebViewActivity.launchNormalStyle(BuyVipActivity.this,
                        "https://h5.example/eula/index.html",
                        null, null, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link text gray, with no underline or shadow, in place of the default
                // link styling.
                ds.setColor(ContextCompat.getColor(BuyVipActivity.this, R.color.C_666666));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                WebViewActivity.launchNormalStyle(BuyVipActivity.this,
                        "https://h5.example/privacy/index.html",
                        null, null, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(BuyVipActivity.this, R.color.C_666666));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // Set spans for the text
        spannableString.setSpan(userAgreementSpan, userAgreementIndex, userAgreementIndex + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(privacyPolicySpan, privacyPolicyIndex, privacyPolicyIndex + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Built before onCreate runs, like onClickListener above, so it is set even though it appears
     * later in the file.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.close_iv) {
            finish();
        } else if (id == R.id.confirm_btn) {
            // Checks by package name that the payment app is installed before any payment is
            // attempted; otherwise only a toast is shown.
            if (!CommonUtils.isInstallApk("com.eg.android.AlipayGphone")) {
                ToastManager.showToast(BuyVipActivity.this, R.string.alipay_not_installed);
            } else {
                alipayManager = AlipayManager.getInstance(BuyVipActivity.this);
                // The callback is set before the subscription starts so the result is delivered to
                // this screen.
                alipayManager.setPayResultCallback(BuyVipActivity.this.onAlipayResultCb);
                alipayManager.subscriptionByPayPlatform();
            }
        }
    };

    /**
     * Success returns RESULT_OK to the caller's launcher and closes the screen; failure only shows
     * the given message and leaves the screen open for another attempt.
     */
    private AlipayManager.PayResultCallback onAlipayResultCb = new AlipayManager.PayResultCallback() {
        @Override
        public void onPaySuccess() {
            ToastManager.showToast(BuyVipActivity.this, R.string.pay_success);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onPayFail(String err) {
            ToastManager.showToast(BuyVipActivity.this, err);
        }
    };


    private void getSubscriptionPrice() {
        SubscriptionAPIManager.getSubscriptionPrice(TAG, new RetrofitCallBack<GetSubscriptionPriceResponse>() {
            @Override
            public void onSuccess(GetSubscriptionPriceResponse result) {
                // Skips the UI update when shouldCancelAsyncWorker reports true, so binding is not
                // touched.
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                if (result != null) {
                    // The price arrives in cents and is divided as a float. For example, 9900 is
                    // passed as 99.0 into the vip_price format.
                    binding.confirmBtn.setText(getString(R.string.vip_price, result.getAnnualCentPrice() / 100F));
                }
            }

            // On error the button keeps its layout text, and no message is shown.
            @Override
            public void onError(CustomException exception) {
            }
        });
    }
}
