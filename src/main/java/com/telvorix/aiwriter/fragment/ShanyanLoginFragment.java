/*
 * Runs the one-key login screen. It shows the carrier-supplied phone number and carrier name
 * passed in by newInstance, plus an agreement line whose titles open web pages. A tap on login is
 * refused, with a tip shown, until the privacy checkbox is ticked; otherwise
 * OneKeyLoginManager.loginAuth runs, a token is read from its JSON result and sent to the server
 * through AuthAPIManager under this fragment's TAG. Every outcome reaches the host activity
 * through OnOneKeyLoginListener, and the switch link asks the host to change login method.
 * isReadPrivacy is the state shared between the checkbox and login branches.
 */
package com.telvorix.aiwriter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.WebViewActivity;
import com.telvorix.aiwriter.databinding.FragmentShanyanLoginBinding;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.retrofit.api.AuthAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.ResponseCallBack;
import com.telvorix.aiwriter.retrofit.core.RetrofitService;
import com.telvorix.aiwriter.retrofit.response.LoginResponse;
import com.telvorix.aiwriter.util.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanyanLoginFragment extends BaseFragment<FragmentShanyanLoginBinding> {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * key for a value to come through.
     */
    private static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    private static final String EXTRA_TELECOM_NAME = "extra_telecom_name";
    private static final String EXTRA_PROTOCOL_NAME = "extra_protocol_name";
    private static final String EXTRA_PROTOCOL_URL = "extra_protocol_url";
    /**
     * Copied from the arguments in onCreate, before initView reads them; if the fragment has no
     * arguments they stay null.
     */
    private String phoneNumber;
    private String telecomName;
    private String protocolName;
    private String protocolUrl;

    /**
     * Per-instance tag attached to the login request, so onStop can cancel exactly the requests
     * this fragment started.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * True only while the checkbox is ticked; it starts false for every new instance, so the user
     * must tick it before login proceeds.
     */
    private boolean isReadPrivacy = false;

    /**
     * Set only when the host context implements the interface; otherwise it stays null, every
     * callback below is skipped, and only the toasts report failures.
     */
    private OnOneKeyLoginListener onOneKeyLoginListener;

    /**
     * Stores all four values as string arguments, so onCreate can read them back whenever the
     * fragment is created from these arguments.
     */
    public static ShanyanLoginFragment newInstance(String phone, String telecomName, String protocolName, String protocolUrl) {
        ShanyanLoginFragment fragment = new ShanyanLoginFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PHONE_NUMBER, phone);
        args.putString(EXTRA_TELECOM_NAME, telecomName);
        args.putString(EXTRA_PROTOCOL_NAME, protocolName);
        args.putString(EXTRA_PROTOCOL_URL, protocolUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentShanyanLoginBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentShanyanLoginBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is the only listener source; a fragment attached to a context that
        // does not implement the interface gets no login callbacks.
        if (context instanceof OnOneKeyLoginListener) {
            this.onOneKeyLoginListener = (OnOneKeyLoginListener) context;
        }
    }

    /**
     * onOneKeyLogin(true) is sent only after the server returns a user, and every failure path
     * sends false; switchLogin is sent when the other-number link is tapped.
     */
    public interface OnOneKeyLoginListener {
        void onOneKeyLogin(boolean isSuccessful);
        void switchLogin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(EXTRA_PHONE_NUMBER);
            telecomName = getArguments().getString(EXTRA_TELECOM_NAME);
            protocolName = getArguments().getString(EXTRA_PROTOCOL_NAME);
            protocolUrl = getArguments().getString(EXTRA_PROTOCOL_URL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the server login request tagged with TAG; the loginAuth call is not cancelled
        // here, so its callback can still run afterwards.
        RetrofitService.getInstance().cancelRequests(TAG);
    }

    @Override
    protected void initView(View parent) {
        binding.phoneNumTv.setText(phoneNumber);
        // getOperatorType maps the carrier code from the arguments to a display name for the
        // telecom_service string.
        binding.telecomTv.setText(getString(R.string.telecom_service, getOperatorType(telecomName)));
        binding.loginTv.setOnClickListener(onClickListener);
        binding.otherMobileLoginTv.setOnClickListener(onClickListener);
        binding.checkPrivacyLl.readPrivacyIv.setOnClickListener(onClickListener);

        // The template takes protocolName and three bracketed titles; the spans are later placed
        // by searching for these same strings in the formatted result.
        String privacy = getString(R.string.shanyan_login_privacy_text, protocolName, "《隐私权政策》", "《用户协议》", "《保密协议》");
        SpannableString spannableString = new SpannableString(privacy);
        // Each of the four spans opens WebViewActivity on its own page and draws in C_1DA951 with
        // no underline or shadow, so the titles read as coloured text rather than default links.
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the carrier protocol page using the URL and title received as arguments.
                WebViewActivity.launchNormalStyle(getActivity(), protocolUrl, null, protocolName, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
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
        ClickableSpan confidentialitySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.launchNormalStyle(getActivity(), "https://h5.example/Shanyan/", null, "保密协议", false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.C_1DA951));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // indexOf returns the first occurrence, so each title and protocolName must appear in the
        // formatted text, and if protocolName also appears earlier in the template, its span lands
        // on that earlier copy.
        final int protocolIndex = privacy.indexOf(protocolName);
        final int privacyIndex = privacy.indexOf("《隐私权政策》");
        final int usageIndex = privacy.indexOf("《用户协议》");
        final int confidentialityIndex = privacy.indexOf("《保密协议》");
        // Each span runs from the found start to start plus the searched string's length; for
        // 《用户协议》 that is six characters, for 《隐私权政策》 seven.
        spannableString.setSpan(protocolSpan, protocolIndex, protocolIndex + protocolName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyIndex, privacyIndex + "《隐私权政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(usageSpan, usageIndex, usageIndex + "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(confidentialitySpan, confidentialityIndex, confidentialityIndex + "《保密协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.checkPrivacyLl.privacyTextTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.checkPrivacyLl.privacyTextTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured block from appearing behind a title while it is
        // tapped.
        binding.checkPrivacyLl.privacyTextTv.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    @NonNull
    private String getOperatorType(@NonNull String operatorType) {
        String mobileOperatorType;
        if ("CMCC".equals(operatorType)) {
            mobileOperatorType = "中国移动";
        } else if ("CUCC".equals(operatorType)) {
            mobileOperatorType = "中国联通";
        } else if ("CTCC".equals(operatorType)) {
            mobileOperatorType = "中国电信";
        } else {
            mobileOperatorType = "未知运营商";
        }
        return mobileOperatorType;
    }

    /**
     * Dispatches by view id for the checkbox, the other-login link and the login button, all wired
     * in initView.
     */
    private final View.OnClickListener onClickListener = view -> {
        int viewId = view.getId();
        if (viewId == R.id.read_privacy_iv) {
            // Each tap flips the flag; unticking leaves the tip hidden until the next login tap
            // shows it again.
            isReadPrivacy = !isReadPrivacy;
            binding.checkPrivacyLl.readPrivacyIv.setSelected(isReadPrivacy);
            if (isReadPrivacy) {
                binding.privacyTipsIv.setVisibility(View.INVISIBLE);
            }
        } else if (viewId == R.id.other_mobile_login_tv) {
            if (onOneKeyLoginListener != null) {
                onOneKeyLoginListener.switchLogin();
            }
        } else if (viewId == R.id.login_tv) {
            // With the box unticked, the tip is shown and no login is attempted.
            if (!isReadPrivacy) {
                binding.privacyTipsIv.setVisibility(View.VISIBLE);
            } else {
                // The SDK reports a result code and a result string; only code 1000 leads to the
                // server login, and any other code is reported as failure with the raw result in a
                // toast.
                OneKeyLoginManager.getInstance().loginAuth((code, result) -> {
                    // 1000 表示成功，结果中带有 token
                    if (code == 1000) {
                        try {
                            // Throws JSONException when the result is not a JSON object or has no
                            // "token" entry; that path reports failure the same way as a bad code.
                            String token = new JSONObject(result).getString("token");
                            loginByShanYanToken(token);
                        } catch (JSONException e) {
                            if (onOneKeyLoginListener != null) {
                                onOneKeyLoginListener.onOneKeyLogin(false);
                            }
                            ToastManager.showToast(getActivity(), "获取token失败 code: " + code + " msg: " + "JSONException - " + e.getMessage());
                        }
                    } else {
                        if (onOneKeyLoginListener != null) {
                            onOneKeyLoginListener.onOneKeyLogin(false);
                        }
                        ToastManager.showToast(getActivity(), "获取token失败 code: " + code + " msg: " + result);
                    }
                });
            }
        }
    };

    /**
     * Passes TAG so this request is among those cancelled in onStop.
     */
    private void loginByShanYanToken(@NonNull String shanYanToken) {
        AuthAPIManager.loginByShanYanToken(shanYanToken, TAG, loginCb);
    }

    /**
     * Shared callback for the token login; it reports success only when the response and its user
     * are both present.
     */
    private final ResponseCallBack<LoginResponse> loginCb = new ResponseCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse response) {
            if (response != null && response.getUser() != null) {
                if (onOneKeyLoginListener != null) {
                    onOneKeyLoginListener.onOneKeyLogin(true);
                }
            } else {
                if (onOneKeyLoginListener != null) {
                    onOneKeyLoginListener.onOneKeyLogin(false);
                }
                ToastManager.showToast(getActivity(), "网络请求失败，请稍后重试。");
            }
        }

        @Override
        public void onError(CustomException exception) {
            if (onOneKeyLoginListener != null) {
                onOneKeyLoginListener.onOneKeyLogin(false);
            }
            ToastManager.showToast(getActivity(), exception.getMessage());
        }
    };
}
