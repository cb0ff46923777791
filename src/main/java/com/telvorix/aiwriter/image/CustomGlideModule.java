/*
 * Configures Glide's disk cache as an LRU cache in AppConstants.GLIDE_CACHE_PATH with a fixed size
 * cap, and registers no extra components.
 */
package com.telvorix.aiwriter.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.telvorix.aiwriter.constant.AppConstants;

public class CustomGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 = 104,857,600 bytes; least recently used entries are evicted beyond
        // that.
        builder.setDiskCache(new DiskLruCacheFactory(AppConstants.GLIDE_CACHE_PATH, 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {}
}
