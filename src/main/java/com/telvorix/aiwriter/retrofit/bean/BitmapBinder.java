package com.telvorix.aiwriter.retrofit.bean;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * Binder that carries a Bitmap through a Bundle within the same process, so the bitmap is passed
 * by reference and not copied into a parcel.
 */
public class BitmapBinder extends Binder {

    private final Bitmap bitmap;

    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
