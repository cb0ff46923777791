/*
 * Settings screen that shows legal pages, cache size and account actions, with one click listener
 * choosing the action by view id. Logout and account cancellation are visible only when
 * UserDataManager reports a login at creation. Four rows open fixed web pages through
 * WebViewActivity. Logout calls BaseApplication.doLogout and closes the screen. Account
 * cancellation starts AccountCancellationActivity through a launcher registered in onCreate, and a
 * RESULT_OK result from it also closes this screen.
 */
package com.telvorix.aiwriter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.database.manager.UserDataManager;
import com.telvorix.aiwriter.databinding.ActivitySettingBinding;
import com.telvorix.aiwriter.util.CommonUtils;
import com.telvorix.aiwriter.util.FileUtil;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {
    public static void launch(Context context) {
        goToActivity(context, SettingActivity.class);
    }

    @Override
    protected ActivitySettingBinding getViewBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    private ActivityResultLauncher<Intent> cancellationLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);

        // The launcher is registered in onCreate because AndroidX requires registration before the
        // activity is started.
        cancellationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        finish();
                    }
                }
        );

        binding.toolbarLayout.setOnBackClickListener(v -> finish());

        // Login state is read once here, so a change made while the screen is open does not update
        // these buttons.
        if (UserDataManager.isLogin()) {
            binding.logoutBtn.setVisibility(View.VISIBLE);
            binding.accountCancellationBtn.setVisibility(View.VISIBLE);
        } else {
            binding.logoutBtn.setVisibility(View.GONE);
            binding.accountCancellationBtn.setVisibility(View.GONE);
        }

        // The cache size is measured once when the screen opens and shown through
        // FileUtil.FormatSize.
        binding.cacheSizeTv.setText(FileUtil.FormatSize(CommonUtils.calculateCacheSize()));

        binding.eulaBtn.setOnClickListener(onClickListener);
        binding.privacyBtn.setOnClickListener(onClickListener);
        binding.informationCheckListBtnTv.setOnClickListener(onClickListener);
        binding.permissionDescBtnTv.setOnClickListener(onClickListener);
        binding.logoutBtn.setOnClickListener(onClickListener);
        binding.accountCancellationBtn.setOnClickListener(onClickListener);
        binding.clearCacheLayout.setOnClickListener(onClickListener);

    }


    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if (id == R.id.logout_btn) {
            // After logout, the screen closes rather than redrawing itself as logged out.
            BaseApplication.doLogout();
            finish();

        } else if (id == R.id.eula_btn) {
            WebViewActivity.launchNormalStyle(
                    this,
                    "https://h5.app.example/eula/index.html",
                    null,
                    null,
                    false);
        } else if (id == R.id.privacy_btn) {
            WebViewActivity.launchNormalStyle(
                    this,
                    "https://h5.app.example/privacy/index.html",
                    null,
                    null,
                    false);
        } else if (id == R.id.information_check_list_btn_tv) {
            WebViewActivity.launchNormalStyle(
                    this,
                    "https://h5.app.example/mix/thirdPartyInformationSharingChecklist.html",
                    null,
                    null,
                    false);
        } else if (id == R.id.permission_desc_btn_tv) {
            WebViewActivity.launchNormalStyle(
                    this,
                    "https://h5.app.example/mix/permissionApplicationAndUsageInstructions.html",
                    null,
                    null,
                    false);
        } else if (id == R.id.account_cancellation_btn) {
            // The launcher is passed on so that the cancellation screen's result comes back to the
            // callback registered in onCreate.
            AccountCancellationActivity.launch(this, cancellationLauncher);
        } else if (id == R.id.clear_cache_layout) {
            CommonUtils.clearCache();
            // After clearing, the label is set to "0B" directly rather than measured again.
            binding.cacheSizeTv.setText("0B");
        }
    };
}
