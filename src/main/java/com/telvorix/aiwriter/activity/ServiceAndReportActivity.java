/*
 * Shows a support address and a report address, and lets the user copy each one to the clipboard.
 * Each address appears twice, once as the text set in onCreate and once as the value copied in
 * onClickListener, so any change must be made in both places.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityServiceAndReportBinding;
import com.telvorix.aiwriter.util.AppTextUtil;

public class ServiceAndReportActivity extends BaseActivity<ActivityServiceAndReportBinding> {
    public static void launch(Context context) {
        goToActivity(context, ServiceAndReportActivity.class);
    }

    @Override
    protected ActivityServiceAndReportBinding getViewBinding() {
        return ActivityServiceAndReportBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);

        binding.toolbar.setOnBackClickListener(v -> finish());

        binding.serviceMailTv.setText("support@contact.example");
        binding.reportMailTv.setText("report@contact.example");

        binding.copyServiceMailBtn.setOnClickListener(onClickListener);
        binding.copyReportMailBtn.setOnClickListener(onClickListener);

    }

    /**
     * One listener serves both copy buttons and picks the address by the clicked view's id.
     */
    private final View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if(id==R.id.copy_service_mail_btn){
            AppTextUtil.copyTextToClipboard(this,"support@contact.example");
        }else if (id==R.id.copy_report_mail_btn) {
            AppTextUtil.copyTextToClipboard(this,"report@contact.example");
        }
    };
}
