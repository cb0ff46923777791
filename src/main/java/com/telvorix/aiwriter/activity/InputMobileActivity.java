/*
 * Collects a phone number, asks for an SMS code after a security-verification dialog, opens the
 * code-entry screen and reports success back to the caller. Typing enables the request button only
 * for a valid number. Tapping it opens the dialog, whose ticket and random string are sent with
 * the number. On success the code screen starts through verifyCodeLauncher. Two flags, shared by
 * the request callback and the result callback, pick the scene: cancellation finishes after one
 * verified code, while the default flow verifies the current number, then clears the field and
 * repeats for a new number before returning RESULT_OK.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityInputMobileBinding;
import com.telvorix.aiwriter.dialog.SMSSecurityVerificationDialog;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.VoidResponse;
import com.telvorix.aiwriter.util.AppTextUtil;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;

public class InputMobileActivity extends BaseActivity<ActivityInputMobileBinding> {
    /**
     * Every request is tagged with this value, which lets onStop cancel only this screen's pending
     * calls.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Becomes true after the current mobile is verified. From then on, requests use the
     * change-mobile scene and the next RESULT_OK finishes the screen.
     */
    private boolean isGetNewMobileVC = false;
    private boolean isForCancellation = false;
    private ActivityResultLauncher<Intent> verifyCodeLauncher;
    /**
     * Captured when the button is tapped and read in onSuccess, so later edits to the field do not
     * change which number the code screen receives.
     */
    private String number;

    public static void launch(Context context, ActivityResultLauncher<Intent> launcher) {
        goToActivityForResult(context, InputMobileActivity.class, launcher);
    }

    /**
     * The extra key must match the one read in getExtras, or cancellation mode is never entered.
     */
    public static void launchForCancel(Context context, ActivityResultLauncher<Intent> launcher) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_cancellation", true);
        goToActivityForResult(context, InputMobileActivity.class, bundle, launcher);
    }

    @Override
    protected ActivityInputMobileBinding getViewBinding() {
        return ActivityInputMobileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void getExtras(Bundle bundle) {
        super.getExtras(bundle);
        isForCancellation = bundle.getBoolean("extra_cancellation", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        // Registered in onCreate so the launcher exists before the activity starts. Results other
        // than RESULT_OK are ignored and the screen stays as it was. In the default flow the first
        // OK sets isGetNewMobileVC, and the second OK finishes.
        verifyCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                if (isForCancellation || isGetNewMobileVC) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Current mobile verified; ask for the new mobile next
                    ToastManager.showToast(this, R.string.verify_code_success);
                    isGetNewMobileVC = true;
                    binding.pageTitleTv.setText(R.string.input_new_mobile);
                    binding.phoneEt.setText("");
                }
            }
        });
        // The status bar is transparent, so the close button is pushed down by the status bar
        // height plus 24dp to sit below it.
        ViewGroup.MarginLayoutParams closeIvLp = (ViewGroup.MarginLayoutParams) binding.closeIv.getLayoutParams();
        closeIvLp.topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(24);
        binding.closeIv.setOnClickListener(onClickListener);
        // The button starts disabled at 0.4 alpha, the same look the watcher uses, until a valid
        // number is typed.
        binding.verificationCodeTv.setEnabled(false);
        binding.verificationCodeTv.setAlpha(0.4f);
        binding.phoneEt.addTextChangedListener(phoneInputWatcher);
        binding.verificationCodeTv.setOnClickListener(onClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests are cancelled on stop so their callbacks do not run against a stopped
        // screen.
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    private void requestVerifyCodeByMobile(String number, String ticket, String randStr) {
        AuthAPIManager.requestVerifyCodeByMobile(number, ticket, randStr, TAG, new RetrofitCallBack<VoidResponse>() {
            @Override
            public void onSuccess(VoidResponse t) {
                // Verify-code scene: 1 cancellation, 2 current mobile, 3 new mobile
                InputVerifyCodeActivity.launch(InputMobileActivity.this, InputMobileActivity.this.number, isForCancellation ? InputVerifyCodeActivity.TYPE_CANCELLATION : (isGetNewMobileVC ? InputVerifyCodeActivity.TYPE_CHANGE_MOBILE : InputVerifyCodeActivity.TYPE_VERIFY), verifyCodeLauncher);
            }

            @Override
            public void onError(CustomException e) {
                // Errors are dropped without a toast when shouldCancelAsyncWorker reports true.
                if (shouldCancelAsyncWorker()) {
                    return;
                }
                ToastManager.showToast(InputMobileActivity.this, e.getMessage());
            }
        });
    }

    private final View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.close_iv) {
            finish();
        } else if (viewId == R.id.verification_code_tv) {
            // Trimmed the same way as in the watcher, so the number sent is the one that passed
            // validation.
            number = binding.phoneEt.getText().toString().trim();
            SMSSecurityVerificationDialog dialog = SMSSecurityVerificationDialog.newInstance();
            dialog.setOnVerifyListener((ticket, randStr) -> {
                requestVerifyCodeByMobile(number, ticket, randStr);
            });
            dialog.show(getSupportFragmentManager(), "SMSVerificationDialog");
        }
    };

    private final TextWatcher phoneInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Bold text only while the field holds any characters.
            binding.phoneEt.getPaint().setTypeface(s.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Validation runs on trimmed text, so surrounding spaces neither enable nor block the
            // button.
            boolean enabled = AppTextUtil.isValidatePhoneNum(s.toString().trim());
            binding.verificationCodeTv.setEnabled(enabled);
            binding.verificationCodeTv.setAlpha(enabled ? 1.0f : 0.4f);
        }
    };

}
