/*
 * Runs the SMS code login screen. Typing in the phone field enables the get-code button only while
 * AppTextUtil.isValidatePhoneNum accepts the text. A tap on that button needs the privacy checkbox
 * ticked; it then records the number and opens SMSSecurityVerificationDialog, whose ticket and
 * randStr go with the number to requestVerifyCodeByMobile. When the code request succeeds,
 * InputVerifyCodeActivity is started through verifyCodeLauncher, and whether its result code is
 * RESULT_OK is passed to the host as the login outcome.
 */
package com.telvorix.aiwriter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.InputVerifyCodeActivity;
import com.telvorix.aiwriter.activity.WebViewActivity;
import com.telvorix.aiwriter.databinding.FragmentVerificationCodeLoginBinding;
import com.telvorix.aiwriter.dialog.SMSSecurityVerificationDialog;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.VoidResponse;
import com.telvorix.aiwriter.util.AppTextUtil;
import com.telvorix.aiwriter.util.ToastManager;

public class VerificationCodeLoginFragment extends BaseFragment<FragmentVerificationCodeLoginBinding> {

    /**
     * Tags the code request so onStop can cancel it.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Starts false for each new instance; together with the phone check it gates the code request.
     */
    private boolean isReadPrivacy = false;
    private OnVerificationCodeLoginListener onVerificationCodeLoginListener;
    /**
     * Registered in onAttach and used after a successful code request to start the code entry
     * screen.
     */
    private ActivityResultLauncher<Intent> verifyCodeLauncher;
    /**
     * Holds the number read at the last get-code tap; the later success callback reads this field
     * rather than its own mobile parameter.
     */
    private String number;

    @Override
    protected FragmentVerificationCodeLoginBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentVerificationCodeLoginBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host activity implementing the interface receives the result; otherwise the
        // launcher result is dropped.
        if (context instanceof OnVerificationCodeLoginListener) {
            this.onVerificationCodeLoginListener = (OnVerificationCodeLoginListener) context;
        }
        // AndroidX requires registerForActivityResult before the fragment is created, which
        // onAttach satisfies. Any result other than RESULT_OK, including the user backing out, is
        // reported as a failed login.
        verifyCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (onVerificationCodeLoginListener != null) {
                onVerificationCodeLoginListener.onVerifyCodeLogin(result.getResultCode() == Activity.RESULT_OK);
            }
        });
    }

    public interface OnVerificationCodeLoginListener {
        void onVerifyCodeLogin(boolean isSuccessful);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending code request tagged with TAG when the screen stops.
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    @Override
    protected void initView(View parent) {
        binding.phoneEt.addTextChangedListener(phoneInputWatcher);
        binding.checkPrivacyLl.readPrivacyIv.setOnClickListener(onClickListener);
        binding.verificationCodeTv.setOnClickListener(onClickListener);
        // Starts disabled at alpha 0.4, the same pair the watcher sets for an invalid number,
        // until valid input arrives.
        binding.verificationCodeTv.setEnabled(false);
        binding.verificationCodeTv.setAlpha(0.4f);

        String privacy = getString(R.string.agree_with_usage_agreement);
        SpannableString spannableString = new SpannableString(privacy);
        ClickableSpan usageSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.launchNormalStyle(getActivity(), "https://h5-test.example/eula/AIwriting.html", null, null, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));
                ds.setUnderlineText(false);// 设置文字的下划线属性为false
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.launchNormalStyle(getActivity(), "https://h5-test.example/privacy/AIwriting.html", null, null, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The usage span covers exactly 《使用协议》, six characters from its first occurrence, so the
        // template must contain that title.
        spannableString.setSpan(usageSpan, privacy.indexOf("《使用协议》"), privacy.indexOf("《使用协议》") + "《使用协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy span runs from 《隐私政策》 to the end of the string, so any text after that title
        // is clickable too.
        spannableString.setSpan(privacySpan, privacy.indexOf("《隐私政策》"), privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.checkPrivacyLl.privacyTextTv.setText(spannableString);
        binding.checkPrivacyLl.privacyTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.checkPrivacyLl.privacyTextTv.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    private final TextWatcher phoneInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Bold while the field has any text, default when it is empty.
            binding.phoneEt.getPaint().setTypeface(s.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Rechecked after every edit, so deleting one digit of a valid number disables the
            // button again.
            boolean isValidate = AppTextUtil.isValidatePhoneNum(s.toString());
            binding.verificationCodeTv.setEnabled(isValidate);
            binding.verificationCodeTv.setAlpha(isValidate ? 1f : 0.4f);
        }
    };

    private final View.OnClickListener onClickListener = view -> {
        int viewId = view.getId();
        if (viewId == R.id.read_privacy_iv) {
            isReadPrivacy = !isReadPrivacy;
            binding.checkPrivacyLl.readPrivacyIv.setSelected(isReadPrivacy);
            if (isReadPrivacy) {
                binding.privacyTipsIv.setVisibility(View.INVISIBLE);
            }
        } else if (viewId == R.id.verification_code_tv) {
            // Runs before the checkbox test, so it applies on both branches.
            hideSoftInput();
            if (!isReadPrivacy) {
                binding.privacyTipsIv.setVisibility(View.VISIBLE);
            } else {
                // Captured now because the dialog callback runs later, once the user finishes the
                // check.
                number = binding.phoneEt.getText().toString();
                SMSSecurityVerificationDialog smsSecurityVerificationDialog = SMSSecurityVerificationDialog.newInstance();
                // The dialog supplies ticket and randStr once its check passes; they are sent to
                // the server with the captured number.
                smsSecurityVerificationDialog.setOnVerifyListener((ticket, randStr) -> requestVerifyCodeByMobile(number, ticket, randStr));
                smsSecurityVerificationDialog.show(getChildFragmentManager(), "SMSVerificationDialog");
            }
        }
    };

    private void requestVerifyCodeByMobile(@NonNull String mobile, @NonNull String ticket, @NonNull String randStr) {
        // On success the code entry screen opens through verifyCodeLauncher, so its result returns
        // to the callback registered in onAttach; on error only a toast is shown and the host is
        // not told.
        AuthAPIManager.requestVerifyCodeByMobile(mobile, ticket, randStr, TAG, new RetrofitCallBack<VoidResponse>() {
            @Override
            public void onSuccess(VoidResponse response) {
                InputVerifyCodeActivity.launch(getActivity(), number, InputVerifyCodeActivity.TYPE_LOGIN, verifyCodeLauncher);
            }

            @Override
            public void onError(CustomException exception) {
                ToastManager.showToast(getActivity(), exception.getMessage());
            }
        });
    }
}
