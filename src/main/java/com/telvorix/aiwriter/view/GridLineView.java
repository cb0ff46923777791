/*
 * Draws a rule-of-thirds grid: two horizontal and two vertical lines that split the view into nine
 * equal cells. Stroke width, stroke colour and a margin come from XML attributes and default to 1
 * dp, white and 0. The paint is set up once from them in the constructor. setOrientation puts the
 * margin on the right or bottom edge of the view's own layout params.
 */
package com.telvorix.aiwriter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.util.CommonUtils;

public class GridLineView extends View {
    private Paint paint;
    private int margin;
    private int strokeColor;
    private int strokeWidth;

    public GridLineView(Context context) {
        this(context, null);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GridLineView);
            try {
                margin = array.getDimensionPixelSize(R.styleable.GridLineView_magin, 0);
                // stroke_color is read as a resource reference and resolved through ContextCompat.
                strokeColor = ContextCompat.getColor(context, array.getResourceId(R.styleable.GridLineView_stroke_color, R.color.white));
                strokeWidth = array.getDimensionPixelSize(R.styleable.GridLineView_stroke_width, CommonUtils.dip2px(1));
            } finally {
                array.recycle();
            }
        } else {
            // Same defaults as the attribute branch, for views built in code.
            margin = 0;
            strokeColor = ContextCompat.getColor(context, R.color.white);
            strokeWidth = CommonUtils.dip2px(1);
        }

        // Configured once here; onDraw reuses it on every frame.
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    public void setOrientation(int orientation) {
        // The view must already have layout params that are MarginLayoutParams; otherwise the cast
        // throws ClassCastException, or null params throw NullPointerException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Vertical stacking spaces views by their bottom margin and any other value by their right
        // margin; the unused side is reset to 0.
        if (orientation == LinearLayoutCompat.VERTICAL) {
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = margin;
        } else {
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = 0;
        }
        // Margins changed in place take effect only after a new layout pass.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines sit at one and two thirds of each side. In a 300 × 240 view the horizontal lines
        // are at y 80 and 160 and the vertical lines at x 100 and 200; the 3f divisor keeps
        // fractions for sizes not divisible by three.
        super.onDraw(canvas);
        //横向第一条
        canvas.drawLine(0, getHeight() / 3f, getWidth(), getHeight() / 3f, paint);
        //横向第二条
        canvas.drawLine(0, getHeight() * 2 / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        //纵向第一条
        canvas.drawLine(getWidth() / 3f, 0, getWidth() / 3f, getHeight(), paint);
        //纵向第二条
        canvas.drawLine(getWidth() * 2 / 3f, 0, getWidth() * 2 / 3f, getHeight(), paint);
    }
}
