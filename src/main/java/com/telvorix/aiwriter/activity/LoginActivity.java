/*
 * Runs the login screen, trying one-key phone login first and falling back to verification-code
 * login. initShanyanSDK starts the chain: an init result of 1022 leads to getPhoneInfo, and a
 * phone-info result of 1022 with non-empty JSON puts a ShanyanLoginFragment in the container. Any
 * other result adds a VerificationCodeLoginFragment instead. Two flags record whether one-key
 * login is possible and whether its page is showing, and goBack uses them to either return to that
 * page or give up. A successful login from either fragment posts a LoginAction event, reports true
 * to the static callback and finishes.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.app.LoginCallback;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.ActivityLoginBinding;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.fragment.ShanyanLoginFragment;
import com.telvorix.aiwriter.fragment.VerificationCodeLoginFragment;
import com.telvorix.aiwriter.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ActivityLoginBinding>
        implements ShanyanLoginFragment.OnOneKeyLoginListener,
        VerificationCodeLoginFragment.OnVerificationCodeLoginListener {


    /**
     * Static so the callback survives from login() to the activity instance it launches. A later
     * login() replaces it, and the screen clears it once it is finished and destroyed.
     */
    private static LoginCallback mCallback;

    /**
     * When already logged in, the callback, if any, runs at once with true and no screen opens.
     */
    public static void login(Context context, LoginCallback callback) {
        // Because of this check, the screen only opens for users who are not logged in, so each
        // opened screen always ends in a callback or a cleared one.
        if (UserDataManager.isLogin()) {
            if (callback != null) {
                callback.onLogin(true);
            }
        } else {
            mCallback = callback;
            goToActivity(context, LoginActivity.class);
        }
    }

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    private ShanyanLoginFragment shanyanLoginFragment;

    private VerificationCodeLoginFragment verificationCodeLoginFragment;

    /**
     * canUseOneKey turns true only in getPhoneInfo and is never set back to false. isUsingOneKey
     * is true while the one-key page is the one shown.
     */
    private boolean canUseOneKey = false;
    private boolean isUsingOneKey = false;

    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the status bar transparent, the close icon is moved down by the status bar height
        // plus 24dp; for example, a 72px bar at 3x density gives 72 + 72 = 144px.
        setTransparentStatusBar(true);
        ((ViewGroup.MarginLayoutParams) (binding.closeIv.getLayoutParams()))
                .topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(24);
        binding.closeIv.setOnClickListener(v -> {
            goBack();
        });

        fm = getSupportFragmentManager();
        // Nothing is placed in the container here; the first fragment appears only once the SDK
        // callbacks arrive.
        initShanyanSDK();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the close icon, so both either return to
        // the one-key page or report failure.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared only when the screen is really finishing, so it survives a
        // recreation such as a rotation.
        if (isFinishing()) {
            mCallback = null;
        }
    }

    private void goBack() {

        // There are three cases. With no one-key option, the screen reports false and closes. On
        // the one-key page it does the same. On the code page reached from one-key, it switches
        // back to the one-key page and stays open.
        if (canUseOneKey) {
            if (isUsingOneKey) {
                if (mCallback != null) {
                    mCallback.onLogin(false);
                }

                LoginActivity.this.finish();
            } else {
                // Here shanyanLoginFragment is already set, because canUseOneKey is only true on
                // the getPhoneInfo path that creates it.
                isUsingOneKey = true;
                FragmentTransaction transaction = fm.beginTransaction();

                transaction.hide(verificationCodeLoginFragment);
                transaction.show(shanyanLoginFragment);

                // commitAllowingStateLoss commits even after the activity state was saved, with
                // the risk that this change is not restored.
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (mCallback != null) {
                mCallback.onLogin(false);
            }
            LoginActivity.this.finish();
        }

    }


    private void initShanyanSDK() {
        OneKeyLoginManager.getInstance().init(
                BaseApplication.getContext(),
                "YOUR_SHANYAN_APP_ID",
                (code, result) -> {
                    // Only code 1022 goes on to prefetch phone info; every other init code goes
                    // straight to the verification-code page.
                    switch (code) {
                        case 1022:
                            // 闪验方式一键登录页面
                            getPhoneInfo();
                            break;
                        default:
                            verificationCodeLogin();
                            break;
                    }
                });
    }

    /**
     * 获取预取号参数
     */
    private void getPhoneInfo() {
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            // A 1022 code with an empty result is treated like any other failure and falls back to
            // code login.
            if (code == 1022 && !TextUtils.isEmpty(result)) {
                try {
                    // The flags are set before parsing. If any of the four keys is missing,
                    // getString throws and the exception is rethrown unchecked.
                    canUseOneKey = true;
                    isUsingOneKey = true;
                    JSONObject obj = new JSONObject(result);
                    String phoneNum = obj.getString("number");
                    String telecomName = obj.getString("telecom");

                    String protocolNames = obj.getString("protocolName");
                    String protocolUrls = obj.getString("protocolUrl");

                    FragmentTransaction transaction = fm.beginTransaction();
                    shanyanLoginFragment = ShanyanLoginFragment.newInstance(
                            phoneNum,
                            telecomName,
                            protocolNames,
                            protocolUrls
                    );
                    // replace: a recreated screen drops the pages it restored for this new one.
                    transaction.replace(R.id.container, shanyanLoginFragment, "ShanyanLoginFragment");
                    transaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                verificationCodeLogin();
            }
        });
    }


    /**
     * The screen is shown as soon as one page is in the container. The code page is shown by
     * adding it the first time and by showing it on later switches.
     */
    private void verificationCodeLogin() {
        isUsingOneKey = false;

        FragmentTransaction transaction = fm.beginTransaction();
        // When the one-key page exists, the code page is looked up by tag so that switching back
        // and forth reuses one instance. Without one-key, the one-key page was never added, so a
        // new code page is always added.
        if (canUseOneKey) {
            transaction.hide(shanyanLoginFragment);
            if (fm.findFragmentByTag("VerificationCodeLoginFragment") != null) {
                verificationCodeLoginFragment = (VerificationCodeLoginFragment) fm.findFragmentByTag("VerificationCodeLoginFragment");
                if (verificationCodeLoginFragment.isAdded()) {
                    transaction.show(verificationCodeLoginFragment);
                } else {
                    transaction.add(R.id.container, verificationCodeLoginFragment, "VerificationCodeLoginFragment");
                }
            } else {
                verificationCodeLoginFragment = new VerificationCodeLoginFragment();
                transaction.add(R.id.container, verificationCodeLoginFragment, "VerificationCodeLoginFragment");
            }
        } else {
            verificationCodeLoginFragment = new VerificationCodeLoginFragment();
            transaction.add(R.id.container, verificationCodeLoginFragment, "VerificationCodeLoginFragment");
        }
        transaction.commitAllowingStateLoss();
    }


    // ShanyanLoginFragment.OnOneKeyLoginListener

    @Override
    public void onOneKeyLogin(boolean success) {
        // A failed one-key login does nothing here, so the screen stays open for a retry or a
        // switch.
        if (success) {
            // The event is posted before the callback and finish, so listeners see the login
            // before the caller resumes.
            EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.LoginAction));

            if (mCallback != null) {
                mCallback.onLogin(true);
            }

            LoginActivity.this.finish();
        }
    }

    @Override
    public void switchLogin() {
        // The one-key fragment asks for the code page. The flag change inside
        // verificationCodeLogin makes a later back press return to one-key.
        verificationCodeLogin();
    }

    // VerificationCodeLoginFragment.OnVerificationCodeLoginListener

    @Override
    public void onVerifyCodeLogin(boolean success) {
        // It mirrors onOneKeyLogin. A failed code login is ignored and the screen stays open.
        if (success) {
            EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.LoginAction));

            if (mCallback != null) {
                mCallback.onLogin(true);
            }

            LoginActivity.this.finish();
        }
    }
}
