/*
 * Base for screens built on a view binding. onCreate applies the entry transition and, from
 * Android P, lets content extend into short-edge cutouts. It then passes any intent extras to
 * getExtras before getViewBinding runs, sets the binding root as content and registers the
 * activity with ActivityStackManager; onDestroy removes it again. mActivityStateSaved records
 * whether the activity has stopped or saved its state since the last resume. Static helpers start
 * activities or permission requests, three methods rewrite status-bar flags and color, and
 * attachBaseContext gives every subclass a context with font scale pinned to 1.
 */
package com.telvorix.aiwriter.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.app.ActivityStackManager;
import com.telvorix.aiwriter.dialog.PermissionInstructionDialog;

/**
 * T is the generated binding class; subclasses create it in getViewBinding and read it through
 * binding once onCreate has run.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * True from onSaveInstanceState or onStop until the next onResume, so subclasses can tell
     * whether the activity has stopped or saved its state.
     */
    protected boolean mActivityStateSaved;

    /**
     * Holds at most one instruction dialog; showing a new one first dismisses a previous one that
     * is still on screen.
     */
    private PermissionInstructionDialog permissionInstructionDialog;

    /**
     * Null until onCreate assigns the result of getViewBinding.
     */
    protected T binding;

    /**
     * Nothing in this class clears this flag, so once disableBackKey runs, back presses stay
     * swallowed for the rest of the activity's life.
     */
    private boolean isDisableBackKey = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation, paired with the exit animation that finish applies.
        overridePendingTransition(R.anim.right_in_300, R.anim.scale_out_300);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // Extras reach getExtras before getViewBinding is called, so a subclass can use them when
        // building its binding; with no extras the hook is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getExtras(bundle);
        }
        binding = getViewBinding();
        // getViewBinding must return non-null, since its root becomes the content view.
        setContentView(binding.getRoot());
        // Registered only after the content is set; onDestroy unregisters it.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityStateSaved = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityStateSaved = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit uses a scale-in for the screen underneath and a
        // slide-out to the right for this one.
        this.overridePendingTransition(R.anim.scale_in_300, R.anim.right_out_300);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mActivityStateSaved = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is affected, and only after disableBackKey; returning true reports the
        // event as handled and skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDisableBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void disableBackKey() {
        isDisableBackKey = true;
    }

    protected abstract T getViewBinding();

    /**
     * Empty hook, called from onCreate only when the intent carries extras.
     */
    protected void getExtras(Bundle extras) {

    }

    /**
     * The result arrives in the callback that was registered with resultLauncher.
     */
    protected static void requestPermission(ActivityResultLauncher<String> resultLauncher, String permissionValue) {
        resultLauncher.launch(permissionValue);
    }

    protected static void requestMultiplePermissions(ActivityResultLauncher<String[]> resultLauncher, String[] permissionValue) {
        resultLauncher.launch(permissionValue);
    }

    /**
     * Delegates with no bundle and no flags.
     */
    protected static void goToActivity(Context context, Class<? extends Activity> target) {
        goToActivity(context, target, null);
    }

    /**
     * A null target does nothing. Each flag is added to the intent, so the flags passed combine.
     */
    protected static void goToActivity(Context context, Class<? extends Activity> target, Bundle bundle, int... flags) {
        if (target == null) {
            return;
        }
        Intent it = new Intent(context, target);
        if (null != bundle) {
            it.putExtras(bundle);
        }
        for (int flag : flags) {
            it.addFlags(flag);
        }
        context.startActivity(it);
    }

    protected static void goToActivityForResult(Context context, Class<? extends Activity> target, ActivityResultLauncher<Intent> resultLauncher) {
        goToActivityForResult(context, target, null, resultLauncher);
    }

    /**
     * Same steps as goToActivity without flags, but the launch goes through resultLauncher, so the
     * started activity's result reaches that launcher's callback.
     */
    protected static void goToActivityForResult(Context context, Class<? extends Activity> target, Bundle bundle, ActivityResultLauncher<Intent> resultLauncher) {
        if (target == null) {
            return;
        }
        Intent it = new Intent(context, target);
        if (null != bundle) {
            it.putExtras(bundle);
        }
        resultLauncher.launch(it);
    }

    /**
     * Lays content out under the status bar, clears FLAG_TRANSLUCENT_STATUS and paints the bar
     * with the black_a30 color; a light status bar asks the system for dark icons.
     */
    public void setTranslucentStatusBar(boolean isLightStatusBar) {
        Window window = getWindow();
        int newVisibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // OR sets the light bit; AND with its complement clears it while leaving every other
        // visibility bit unchanged.
        newVisibility = isLightStatusBar ? newVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : newVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        WindowManager.LayoutParams attributes = window.getAttributes();
        int newFlags = attributes.flags & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        newFlags = newFlags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        final int backgroundColor = ContextCompat.getColor(this, R.color.black_a30);
        // Writes to the window only when visibility, color or flags differ, so repeating a call
        // with the same argument changes nothing.
        if (newVisibility != window.getDecorView().getSystemUiVisibility()
                || backgroundColor != window.getStatusBarColor()
                || newFlags != attributes.flags) {
            window.getDecorView().setSystemUiVisibility(newVisibility);
            attributes.flags = newFlags;
            window.setAttributes(attributes);
            window.setStatusBarColor(backgroundColor);
        }
    }

    /**
     * Same steps as setTranslucentStatusBar, but the bar color is the transparent resource.
     */
    public void setTransparentStatusBar(boolean isLightStatusBar) {
        final int backgroundColor = ContextCompat.getColor(this, R.color.transparent);
        Window window = getWindow();
        int newVisibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        newVisibility = isLightStatusBar ? newVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : newVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        WindowManager.LayoutParams attributes = window.getAttributes();
        int newFlags = attributes.flags & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        newFlags = newFlags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        if (newVisibility != window.getDecorView().getSystemUiVisibility()
                || backgroundColor != window.getStatusBarColor()
                || newFlags != attributes.flags) {
            window.getDecorView().setSystemUiVisibility(newVisibility);
            attributes.flags = newFlags;
            window.setAttributes(attributes);
            window.setStatusBarColor(backgroundColor);
        }
    }

    /**
     * bgStatusBarColor is a color resource id, not a color value. Unlike the two methods above,
     * this adds no layout flags (those already set remain) and writes to the window on every call.
     */
    public void setStatusBarColor(boolean isLightStatusBar, int bgStatusBarColor) {
        Window window = this.getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        systemUiVisibility = isLightStatusBar ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, bgStatusBarColor));
    }

    /**
     * Async work can check this before touching views, since the activity is finishing or already
     * destroyed.
     */
    protected boolean shouldCancelAsyncWorker() {
        return isFinishing() || isDestroyed();
    }

    protected void hideSoftInput() {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view, because the window token comes from it; otherwise nothing is
        // hidden.
        if (in.isActive() && getCurrentFocus() != null) {
            in.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dismisses any dialog still showing so only one appears; the listener fires when the new
     * dialog is shown.
     */
    protected void showPermissionInstructionDialog(Context context, DialogInterface.OnShowListener listener, int permissionType) {
        cancelPermissionInstructionDialog();
        permissionInstructionDialog = new PermissionInstructionDialog(context, permissionType);
        permissionInstructionDialog.setOnShowListener(listener);
        permissionInstructionDialog.show();
    }

    protected void cancelPermissionInstructionDialog() {
        // The reference is cleared only when the dialog was showing; otherwise it is kept until
        // the next show replaces it.
        if (null != permissionInstructionDialog && permissionInstructionDialog.isShowing()) {
            permissionInstructionDialog.dismiss();
            permissionInstructionDialog = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every subclass takes its resources from the context built in getConfigurationContext.
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    // Pins the font scale so system font size settings do not affect layouts
    private static Context getConfigurationContext(Context context) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }
}
