package com.telvorix.aiwriter.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvorix.aiwriter.R;

/**
 * FrameLayout whose background and children are clipped to the four corner radii of its
 * attributes.
 */
public class OCRFrameLayout extends FrameLayout {

    // Path.addRoundRect takes one x/y pair per corner, clockwise from the top-left. CameraView
    // fills it from its own attributes.
    final float[] radii = new float[8];
    private final Path clipPath = new Path();

    public OCRFrameLayout(Context context) {
        this(context, null);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OCRFrameLayout);
            try {
                radii[0] = radii[1] = array.getDimension(R.styleable.OCRFrameLayout_left_Top_Radius, 0);
                radii[2] = radii[3] = array.getDimension(R.styleable.OCRFrameLayout_right_Top_Radius, 0);
                radii[4] = radii[5] = array.getDimension(R.styleable.OCRFrameLayout_right_Bottom_Radius, 0);
                radii[6] = radii[7] = array.getDimension(R.styleable.OCRFrameLayout_left_Bottom_Radius, 0);
            } finally {
                array.recycle();
            }
        }
        // Without this a layout with no background skips draw(), and the clip below with it.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, w, h, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
