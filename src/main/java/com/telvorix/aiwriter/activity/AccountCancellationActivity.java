/*
 * Shows the account-cancellation screen. A VIP notice appears only while the last logged-in
 * account's expiry time has not yet passed. The confirm button opens the mobile-input step only
 * after the read-terms toggle is selected. When that step returns RESULT_OK, this screen passes
 * RESULT_OK to its own caller and closes, so the launcher that opened it learns the cancellation
 * finished.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.ActivityAccountCancellationBinding;
import com.telvorix.aiwriter.util.ToastManager;

public class AccountCancellationActivity extends BaseActivity<ActivityAccountCancellationBinding> {

    /**
     * Registered in onCreate, before the activity starts, as the result API requires, and handed
     * to the mobile-input step so that step's outcome returns here.
     */
    private ActivityResultLauncher<Intent> launcher;

    public static void launch(Context context, ActivityResultLauncher<Intent> launcher) {
        goToActivityForResult(context, AccountCancellationActivity.class, launcher);
    }

    @Override
    protected ActivityAccountCancellationBinding getViewBinding() {
        return ActivityAccountCancellationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Expiry is compared with the current epoch milliseconds, so an expiry equal to now still
        // counts as active and shows the notice.
        if (UserDataManager.getLastLoginAccount().getExpiresDate() >= System.currentTimeMillis()) {
            binding.vipLayout.setVisibility(View.VISIBLE);
            binding.expiredDateTv.setText(getString(R.string.vip_remain_count));
        } else {
            binding.vipLayout.setVisibility(View.GONE);
        }
        binding.toolbarLayout.setOnBackClickListener(v -> finish());
        binding.contentText1.setText(Html.fromHtml(getString(R.string.account_cancellation_content_text_1)));
        binding.contentText2.setText(Html.fromHtml(getString(R.string.account_cancellation_content_text_2)));
        binding.readContentTv.setOnClickListener(onClickListener);
        binding.confirmCancellationBtnTv.setOnClickListener(onClickListener);
        binding.vipLayout.setOnClickListener(onClickListener);
    }

    /**
     * Built with the instance fields, before onCreate runs, so it is already non-null when
     * onCreate attaches it to the views.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.confirm_cancellation_btn_tv) {
            // The read-terms view acts as a checkbox through its selected state; confirming is
            // blocked with a toast until it is selected.
            if (binding.readContentTv.isSelected()) {
                InputMobileActivity.launchForCancel(this, launcher);
            } else {
                ToastManager.showToast(this, R.string.read_cancellation_content_first);
            }
        } else if (id == R.id.read_content_tv) {
            // Each tap flips the selected state, so a second tap clears the agreement again.
            boolean selected = !binding.readContentTv.isSelected();
            binding.readContentTv.setSelected(selected);
        }
    };
}
