/*
 * A toolbar frame holding a back icon and a title. It is set up from XML attributes when they are
 * present and from fixed defaults otherwise. The constructor stores the settings in fields and
 * only then calls init, which applies them to the inflated views. After construction, setTitle and
 * setOnBackClickListener act directly on the binding.
 */
package com.telvorix.aiwriter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.databinding.ViewCommonToolbarBinding;
import com.telvorix.aiwriter.util.CommonUtils;

public class CommonToolbar extends FrameLayout {

    private ViewCommonToolbarBinding binding;

    private String mTitleText;
    private int mBackIconDrawableId;
    private int mTitleTextColorId;

    private boolean isImmersive;

    public CommonToolbar(@NonNull Context context) {
        this(context, null);
    }

    public CommonToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, as with the code-only constructor, the title stays null, so the
        // layout's own title text is kept. The icon, colour and immersive flag take the same
        // defaults as the attribute lookups above.
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.CommonToolbar, 0, 0);
            try {
                isImmersive = ta.getBoolean(R.styleable.CommonToolbar_is_immersive, true);
                mBackIconDrawableId = ta.getResourceId(R.styleable.CommonToolbar_icon_back,
                        R.drawable.common_back_black_16);
                mTitleTextColorId = ta.getResourceId(R.styleable.CommonToolbar_title_color,
                        R.color.black);
                mTitleText = ta.getString(R.styleable.CommonToolbar_title_text);
            } finally {
                // Recycled in finally, so the typed array is released even if one of the lookups
                // throws.
                ta.recycle();
            }
        } else {
            mBackIconDrawableId = R.drawable.common_back_black_16;
            mTitleTextColorId = R.color.black;
            isImmersive = true;
        }
        init(context);
    }

    private void init(@NonNull Context context) {
        binding = ViewCommonToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        // init reads the fields, so it must run after both branches have assigned them.
        if (isImmersive) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) binding.container.getLayoutParams();
            // In immersive mode the container is pushed down by the status bar height, so the back
            // icon and title sit below that strip.
            lp.topMargin = CommonUtils.getStatusBarHeight(context);
        }

        if (!TextUtils.isEmpty(mTitleText)) {
            binding.titleTv.setText(mTitleText);
        }

        binding.backIv.setImageResource(mBackIconDrawableId);
        // mTitleTextColorId must name a colour resource, because it is resolved to a colour value
        // here rather than used as a colour itself.
        binding.titleTv.setTextColor(ContextCompat.getColor(context, mTitleTextColorId));
    }

    public void setTitle(String title) {
        binding.titleTv.setText(title);
    }

    public void setOnBackClickListener(OnClickListener backClickListener) {
        binding.backIv.setOnClickListener(backClickListener);
    }
}
