/*
 * Shows one bitmap handed over by newInstance: the bitmap is wrapped in a BitmapBinder stored in
 * the arguments, unwrapped in onCreate and placed in the image view by initView.
 */
package com.telvorix.aiwriter.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvorix.aiwriter.databinding.FragmentWritingGuideResultBinding;
import com.telvorix.aiwriter.fragment.base.BaseFragment;
import com.telvorix.aiwriter.retrofit.bean.BitmapBinder;

public class WritingGuideResultFragment extends BaseFragment<FragmentWritingGuideResultBinding> {

    /**
     * Null when the binder is not a BitmapBinder, as described in onCreate.
     */
    private Bitmap mBitmap;

    public static WritingGuideResultFragment newInstance(Bitmap bitmap) {
        WritingGuideResultFragment fragment = new WritingGuideResultFragment();
        Bundle args = new Bundle();
        // Stored as a binder object rather than as bitmap data in the Bundle.
        args.putBinder("extra_binder", new BitmapBinder(bitmap));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentWritingGuideResultBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWritingGuideResultBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. Without them, getArguments yields null and
        // this throws. Restored in a new process, the binder is no longer the local BitmapBinder,
        // so mBitmap stays null.
        IBinder binder = getArguments().getBinder("extra_binder");
        mBitmap = binder instanceof BitmapBinder ? ((BitmapBinder) binder).getBitmap() : null;
    }

    @Override
    protected void initView(View parent) {
        // A null bitmap leaves the view with no image.
        binding.photoIv.setImageBitmap(mBitmap);
    }
}
