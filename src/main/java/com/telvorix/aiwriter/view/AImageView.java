/*
 * Image view with shape support that sends a string or resource reference to an ImageLoader,
 * picked by the reference's scheme. The loader is built once during construction, with a
 * placeholder read from the place_holder attribute. It is built only outside the layout editor and
 * when the context is not a finishing Activity; without it, every setImage call returns without
 * loading. loadCutHeightImage skips the loader and shows the top slice of a resource bitmap,
 * cropped to a given aspect ratio.
 */
package com.telvorix.aiwriter.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;
import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.image.ImageLoader;

import java.io.File;

public class AImageView extends ShapeableImageView {

    private ImageLoader mLoader;
    /**
     * Stays null when no attributes are given, and that null is passed on to the loader.
     */
    private Integer placeHolderId;
    /**
     * Set only together with mLoader, so code that reaches it after an mLoader null check sees a
     * non-null value.
     */
    private Context context;

    public AImageView(Context context) {
        this(context, null);
    }

    public AImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // A non-Activity context always passes; an Activity that is already finishing gets no
        // loader.
        if ((getContext() != null) && ((!(getContext() instanceof Activity)) || !((Activity) getContext()).isFinishing())) {
            if (attrs != null) {
                TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AImageView, 0, 0);
                try {
                    // Without the attribute, the placeholder falls back to the transparent colour
                    // resource.
                    placeHolderId = array.getResourceId(R.styleable.AImageView_place_holder, R.color.transparent);
                } finally {
                    array.recycle();
                }
            }
            mLoader = new ImageLoader(getContext(), this, placeHolderId);
            this.context = context;
        }
    }


    public void setImage(String uri) {
        setImage(uri, ImageLoader.ImageShape.NORMAL, ImageLoader.ImageScale.CENTER_CROP, null);
    }

    public void setImage(String url, ImageLoader.ImageShape shape) {
        setImage(url, shape, ImageLoader.ImageScale.CENTER_CROP, null);
    }

    public void setImage(int res) {
        if (mLoader == null) return;
        mLoader.load(res, -1, -1, ImageLoader.ImageShape.NORMAL, ImageLoader.ImageScale.CENTER_CROP, null);
    }

    public void setImage(int res, ImageLoader.ImageShape shape) {
        if (mLoader == null) return;
        mLoader.load(res, -1, -1, shape, ImageLoader.ImageScale.CENTER_CROP, null);
    }

    public void setImage(String uri, ImageLoader.ImageShape shape, ImageLoader.ImageScale scale, ImageLoader.OnLoadListener onLoadListener) {
        if (!TextUtils.isEmpty(uri)) {
            if (mLoader == null) return;
            if (URLUtil.isFileUrl(uri)) {
                String path = uri.substring(7);
                File file = new File(path);
                mLoader.load(file, shape, scale, onLoadListener);
                return;
            }
            if (URLUtil.isContentUrl(uri)) {
                Uri content = Uri.parse(uri);
                mLoader.load(content, shape, scale, onLoadListener);
                return;
            }
            // Scheme-relative addresses such as "//host/a.png" are treated as https before the
            // check below.
            if (uri.startsWith("//")) {
                uri = "https:" + uri;
            }
            // Any other scheme, or text that is not a URL, is ignored and leaves the current image
            // in place.
            if (URLUtil.isHttpUrl(uri) || URLUtil.isHttpsUrl(uri)) {
                mLoader.load(uri, shape, scale, onLoadListener);
            }
        } else {
            // An empty uri clears any Glide request on this view and what it showed; the mLoader
            // check also keeps context from being used before init has set it.
            if (mLoader == null) return;
            Glide.with(context).clear(this);
        }
    }

    /**
     * Uses the passed context for Glide rather than the field, and runs even when mLoader is null.
     */
    public void loadCutHeightImage(Context context, int ratioWidth, int ratioHeight, int resId) {
        Glide.with(context).asBitmap().load(resId).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource instanceof Bitmap) {
                    // Keeps the full width and a height of width × ratioHeight / ratioWidth in
                    // integer maths, capped at the bitmap's height. A 1080-wide bitmap with ratio
                    // 16:9 keeps 1080 × 9 / 16 = 607 rows from the top, and a ratioWidth of 0
                    // throws ArithmeticException.
                    Bitmap cutBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), Math.min(resource.getWidth() * ratioHeight / ratioWidth, resource.getHeight()));
                    setImageBitmap(cutBitmap);
                }
            }
        });
    }

}
