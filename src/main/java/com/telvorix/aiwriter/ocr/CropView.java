package com.telvorix.aiwriter.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvorix.aiwriter.util.ImageUtil;

/**
 * Shows one image file fitted and centred in the view, turns it and cuts out a part of it given in
 * view coordinates.
 */
public class CropView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // Maps the bitmap into the view; crop uses its inverse.
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image at path, scaled down to about the view's size and turned upright by its EXIF
     * orientation. null, or a file that is not an image, leaves the view empty.
     */
    public void setFilePath(String path) {
        bitmap = null;
        if (path != null) {
            // Both sides are kept at least as long as the view's short side, whichever way the
            // image is turned.
            int target = Math.min(getWidth(), getHeight());
            if (target <= 0) {
                target = getResources().getDisplayMetrics().widthPixels;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = ImageUtil.calculateInSampleSize(options, target, target);
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded != null) {
                bitmap = ImageUtil.rotateBitmap(ImageUtil.getRotationInDegrees(path), decoded);
            }
        }
        updateMatrix();
        invalidate();
    }

    /**
     * Turns the image clockwise by degrees.
     */
    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        bitmap = ImageUtil.rotateBitmap(degrees, bitmap);
        updateMatrix();
        invalidate();
    }

    /**
     * Cuts the part of the image under rect, which is in this view's coordinates; the part of rect
     * outside the image is left out. Returns null when there is no image or rect misses it.
     */
    public Bitmap crop(Rect rect) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(rect);
        inverse.mapRect(src);
        Rect area = new Rect();
        src.round(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }

    private void updateMatrix() {
        if (bitmap == null) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
