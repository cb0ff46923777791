package com.telvorix.aiwriter.ocr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telvorix.aiwriter.R;

/**
 * Lays out a camera or crop screen from the child ids given by its attributes. In portrait the
 * contentView takes the top, width by width * ratio, and the strip below holds centerView in its
 * middle, leftDownView left of it and rightUpView right of it. Horizontally the contentView takes
 * the left, height * ratio by height, and the strip on the right holds centerView in its middle,
 * rightUpView above it and leftDownView below it. The tips view sits centred on the bottom edge of
 * the content. Other children are placed as in a FrameLayout.
 */
public class OCRCameraLayout extends FrameLayout {

    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private final int contentViewId;
    private final int centerViewId;
    private final int leftDownViewId;
    private final int rightUpViewId;
    private final int tipsViewId;

    private int orientation = ORIENTATION_PORTRAIT;
    // Long side over short side of the content; 0 lets the content fill the layout.
    private float ratio;

    public OCRCameraLayout(Context context) {
        this(context, null);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OCRCameraLayout);
            try {
                contentViewId = array.getResourceId(R.styleable.OCRCameraLayout_contentView, 0);
                centerViewId = array.getResourceId(R.styleable.OCRCameraLayout_centerView, 0);
                leftDownViewId = array.getResourceId(R.styleable.OCRCameraLayout_leftDownView, 0);
                rightUpViewId = array.getResourceId(R.styleable.OCRCameraLayout_rightUpView, 0);
                // Only an id reference names a view; a text given here is not a child and is
                // ignored.
                tipsViewId = array.getResourceId(R.styleable.OCRCameraLayout_tips, 0);
            } finally {
                array.recycle();
            }
        } else {
            contentViewId = 0;
            centerViewId = 0;
            leftDownViewId = 0;
            rightUpViewId = 0;
            tipsViewId = 0;
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = findChild(contentViewId);
        if (content != null) {
            int[] size = getContentSize(getMeasuredWidth(), getMeasuredHeight());
            content.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int[] size = getContentSize(width, height);
        View content = findChild(contentViewId);
        if (content != null) {
            content.layout(0, 0, size[0], size[1]);
        }
        View center = findChild(centerViewId);
        View leftDown = findChild(leftDownViewId);
        View rightUp = findChild(rightUpViewId);
        if (orientation == ORIENTATION_PORTRAIT) {
            int stripCenterY = (size[1] + height) / 2;
            int centerLeft = width / 2;
            int centerRight = width / 2;
            if (center != null) {
                layoutCentered(center, width / 2, stripCenterY);
                centerLeft = center.getLeft();
                centerRight = center.getRight();
            }
            layoutCentered(leftDown, centerLeft / 2, stripCenterY);
            layoutCentered(rightUp, (centerRight + width) / 2, stripCenterY);
        } else {
            int stripCenterX = (size[0] + width) / 2;
            int centerTop = height / 2;
            int centerBottom = height / 2;
            if (center != null) {
                layoutCentered(center, stripCenterX, height / 2);
                centerTop = center.getTop();
                centerBottom = center.getBottom();
            }
            layoutCentered(rightUp, stripCenterX, centerTop / 2);
            layoutCentered(leftDown, stripCenterX, (centerBottom + height) / 2);
        }
        View tips = findChild(tipsViewId);
        if (tips != null) {
            layoutCentered(tips, size[0] / 2, size[1] - tips.getMeasuredHeight() / 2);
        }
    }

    /**
     * Width and height of the content: the full width in portrait and the full height
     * horizontally, the other side by ratio and at most the layout's.
     */
    private int[] getContentSize(int width, int height) {
        if (ratio <= 0) {
            return new int[]{width, height};
        }
        if (orientation == ORIENTATION_PORTRAIT) {
            return new int[]{width, Math.min(height, Math.round(width * ratio))};
        }
        return new int[]{Math.min(width, Math.round(height * ratio)), height};
    }

    private View findChild(int id) {
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return view == null || view.getVisibility() == GONE ? null : view;
    }

    private void layoutCentered(View view, int centerX, int centerY) {
        if (view == null) {
            return;
        }
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
    }
}
