package com.telvorix.aiwriter.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvorix.aiwriter.R;

/**
 * Dialog pinned to the bottom of the screen at full width, sliding in and out from the bottom.
 */
public abstract class BaseBottomDialog<T extends ViewBinding> extends Dialog {

    protected T binding;

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is built here rather than in the constructor, because subclasses set the
        // fields getViewBinding and initView use only after super(context) returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = getViewBinding();
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.MyDialogAnimation);

        initView();
    }

    protected abstract T getViewBinding();

    protected abstract void initView();
}
