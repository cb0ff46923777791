/*
 * Hosts one page container that shows the agreement page and then the gender and grade choice on
 * first use, or the main page directly on later launches. isMainPage controls the back key: before
 * the main page, back finishes the activity. On the main page, back asks an open drawer to close
 * through an event, and otherwise needs a second press within 2000 ms to exit. MainPageFragment
 * reports the drawer state through onOpen.
 */
package com.telvorix.aiwriter.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.activity.base.BaseActivity;
import com.telvorix.aiwriter.app.BaseApplication;
import com.telvorix.aiwriter.databinding.ActivityHomeBinding;
import com.telvorix.aiwriter.eventbus.LoopBackEvent;
import com.telvorix.aiwriter.eventbus.LoopBackEventType;
import com.telvorix.aiwriter.fragment.ChooseGenderGradeFragment;
import com.telvorix.aiwriter.fragment.EulaPrivacySummaryFragment;
import com.telvorix.aiwriter.fragment.MainPageFragment;
import com.telvorix.aiwriter.sharedPreferences.PreferManager;
import com.telvorix.aiwriter.util.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements
        EulaPrivacySummaryFragment.OnAgreementCallback,
        ChooseGenderGradeFragment.OnGenderGradeConfirmCallback,
        MainPageFragment.OnDrawerOpenListener {

    /**
     * Starts at 0, so the first back press on the main page always exceeds the 2000 ms window and
     * only shows the warning toast.
     */
    private long mLastBackKeyTime = 0;
    private FragmentManager fm;
    private boolean isDrawerOpen = false;
    private boolean isMainPage = false;

    @Override
    protected ActivityHomeBinding getViewBinding() {
        return ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (PreferManager.isFirstUseApp()) {
            ft.add(R.id.page_container, new EulaPrivacySummaryFragment());
        } else {
            isMainPage = true;
            ft.add(R.id.page_container, new MainPageFragment());
        }
        // commitAllowingStateLoss commits even after state has been saved. The transaction can
        // then be lost if the activity is restored. A recreated activity keeps the page that its
        // fragment manager restored, so only a new one adds its first page.
        if (savedInstanceState == null) {
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isMainPage) {
            finish();
            return;
        }

        if (isDrawerOpen) {
            EventBus.getDefault().post(new LoopBackEvent(LoopBackEventType.TO_CLOSE_DRAWER_ACTION));
        } else {
            // For example, a press 1500 ms after the warning finishes the activity, while a press
            // 2500 ms after it shows the toast again and restarts the window.
            if (System.currentTimeMillis() - mLastBackKeyTime > 2000) {
                mLastBackKeyTime = System.currentTimeMillis();
                ToastManager.showToast(this, R.string.press_again_to_exit_app);
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Every exit path, including refusing the agreement, goes through here. It skips the
        // closing animation and tells the application the exit came from the back key.
        super.finish();
        overridePendingTransition(0, 0);
        BaseApplication.getAppInstance().onExitByBackKey();
    }

    @Override
    public void onAgree(boolean isAgree) {
        if (isAgree) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.page_container, new ChooseGenderGradeFragment());
            ft.commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    public void onConfirm(int sex, int grade) {
        // The first-use flag is cleared only after gender and grade are confirmed, so leaving
        // earlier shows the agreement again on the next launch.
        PreferManager.setIsFirstUseApp(false);
        isMainPage = true;
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.page_container, new MainPageFragment());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onOpen(boolean isOpening) {
        // Mirrors the drawer state for onBackPressed, which cannot query the fragment directly.
        isDrawerOpen = isOpening;
    }
}
