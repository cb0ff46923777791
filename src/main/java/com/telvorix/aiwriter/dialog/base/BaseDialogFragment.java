/*
 * Base for dialog fragments built on a view binding. onCreate applies Theme_DialogFragment with
 * STYLE_NORMAL. onCreateView asks the subclass for its binding, stores it in binding, and calls
 * init with the root view before returning it, so init can already use binding.
 */
package com.telvorix.aiwriter.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.telvorix.aiwriter.R;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    protected T binding;

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adds the fragment through its own transaction. commitAllowingStateLoss keeps a show made
        // after the host saved its state from throwing, but this add can be lost if that state is
        // restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        View rootView = binding.getRoot();
        init(rootView);
        return rootView;
    }

    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);
    protected abstract void init(View rootView);
}
