/*
 * Collects a four-character SMS verification code in four input fields and, once all four are
 * filled, acts on it according to the launch type: it logs in, enables the account-cancellation
 * button, checks the code, or changes the account's mobile number. launch packs the number and
 * type into extras that onCreate reads. Each field's TextWatcher moves focus and calls
 * getInputVerifyCode, which joins the code and dispatches on type. A Handler countdown from 59
 * reveals the resend button at zero, and resending restarts it. Every AuthAPIManager request is
 * tagged with TAG so that onDestroy can cancel it, and each successful outcome sets RESULT_OK and
 * finishes.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.ActivityInputVerifyCodeBinding;
import com.telvorix.aiwriter.dialog.SMSSecurityVerificationDialog;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.bean.User;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.ResponseCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.retrofit.response.LoginResponse;
import com.telvorix.aiwriter.retrofit.response.VoidResponse;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.AppTextUtil;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class InputVerifyCodeActivity extends BaseActivity<ActivityInputVerifyCodeBinding> {
    /**
     * Bundle keys shared by launch, which writes them, and onCreate, which reads them back.
     */
    private final static String EXTRA_NUMBER = "extra_number";
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * Launch types; getInputVerifyCode picks the action for a complete code from these values.
     */
    public final static int TYPE_LOGIN = 0;
    public final static int TYPE_CANCELLATION = 1;
    public final static int TYPE_VERIFY = 2;
    public final static int TYPE_CHANGE_MOBILE = 3;

    /**
     * Runtime simple class name, passed as the request tag to every API call so onDestroy can
     * cancel this screen's requests as a group.
     */
    private final String TAG = getClass().getSimpleName();

    private String phoneNum;
    /**
     * Set only when all four fields are non-empty; the verify, change-mobile and cancellation
     * requests read it later.
     */
    private String verifyCode;
    /**
     * Filled only for TYPE_CANCELLATION, taken from the last login account at creation, so the
     * local record can still be deleted after logout clears the session.
     */
    private String userId;

    /**
     * Seconds left before a resend is allowed. Each tick decrements it before display, so the
     * first tick shows 58. A successful resend resets it to 59.
     */
    private int mSeconds = 59;
    private final int COUNT_DOWN = 0;
    private CountDownHandler mHandler;

    private int type;

    @Override
    protected ActivityInputVerifyCodeBinding getViewBinding() {
        return ActivityInputVerifyCodeBinding.inflate(getLayoutInflater());
    }

    /**
     * The caller's launcher receives RESULT_OK when the chosen action succeeds.
     */
    public static void launch(Context context, String number, int type, ActivityResultLauncher<Intent> activityResultLauncher) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NUMBER, number);
        bundle.putInt(EXTRA_TYPE, type);
        goToActivityForResult(context, InputVerifyCodeActivity.class, bundle, activityResultLauncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        // Expects the extras written by launch; starting this screen without a bundle makes
        // getExtras return null here.
        phoneNum = getIntent().getExtras().getString(EXTRA_NUMBER);
        type = getIntent().getExtras().getInt(EXTRA_TYPE);

        startCountDown();

        ((ViewGroup.MarginLayoutParams) binding.closeIv.getLayoutParams()).topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(24);

        binding.vcEt1.addTextChangedListener(vcEtWatcher1);
        binding.vcEt2.addTextChangedListener(vcEtWatcher2);
        binding.vcEt3.addTextChangedListener(vcEtWatcher3);
        binding.vcEt4.addTextChangedListener(vcEtWatcher4);

        binding.vcEt1.requestFocus();

        // The first field gets no key listener because there is no earlier field to move back to.
        binding.vcEt2.setOnKeyListener(vcEtKeyListener2);
        binding.vcEt3.setOnKeyListener(vcEtKeyListener3);
        binding.vcEt4.setOnKeyListener(vcEtKeyListener4);

        // Returning true consumes long-presses, so the fields' default long-press handling, such
        // as the selection menu, does not run.
        binding.vcEt1.setOnLongClickListener(v -> true);
        binding.vcEt2.setOnLongClickListener(v -> true);
        binding.vcEt3.setOnLongClickListener(v -> true);
        binding.vcEt4.setOnLongClickListener(v -> true);

        // The number line is filled only when a number was passed, and it shows the number in
        // formatted form.
        if (!TextUtils.isEmpty(phoneNum))
            binding.phoneNumberTv.setText(getString(R.string.vc_benn_sent_to_number, AppTextUtil.formatPhoneNumber(phoneNum)));
        binding.countDownTv.setText(getString(R.string.secs_to_send_vc_again, mSeconds));

        // The confirm button exists only for cancellation and stays disabled until
        // getInputVerifyCode sees all four fields filled.
        binding.confirmCancellationBtnTv.setVisibility(type == TYPE_CANCELLATION ? View.VISIBLE : View.GONE);
        binding.confirmCancellationBtnTv.setEnabled(false);

        binding.closeIv.setOnClickListener(onClickListener);
        binding.resentVerificationCodeBtn.setOnClickListener(onClickListener);
        binding.confirmCancellationBtnTv.setOnClickListener(onClickListener);

        if (type == TYPE_CANCELLATION)
            userId = UserDataManager.getLastLoginAccount().getUserId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops queued ticks so that neither callbacks nor the
        // countdown touch views after destruction.
        RetrofitService.getInstance().cancelRequests(TAG);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        binding.vcEt1.removeTextChangedListener(vcEtWatcher1);
        binding.vcEt2.removeTextChangedListener(vcEtWatcher2);
        binding.vcEt3.removeTextChangedListener(vcEtWatcher3);
        binding.vcEt4.removeTextChangedListener(vcEtWatcher4);
    }

    private void startCountDown() {
        if (mHandler == null) {
            mHandler = new CountDownHandler();
        }
        // Clears any pending tick first, so repeated calls keep a single tick chain instead of
        // counting down twice as fast.
        mHandler.removeMessages(COUNT_DOWN);
        Message message = mHandler.obtainMessage();
        message.what = COUNT_DOWN;
        mHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Each tick decrements mSeconds and refreshes the label. While the value is above zero it
     * schedules the next tick one second later; at zero it hides the label and shows the resend
     * button, so starting from 59 the button appears after about 59 seconds.
     */
    private class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNT_DOWN) {
                --mSeconds;
                binding.countDownTv.setText(getString(R.string.secs_to_send_vc_again, mSeconds));
                if (mSeconds > 0) {
                    mHandler.removeMessages(COUNT_DOWN);
                    Message message = mHandler.obtainMessage();
                    msg.what = COUNT_DOWN;
                    mHandler.sendMessageDelayed(message, 1000L);
                } else {
                    binding.resentVerificationCodeBtn.setVisibility(View.VISIBLE);
                    binding.countDownTv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Used for TYPE_LOGIN; the shared mLoginResponseCallBack handles the reply.
     */
    private void loginByVerifyCode(String mobile, String verifyCode) {
        AuthAPIManager.loginByVerifyCode(mobile, verifyCode, TAG, mLoginResponseCallBack);
    }

    /**
     * Used for TYPE_VERIFY. Only a true result closes the screen with RESULT_OK; a false result
     * leaves the screen open and shows nothing.
     */
    private void checkAccountMobileVerifyCode() {
        AuthAPIManager.checkAccountMobileVerifyCode(phoneNum, verifyCode, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse response) {
                // UI work is skipped whenever shouldCancelAsyncWorker reports true.
                if (shouldCancelAsyncWorker())
                    return;
                if (response != null && response.isResult()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(final CustomException e) {
                if (shouldCancelAsyncWorker())
                    return;
                ToastManager.showToast(InputVerifyCodeActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Used for TYPE_CHANGE_MOBILE. After the server accepts the change, the new number is written
     * into the locally stored last login user so local data matches the server.
     */
    private void updateAccountMobile() {
        AuthAPIManager.updateAccountMobile(phoneNum, verifyCode, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse response) {
                if (shouldCancelAsyncWorker())
                    return;
                if (response != null && response.isResult()) {
                    User user = UserDataManager.getLastLoginAccount();
                    user.setMobile(phoneNum);
                    UserDataManager.updateLoginUserByMemberId(user);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(final CustomException e) {
                if (shouldCancelAsyncWorker())
                    return;
                ToastManager.showToast(InputVerifyCodeActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Reached only through the security dialog, which supplies ticket and randStr. On success the
     * input fields and the countdown are reset for the new code.
     */
    private void requestVerifyCodeByMobile(String phoneNumber, String ticket, String randStr) {
        AuthAPIManager.requestVerifyCodeByMobile(phoneNumber, ticket, randStr, TAG, new RetrofitCallBack<VoidResponse>() {
            @Override
            public void onSuccess(VoidResponse response) {
                mSeconds = 59;
                // Clearing the fields fires their watchers: field 2 going empty moves focus back
                // to field 1, and each watcher calls getInputVerifyCode, which disables the
                // confirm button. Field 1 is then focused explicitly so the reset always ends
                // there.
                binding.vcEt1.setText("");
                binding.vcEt2.setText("");
                binding.vcEt3.setText("");
                binding.vcEt4.setText("");
                binding.vcEt1.requestFocus();
                binding.resentVerificationCodeBtn.setVisibility(View.GONE);
                binding.countDownTv.setVisibility(View.VISIBLE);
                binding.countDownTv.setText(getString(R.string.secs_to_send_vc_again, mSeconds));
                startCountDown();
            }

            @Override
            public void onError(final CustomException e) {
                ToastManager.showToast(InputVerifyCodeActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Sends only the code. On a true result it removes all local traces of the account and tells
     * the rest of the app to log out.
     */
    private void cancelAccount() {
        AuthAPIManager.cancelAccount(verifyCode, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse response) {
                if (shouldCancelAsyncWorker())
                    return;
                if (response != null && response.isResult()) {
                    // Local session state is cleared before the LogoutAction event is posted, so
                    // subscribers react to an already logged-out state.
                    PreferManager.saveToken("");
                    UserDataManager.logout();
                    UserDataManager.deleteAccount(userId);
                    EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.LogoutAction));
                    ToastManager.showToast(InputVerifyCodeActivity.this, R.string.logout_account_success);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(final CustomException e) {
                if (shouldCancelAsyncWorker())
                    return;
                ToastManager.showToast(InputVerifyCodeActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Kept as a field so that every login attempt shares it. A reply counts as success only when
     * it carries a non-null user; otherwise a fixed network-failure toast appears.
     */
    private final ResponseCallBack<LoginResponse> mLoginResponseCallBack = new ResponseCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse response) {
            if (shouldCancelAsyncWorker())
                return;
            if (response != null && response.getUser() != null) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastManager.showToast(InputVerifyCodeActivity.this, "网络请求失败，请稍后重试。");
            }
        }

        @Override
        public void onError(final CustomException e) {
            if (shouldCancelAsyncWorker())
                return;
            ToastManager.showToast(InputVerifyCodeActivity.this, e.getMessage());
        }
    };

    /**
     * Field 1 only moves forward; on deletion it stays put because there is no earlier field.
     */
    private final TextWatcher vcEtWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                binding.vcEt2.requestFocus();
            }
            getInputVerifyCode();
        }
    };

    /**
     * When text is entered, focus moves on to field 3; when the field is emptied, focus moves back
     * to field 1.
     */
    private final TextWatcher vcEtWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) { // input
                binding.vcEt3.requestFocus();
            } else { // delete

                binding.vcEt1.requestFocus();
            }
            getInputVerifyCode();
        }
    };

    private final TextWatcher vcEtWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) { // input
                binding.vcEt4.requestFocus();
            } else { // delete
                binding.vcEt2.requestFocus();
            }
            getInputVerifyCode();
        }
    };

    /**
     * The last field has nowhere to move forward. Emptying it sends focus back to field 3.
     */
    private final TextWatcher vcEtWatcher4 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 0) // delete
                binding.vcEt3.requestFocus();
            // Every change re-runs the check. For TYPE_LOGIN this means replacing a character in a
            // full code sends a fresh login request.
            getInputVerifyCode();
        }
    };

    /**
     * Delete on an already-empty field changes no text, so the watcher never fires; this listener
     * moves focus back instead. Returning false lets the key event continue to the field as
     * normal.
     */
    private final View.OnKeyListener vcEtKeyListener2 = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(binding.vcEt2.getText().toString())) {
            binding.vcEt1.requestFocus();
        }
        return false;
    };

    private final View.OnKeyListener vcEtKeyListener3 = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(binding.vcEt3.getText().toString())) {
            binding.vcEt2.requestFocus();
        }
        return false;
    };

    private final View.OnKeyListener vcEtKeyListener4 = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(binding.vcEt4.getText().toString())) {
            binding.vcEt3.requestFocus();
        }
        return false;
    };

    /**
     * Dispatches on the clicked view's id: close, resend, or confirm cancellation.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.close_iv) {
                finish();
            } else if (id == R.id.resent_verification_code_btn) {
                // A resend first passes the security dialog. The new code is requested only when
                // the dialog's listener delivers ticket and randStr.
                SMSSecurityVerificationDialog smsSecurityVerificationDialog = SMSSecurityVerificationDialog.newInstance();
                smsSecurityVerificationDialog.setOnVerifyListener((ticket, randStr) -> requestVerifyCodeByMobile(phoneNum, ticket, randStr));
                smsSecurityVerificationDialog.show(getSupportFragmentManager(), "SMSVerificationDialog");
            } else if (id == R.id.confirm_cancellation_btn_tv) {
                cancelAccount();
            }
        }
    };

    /**
     * The result goes into verifyCode rather than being returned. Example: fields "1","2","","4"
     * disable the confirm button and stop here, while "1","2","3","4" produce "1234" and continue
     * to the type dispatch.
     */
    private void getInputVerifyCode() {
        if (TextUtils.isEmpty(binding.vcEt1.getText().toString())
                || TextUtils.isEmpty(binding.vcEt2.getText().toString())
                || TextUtils.isEmpty(binding.vcEt3.getText().toString())
                || TextUtils.isEmpty(binding.vcEt4.getText().toString())) {
            binding.confirmCancellationBtnTv.setEnabled(false);
            return;
        }

        verifyCode = binding.vcEt1.getText().toString()
                + binding.vcEt2.getText().toString()
                + binding.vcEt3.getText().toString()
                + binding.vcEt4.getText().toString();

        // Cancellation sends nothing at this point. It only enables the button, and the request
        // waits for the user's explicit confirmation click.
        if(type==TYPE_LOGIN)
            loginByVerifyCode(phoneNum, verifyCode);
        else if(type==TYPE_CANCELLATION)
            binding.confirmCancellationBtnTv.setEnabled(true);
        else if (type==TYPE_VERIFY)
            checkAccountMobileVerifyCode();
        else if (type == TYPE_CHANGE_MOBILE)
            updateAccountMobile();
        // Reached for every type value once the code is complete, including values matching none
        // of the branches.
        hideSoftInput();
    }
}
