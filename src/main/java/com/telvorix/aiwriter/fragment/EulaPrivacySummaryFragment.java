/*
 * Agreement summary screen. The disagree and agree buttons report false or true to the host
 * activity through OnAgreementCallback, if the host implements it. The text comes from a string
 * resource in which indexOf finds two bracketed titles. Each becomes a green, non-underlined
 * clickable span that opens a WebViewActivity page. The header is padded to sit below the status
 * bar.
 */
package com.telvorix.aiwriter.fragment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.WebViewActivity;
import com.telvorix.aiwriter.databinding.FragmentEulaPrivacySummaryBinding;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.util.CommonUtils;

public class EulaPrivacySummaryFragment extends BaseFragment<FragmentEulaPrivacySummaryBinding> {

    private OnAgreementCallback onAgreementCallback;

    public interface OnAgreementCallback {
        void onAgree(boolean isAgree);
    }

    @Override
    protected FragmentEulaPrivacySummaryBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentEulaPrivacySummaryBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // If the host does not implement the interface, both buttons do nothing.
        if (context instanceof OnAgreementCallback) {
            onAgreementCallback = (OnAgreementCallback) context;
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.disagree_btn) {
                if (onAgreementCallback != null) {
                    onAgreementCallback.onAgree(false);
                }
            } else if(id == R.id.agree_btn) {
                if (onAgreementCallback != null) {
                    onAgreementCallback.onAgree(true);
                }
            }
        }
    };

    @Override
    protected void initView(View rootView) {
        binding.disagreeBtn.setOnClickListener(onClickListener);
        binding.agreeBtn.setOnClickListener(onClickListener);

        // The resource text must contain both privacyTitle and usageTitle for the spans set below
        // to land on them.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.privacy_text_1));
        // usageSpan opens the eula page.
        ClickableSpan usageSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both spans make the same launch call and differ only in the address.
                WebViewActivity.launchNormalStyle(getActivity(),
                        "https://docs.app.example/eula/AIwriting.html",
                        null,
                        null,
                        false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super sets the paint's link color and underline, and the lines after it override
                // both, so they must come after the super call.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));     //设置文字颜色

                ds.setUnderlineText(false);     //去掉下划线
                // Removes any shadow the text paint carries, so the link is drawn flat.
                ds.clearShadowLayer();

            }
        };

        // privacySpan opens the privacy page.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.launchNormalStyle(getActivity(),
                        "https://docs.app.example/privacy/AIwriting.html",
                        null,
                        null,
                        false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));     //设置文字颜色

                ds.setUnderlineText(false);     //去掉下划线
                ds.clearShadowLayer();

            }
        };
        String privacyTitle = "《隐私政策》";
        String usageTitle = "《用户协议》";
        // indexOf returns the first occurrence. Each span covers its title's own length, so a
        // privacyTitle found at 10 spans 10 to 16 for its six characters.
        int privacyIndex = builder.toString().indexOf(privacyTitle);
        int usageIndex = builder.toString().indexOf(usageTitle);
        // SPAN_INCLUSIVE_EXCLUSIVE makes the span grow when text is inserted at its start but not
        // at its end.
        builder.setSpan(privacySpan, privacyIndex, privacyIndex + privacyTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(usageSpan, usageIndex, usageIndex + usageTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans are drawn but taps on them never reach onClick.
        binding.mainTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mainTextTv.setText(builder);
        View headerLayout = binding.headerLayout;
        // Top padding is the status bar height plus 24 passed through dip2px; if these return 60
        // and 72, the padding is 132.
        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        int baseMargin = CommonUtils.dip2px(24f);
        headerLayout.setPadding(0, statusBarHeight + baseMargin, 0, 0);
    }
}
