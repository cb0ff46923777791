/*
 * Hosts ChooseGenderGradeFragment in page_container and serves as its
 * OnGenderGradeConfirmCallback. onConfirm returns the chosen gender and grade as ints under
 * KEY_GENDER and KEY_GRADE with RESULT_OK. Tapping the close icon finishes with no result.
 */
package com.telvorix.aiwriter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.databinding.ActivityChooseGenderGradeBinding;
import com.telvorix.aiwriter.fragment.ChooseGenderGradeFragment;
import com.telvorix.aiwriter.util.CommonUtils;

public class ChooseGenderGradeActivity extends BaseActivity<ActivityChooseGenderGradeBinding> implements ChooseGenderGradeFragment.OnGenderGradeConfirmCallback {

    /**
     * Result keys read by the caller's launcher once onConfirm sets RESULT_OK.
     */
    public static final String KEY_GENDER = "key_gender";
    public static final String KEY_GRADE = "key_grade";

    public static void launch(Context context, ActivityResultLauncher<Intent> resultLauncher) {
        goToActivityForResult(context, ChooseGenderGradeActivity.class, resultLauncher);
    }

    @Override
    protected ActivityChooseGenderGradeBinding getViewBinding() {
        return ActivityChooseGenderGradeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        // A recreated activity keeps the page that its fragment manager restored.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new ChooseGenderGradeFragment();
            transaction.add(R.id.page_container, fragment);
            // Commits even after state has been saved, so the page is added without an
            // IllegalStateException at that point.
            transaction.commitAllowingStateLoss();
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.closeIv.getLayoutParams();
        // Places the close icon 24 dp below the status bar.
        lp.topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.dip2px(24);
        binding.closeIv.setOnClickListener(view -> finish());
    }

    @Override
    public void onConfirm(int gender, int grade) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GENDER, gender);
        bundle.putInt(KEY_GRADE, grade);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
