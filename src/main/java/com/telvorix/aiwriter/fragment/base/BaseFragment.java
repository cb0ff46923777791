/*
 * Base for fragments whose layout comes from a ViewBinding: onCreateView asks the subclass for the
 * binding through getViewBinding, then passes its root view to initView and returns that view.
 * Because of this order, binding is already set when initView runs. It also gives subclasses
 * helpers for launching and checking permissions, hiding the soft keyboard, and telling whether
 * the host activity is gone. A single progress dialog is tracked in mWaiting: each showWaiting
 * overload ends in the three-argument one, which replaces any dialog still tracked, and
 * stopWaiting dismisses it.
 */
package com.telvorix.aiwriter.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    protected boolean isFirstLoading = true;

    protected T binding;
    /**
     * The progress dialog currently shown by showWaiting, or null when none is tracked.
     */
    private ProgressDialog mWaiting;

    /**
     * 获取T实例
     * @return T实例
     */
    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化布局
     * @param contentView 布局视图
     */
    protected abstract void initView(View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be assigned before initView, since subclasses can reach their views through
        // it there.
        binding = getViewBinding(inflater, container);
        View contentView = binding.getRoot();
        initView(contentView);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding reference when the fragment is destroyed; any later use of binding
        // sees null.
        binding = null;
    }

    /**
     * 请求权限
     */
    protected static void requestPermission(ActivityResultLauncher<String> permissionsResult, String permission) {
        // The launcher must already be registered; the grant result arrives in the callback it was
        // registered with, not here.
        permissionsResult.launch(permission);
    }

    /**
     * 请求权限
     */
    protected static void requestMultiplePermissions(ActivityResultLauncher<String[]> permissionsResult, String[] permission) {
        permissionsResult.launch(permission);
    }

    protected boolean shouldCancelAsyncWorker() {
        // True when there is no host activity, or it is finishing or already destroyed; async
        // callbacks can check this before touching views.
        return getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed();
    }

    /**
     * 隐藏输入法
     */
    protected void hideSoftInput() {
        Activity activity = null;
        try {
            activity = getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Both checks are needed because the window token comes from the focused view; with
            // nothing focused the keyboard is left as it is.
            if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 检查权限
     * @param permission 权限
     * @return true已授权，false未授权
     */
    protected boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 显示加载状态（Message为字符串资源id）
     * @param resId 字符串资源id
     */
    public void showWaiting(@StringRes int resId) {
        showWaiting(getString(resId));
    }

    /**
     * 显示加载状态（标题、Message均为字符串资源id）
     * @param titleResId   标题资源id
     * @param messageResId Message消息
     */
    public void showWaiting(@StringRes int titleResId, @StringRes int messageResId) {
        showWaiting(getString(titleResId), getString(messageResId));
    }

    /**
     * 显示加载状态
     * @param message 消息
     */
    public void showWaiting(String message) {
        showWaiting(null, message);
    }

    /**
     * 显示加载状态
     * @param title   标题
     * @param message 消息
     */
    public void showWaiting(String title, String message) {
        showWaiting(title, message, true);
    }

    /**
     * 显示加载状态
     * @param title       标题
     * @param message     消息
     * @param cancelable  是否可点击取消
     */
    public void showWaiting(String title, String message, boolean cancelable) {
        // The previous dialog is dismissed first so it is not left on screen once mWaiting points
        // to the new one.
        if (mWaiting != null) {
            stopWaiting();
        }
        // The indeterminate flag is true, so the dialog shows a spinner with no progress values;
        // cancelable is true unless a caller passes false here.
        mWaiting = ProgressDialog.show(getContext(), title, message, true, cancelable);
    }

    /**
     * 取消加载状态
     */
    public void stopWaiting() {
        if (mWaiting != null) {
            if (mWaiting.isShowing()) {
                mWaiting.dismiss();
                mWaiting = null;
            }
        }
    }
}
