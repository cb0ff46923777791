/*
 * Shows a fixed print page built from its layout binding, with a transparent status bar and a
 * toolbar navigation button that closes the screen.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.os.Bundle;

import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityPrintPageBinding;

public class PrintPageActivity extends BaseActivity<ActivityPrintPageBinding> {
    public static void launch(Context context) {
        goToActivity(context, PrintPageActivity.class);
    }

    @Override
    protected ActivityPrintPageBinding getViewBinding() {
        return ActivityPrintPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);

        binding.toolbar.setNavigationOnClickListener(v->finish());
    }
}
