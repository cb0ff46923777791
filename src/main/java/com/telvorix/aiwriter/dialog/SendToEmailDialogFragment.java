/*
 * Shows a dialog that takes an email address and asks the server, through OtherAPIManager, to send
 * the order passed to newInstance to that address. The order id travels in the fragment arguments
 * and is read back in onCreate. A TextWatcher keeps the trimmed address in mAddress and enables
 * Confirm only while it is non-empty. Confirm starts the request and closes the dialog at once,
 * and the result appears later as a toast. When the window is ready, the keyboard is forced
 * visible and the input takes focus.
 */
package com.telvorix.aiwriter.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.databinding.FragmentSendToEmailDialogBinding;
import com.telvorix.aiwriter.dialog.base.BaseDialogFragment;
import com.telvorix.aiwriter.retrofit.api.OtherAPIManager;
import com.telvorix.aiwriter.retrofit.core.CustomException;
import com.telvorix.aiwriter.retrofit.core.RetrofitCallBack;
import com.telvorix.aiwriter.retrofit.response.BooleanResultResponse;
import com.telvorix.aiwriter.util.ToastManager;

public class SendToEmailDialogFragment extends BaseDialogFragment<FragmentSendToEmailDialogBinding> {
    /**
     * Fragment's own toString, computed once per instance, and passed with each request to
     * OtherAPIManager.sendEmail.
     */
    private final String TAG = toString();
    private String mOrderId;
    private String mAddress;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input of only spaces becomes "" and keeps Confirm disabled; the click
            // handler reads this field, not the view.
            mAddress = s.toString().trim();
            binding.confirmTv.setEnabled(!TextUtils.isEmpty(mAddress));
        }
    };

    public static SendToEmailDialogFragment newInstance(String orderId) {
        SendToEmailDialogFragment fragment = new SendToEmailDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_order_id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentSendToEmailDialogBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSendToEmailDialogBinding.inflate(inflater, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments, getArguments() is null
        // and this line throws.
        mOrderId = getArguments().getString("extra_order_id");
    }

    @Override
    protected void init(View view) {
        binding.cancelTv.setOnClickListener(v -> dismissAllowingStateLoss());
        // On first show mAddress is still null, and TextUtils.isEmpty(null) is true, so Confirm
        // starts disabled until text is typed.
        binding.confirmTv.setEnabled(!TextUtils.isEmpty(mAddress));
        binding.confirmTv.setOnClickListener(v -> {
            sendEmail(mOrderId, mAddress);
            // The dialog closes without waiting for the response, so the callbacks below toast
            // through BaseApplication's context rather than this fragment.
            dismissAllowingStateLoss();
        });
        binding.emailInput.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Asks the window to keep the soft keyboard visible while the dialog shows; requestFocus
        // then puts the cursor in the address field.
        attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        window.setAttributes(attributes);

        binding.emailInput.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer writes mAddress or touches binding after the
        // fragment is gone.
        binding.emailInput.removeTextChangedListener(mTextWatcher);
    }

    private void sendEmail(String orderId, String address) {
        OtherAPIManager.sendEmail(orderId, address, TAG, new RetrofitCallBack<BooleanResultResponse>() {
            @Override
            public void onSuccess(BooleanResultResponse t) {
                ToastManager.showToast(BaseApplication.getContext(), R.string.send_email_success);
            }

            @Override
            public void onError(CustomException e) {
                ToastManager.showToast(BaseApplication.getContext(), e.getMessage());
            }
        });
    }
}
