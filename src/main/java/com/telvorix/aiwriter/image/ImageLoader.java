/*
 * Wraps Glide to load an image from a URL string, Uri, File or resource id into the one ImageView
 * given at construction. Every constructor chains down to the five-argument one, which builds a
 * RequestOptions from the disk cache strategy (RESOURCE unless given) and the memory-cache skip
 * flag. Each load overload builds a cross-fading request and passes it to doLoad. doLoad writes
 * the placeholder, size override and transforms into the shared options, applies them and starts
 * the load, reporting the result to an optional OnLoadListener. getTransforms turns the scale and
 * shape choices into an ordered transformation array.
 */
package com.telvorix.aiwriter.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageLoader {

    /**
     * 图片加载完毕，即使网络请求加载失败也调用失败。加载结束后的回调
     */
    public interface OnLoadListener {
        /**
         * Called after the loaded drawable has been set on the view.
         */
        void onLoaded();
        /**
         * Called after the target's own failure handling, which puts the error drawable, if any,
         * on the view.
         */
        void onFail();
    }

    public enum ImageScale {
        CENTER_CROP, //居中剪裁，充满整个图片区域
        FIT_CENTER, //将图片的内容完整居中显示，通过按比例缩小或原来的size使得图片长边或短边能完全显示出来
        CENTER_INSIDE //居中显示，当图片尺寸超出ImageView控件时，按比例缩小或原来的size使得图片长／短边能完全显示出来
    }

    public enum ImageShape {
        NORMAL, //普通形状的ImageView
        CIRCULAR //圆形ImageView
    }

    /**
     * Shared by every load of this instance; doLoad changes it in place on each call, so a setting
     * such as the placeholder stays for later loads.
     */
    private RequestOptions options;
    private RequestManager mGlide;
    private Context mContext;
    /**
     * null means no placeholder is applied.
     */
    private Integer placeHolderId; //占位图片id
    private ImageView mImageView;

    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView) {
        this(context, imageView, DiskCacheStrategy.RESOURCE); //默认只缓存最终处理过的图片资源
    }

    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView, @NonNull Integer placeHolderId) {
        this(context, imageView, placeHolderId, DiskCacheStrategy.RESOURCE, false);
    }

    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView,
                       DiskCacheStrategy diskCacheStrategy) {
        this(context, imageView, diskCacheStrategy, false);
    }

    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView, Integer placeHolderId,
                       DiskCacheStrategy diskCacheStrategy) {
        this(context, imageView, placeHolderId, diskCacheStrategy, false);
    }

    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView,
                       DiskCacheStrategy diskCacheStrategy, boolean skipCache) {
        this(context, imageView, null, diskCacheStrategy, skipCache);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param imageView 要显示的{@link ImageView}
     * @param diskCacheStrategy 磁盘缓存策略
     * @param skipCache 是否跳过内存缓存
     */
    public ImageLoader(@NonNull Context context, @NonNull ImageView imageView, Integer placeHolderId,
                       DiskCacheStrategy diskCacheStrategy, boolean skipCache) {
        // Glide.with(context) binds requests to the lifecycle of that context, so they are paused
        // and cleared with it.
        this.mGlide = Glide.with(context);
        this.mContext = context;
        this.mImageView = imageView;
        this.placeHolderId = placeHolderId;

        options = new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy) // 磁盘缓存策略
                .skipMemoryCache(skipCache); // 跳过内存缓存
    }

    public void load(String url, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        // Passes -1 for both sizes, which doLoad treats as no fixed size.
        load(url, -1, -1, imageShape, imageScale, listener);
    }

    public void load(String url, int width, int height, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        // With cross-fade enabled, the old drawable fades out while the new one fades in, instead
        // of the new image being drawn over it.
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        RequestBuilder<Drawable> requestBuilder = mGlide.load(url)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory));
        doLoad(requestBuilder, width, height, imageShape, imageScale, listener);
    }

    public void load(Uri uri, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        load(uri, -1, -1, imageShape, imageScale, listener);
    }

    public void load(Uri uri, int width, int height, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        RequestBuilder<Drawable> requestBuilder = mGlide.load(uri)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory));
        doLoad(requestBuilder, width, height, imageShape, imageScale, listener);
    }

    public void load(File file, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        load(file, -1, -1, imageShape, imageScale, listener);
    }

    public void load(File file, int width, int height, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        RequestBuilder<Drawable> requestBuilder = mGlide.load(file)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory));
        doLoad(requestBuilder, width, height, imageShape, imageScale, listener);
    }

    public void load(@DrawableRes @RawRes int resourceId, int width, int height, ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        RequestBuilder<Drawable> requestBuilder = mGlide.load(resourceId)
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory));
        doLoad(requestBuilder, width, height, imageShape, imageScale, listener);
    }

    private void doLoad(RequestBuilder<Drawable> requestBuilder, int width, int height,
                        ImageShape imageShape, ImageScale imageScale, OnLoadListener listener) {
        // Once set, the placeholder stays in options even for later loads.
        if (placeHolderId != null) {
            options.placeholder(placeHolderId);
        }
        // Both dimensions must be positive. Otherwise an earlier override is cleared (-1 is
        // unset), and the request takes the view's size.
        if (width > 0 && height > 0) {
            options.override(width, height);
        } else {
            options.override(-1, -1);
        }
        // Replaces the transforms from any earlier call, so scale and shape come only from this
        // call.
        options.transforms(getTransforms(imageShape, imageScale));
        // A DrawableImageViewTarget subclass is needed to hook the callbacks; without a listener
        // Glide makes its own target for the view.
        if (listener != null) {
            requestBuilder.apply(options)
                    .into(new DrawableImageViewTarget(mImageView) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            // super runs first so the drawable and its transition are on the view
                            // before onLoaded fires.
                            super.onResourceReady(resource, transition);
                            listener.onLoaded();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // super runs first so the view already shows the error drawable, if
                            // any, when onFail is called.
                            super.onLoadFailed(errorDrawable);
                            listener.onFail();
                        }
                    });
        } else {
            requestBuilder.apply(options)
                    .into(mImageView);
        }
    }

    /**
     * 通过图片裁剪类型和ImageView类型拼装BitmapTransformation
     * @param imageShape {@link ImageShape}
     * @param imageScale {@link ImageScale}
     * @return 拼装完毕的BitmapTransformation数组
     */
    private BitmapTransformation[] getTransforms(ImageShape imageShape, ImageScale imageScale) {
        // NORMAL needs one slot for the scale transform; CIRCULAR needs a second slot for the
        // shape. Switching on a null imageScale or imageShape below throws NullPointerException.
        int length = ImageShape.NORMAL == imageShape ? 1 : 2;
        BitmapTransformation[] transforms = new BitmapTransformation[length];
        //按照offset索引从0已添加的transform
        int offset = 0;

        // 处理图片裁剪类型
        switch (imageScale) {
            case CENTER_CROP:
                // The scale transform always takes index 0, so the image is scaled before the
                // shape is applied; for example, CIRCULAR with CENTER_CROP gives [CenterCrop,
                // CircleCrop].
                transforms[offset] = new CenterCrop();
                break;
            case CENTER_INSIDE:
                transforms[offset] = new CenterInside();
                break;
            case FIT_CENTER:
            default:
                // FIT_CENTER and any unmatched value both end here, so index 0 is always filled.
                transforms[offset] = new FitCenter();
        }

        // 处理ImageView类型
        switch (imageShape) {
            case CIRCULAR:
                // Reached only for CIRCULAR, where length is 2, so index 1 exists.
                transforms[offset + 1] = new CircleCrop();
                break;
            case NORMAL:
            // NORMAL adds nothing; its array holds only the scale transform.
            default:
        }

        return transforms;
    }
}
