/*
 * Draws a resizable crop rectangle over an image and lets the user drag its corners. onSizeChanged
 * places the frame from the initial height and margin, and onDraw paints the mask around it, its
 * border and its corner marks. onTouchEvent picks a corner with findCorner on down, moves that
 * corner's two edges on each move, and lets go on up or cancel. getFrameRect hands callers the
 * result in view coordinates.
 */
package com.telvorix.aiwriter.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.util.CommonUtils;

/**
 * Crop frame over the image: a rectangle init_margin from the left and right edges and
 * init_height tall, centred vertically, with everything outside it covered by mask_color. Its
 * corners can be dragged to resize it.
 */
public class FrameOverlayView extends View {

    /**
     * Current bounds of the frame; onSizeChanged resets it, so any change of view size discards
     * what the user dragged.
     */
    private final Rect frameRect = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final int initHeight;
    private final int initMargin;
    /**
     * Length of each arm of the L-shaped corner marks.
     */
    private final int cornerLength = CommonUtils.dip2px(20);
    // Also the smallest width and height the frame can be dragged to.
    private final int touchRadius = CommonUtils.dip2px(24);
    // The corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none.
    private int draggedCorner = -1;

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int maskColor;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FrameOverlayView);
            try {
                // Without the attributes the frame is 200dp tall with 20dp side margins over a
                // translucent black mask.
                initHeight = array.getDimensionPixelSize(R.styleable.FrameOverlayView_init_height, CommonUtils.dip2px(200));
                initMargin = array.getDimensionPixelSize(R.styleable.FrameOverlayView_init_margin, CommonUtils.dip2px(20));
                maskColor = array.getColor(R.styleable.FrameOverlayView_mask_color, 0x99000000);
            } finally {
                array.recycle();
            }
        } else {
            initHeight = CommonUtils.dip2px(200);
            initMargin = CommonUtils.dip2px(20);
            maskColor = 0x99000000;
        }
        maskPaint.setColor(maskColor);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(CommonUtils.dip2px(1));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(CommonUtils.dip2px(3));
    }

    /**
     * The frame in this view's coordinates, as a copy.
     */
    public Rect getFrameRect() {
        return new Rect(frameRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is capped at the view height and centred: initHeight 600 in a 1000 px view
        // gives top 200 and bottom 800, while in a 500 px view it fills 0 to 500.
        int height = Math.min(initHeight, h);
        frameRect.set(initMargin, (h - height) / 2, w - initMargin, (h + height) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        Rect f = frameRect;
        // Full-width bands above and below the frame, then side pieces only between its top and
        // bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(f, framePaint);
        // Each corner gets two strokes of cornerLength running inward along its two edges.
        canvas.drawLine(f.left, f.top, f.left + cornerLength, f.top, cornerPaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + cornerLength, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right - cornerLength, f.top, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + cornerLength, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right - cornerLength, f.bottom, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - cornerLength, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left + cornerLength, f.bottom, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - cornerLength, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = findCorner(x, y);
                // Taking the down event only near a corner lets other touches reach the views
                // below; a view that refuses the down gets no move events for that gesture.
                return draggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner == -1) {
                    return false;
                }
                // Each dragged edge stays inside the view and touchRadius away from the opposite
                // edge.
                if (draggedCorner == 0 || draggedCorner == 3) {
                    // Corners 0 and 3 drag the left edge: with right at 500, touchRadius 72 and x
                    // at 480, left becomes 428, not 480.
                    frameRect.left = Math.max(0, Math.min(x, frameRect.right - touchRadius));
                } else {
                    frameRect.right = Math.min(getWidth(), Math.max(x, frameRect.left + touchRadius));
                }
                if (draggedCorner == 0 || draggedCorner == 1) {
                    frameRect.top = Math.max(0, Math.min(y, frameRect.bottom - touchRadius));
                } else {
                    frameRect.bottom = Math.min(getHeight(), Math.max(y, frameRect.top + touchRadius));
                }
                invalidate();
                return true;
            // Up and cancel both end the drag, so the next gesture must grab a corner again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedCorner = -1;
                return true;
        }
        return false;
    }

    /**
     * Corners are tried in order 0 to 3 within touchRadius on each axis; on a small frame the
     * squares overlap and the lower-numbered corner wins.
     */
    private int findCorner(int x, int y) {
        int[][] corners = {
                {frameRect.left, frameRect.top},
                {frameRect.right, frameRect.top},
                {frameRect.right, frameRect.bottom},
                {frameRect.left, frameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return -1;
    }
}
