/*
 * Draws a list of strings as a vertical wheel and derives both the drawing and the selected index
 * from a single float, scrollY. Touches go to a GestureDetector: drags add their distance
 * directly, flings start a Scroller whose end is snapped to a whole item, and a release without a
 * fling calls settle, which animates to the nearest item. computeScroll copies the Scroller's
 * position into scrollY each frame and notifies the listener when it finishes. Without looping
 * every position is clamped between the first and last items; with looping scrollY is unbounded
 * and indices are wrapped.
 */
package com.telvorix.aiwriter.widget.loopwheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import com.telvorix.aiwriter.R;
import com.telvorix.aiwriter.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows itemsVisibleCount rows with the selected item in the middle row between two
 * divider lines, scrolls by drag and fling, and always comes to rest on an item. With isLoop the
 * list wraps around; without it scrolling stops at the first and last items.
 */
public class LoopWheelView extends View {

    /**
     * Told the index of the item that comes to rest in the middle, after a scroll or
     * setCurrentPosition.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * setItems stores the caller's list itself, not a copy.
     */
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final boolean isLoop;
    private final int itemsVisibleCount;
    /**
     * Row pitch in pixels: for example a 40px text size with 30px line space gives 70px rows, and
     * with 5 visible rows onMeasure asks for 350px plus padding.
     */
    private final float itemHeight;

    // How far the wheel has turned: item i is in the middle at i * itemHeight.
    private float scrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public LoopWheelView(Context context) {
        this(context, null);
    }

    public LoopWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        int centerTextColor = 0xFF333333;
        int outerTextColor = 0xFF999999;
        int dividerColor = 0xFFDDDDDD;
        int initialPosition = 0;
        boolean loop = false;
        int visibleCount = 5;
        float lineSpace = CommonUtils.dip2px(16);
        float scaleX = 1f;
        float textSize = defaultTextSize;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoopWheelView);
            try {
                centerTextColor = array.getColor(R.styleable.LoopWheelView_awv_centerTextColor, centerTextColor);
                outerTextColor = array.getColor(R.styleable.LoopWheelView_awv_outerTextColor, outerTextColor);
                dividerColor = array.getColor(R.styleable.LoopWheelView_awv_dividerTextColor, dividerColor);
                initialPosition = array.getInteger(R.styleable.LoopWheelView_awv_initialPosition, initialPosition);
                loop = array.getBoolean(R.styleable.LoopWheelView_awv_isLoop, loop);
                visibleCount = array.getInteger(R.styleable.LoopWheelView_awv_itemsVisibleCount, visibleCount);
                lineSpace = array.getDimension(R.styleable.LoopWheelView_awv_lineSpace, lineSpace);
                scaleX = array.getFloat(R.styleable.LoopWheelView_awv_scaleX, scaleX);
                textSize = array.getDimension(R.styleable.LoopWheelView_awv_textsize, textSize);
            } finally {
                array.recycle();
            }
        }
        isLoop = loop;
        // An odd count keeps the selected row in the middle.
        itemsVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        itemHeight = textSize + lineSpace;
        // Not clamped here because the item list is still empty; setItems later derives the index
        // from this value. Example: initialPosition 3 with 70px rows starts scrollY at 210.
        scrollY = initialPosition * itemHeight;

        centerPaint.setColor(centerTextColor);
        outerPaint.setColor(outerTextColor);
        for (Paint paint : new Paint[]{centerPaint, outerPaint}) {
            paint.setTextSize(textSize);
            paint.setTextScaleX(scaleX);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(CommonUtils.dip2px(1));

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Returning true on down lets the detector go on to report scroll and fling for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous finger position minus the current one, so moving the
                // finger up raises scrollY and brings later items into the middle.
                scrollY = clamp(scrollY + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Half the int range on a looping wheel leaves the fling practically unbounded
                // while keeping room before the values overflow.
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : (int) getMaxScrollY();
                // The velocity is negated so a downward finger speed lowers scrollY, the same sign
                // rule onScroll uses.
                scroller.fling(0, Math.round(scrollY), 0, (int) -velocityY, 0, 0, min, max);
                // The fling ends on an item instead of between two.
                scroller.setFinalY(Math.round(clamp(Math.round(scroller.getFinalY() / itemHeight) * itemHeight)));
                invalidate();
                return true;
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items; the selection keeps its index, moved onto the last item when the list
     * got shorter and the wheel does not loop.
     */
    public void setItems(List<String> items) {
        this.items = items;
        // Stops a running fling or settle, so computeScroll does not overwrite the new position.
        scroller.forceFinished(true);
        // With 70px rows and scrollY 490 (index 7), a new non-looping list of 5 items gives index
        // 4 and scrollY 280; a looping wheel wraps 7 to 2 and sets scrollY to 140. The listener is
        // not told.
        scrollY = clamp(getSelectedPosition() * itemHeight);
        // The measured width depends on the widest item, so the new list needs a new measure.
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        // Without looping an out-of-range position is clamped, so -2 becomes 0; with looping
        // scrollY keeps the raw value and the index is wrapped when read. The listener is told at
        // once, even when the position is unchanged.
        scrollY = clamp(position * itemHeight);
        invalidate();
        notifySelected();
    }

    private int getSelectedPosition() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = Math.round(scrollY / itemHeight);
        // Example: with 5 items and 70px rows, scrollY 175 rounds to index 3; scrollY -70 gives
        // index -1, which wraps to 4 on a looping wheel and is clamped to 0 otherwise.
        return isLoop ? wrap(index) : Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * The index on a looping wheel: -1 is the last item, items.size() the first.
     */
    private int wrap(int index) {
        // Adding size before the second modulo turns Java's negative remainder positive: -1 % 5 is
        // -1, plus 5 is 4, and 4 % 5 is 4. Its callers reach it only with a non-empty list, since
        // size is the divisor.
        return (index % items.size() + items.size()) % items.size();
    }

    private float getMaxScrollY() {
        // An empty list gives 0, so clamp holds a non-looping wheel at 0.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private float clamp(float y) {
        return isLoop ? y : Math.max(0, Math.min(y, getMaxScrollY()));
    }

    private void notifySelected() {
        // Nothing is reported for an empty list, as no index would name an item.
        if (listener != null && !items.isEmpty()) {
            listener.onItemSelected(getSelectedPosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, centerPaint.measureText(item));
        }
        // Width is the widest item in the centre paint plus horizontal padding, at least the
        // suggested minimum; height fits exactly itemsVisibleCount rows.
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch halts a running fling or settle, so the wheel stops under the finger.
            scroller.forceFinished(true);
            // Keeps a scrolling parent, such as a bottom sheet, from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Without a fling the wheel settles on the nearest item.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        // Every event is consumed so the detector receives the whole gesture.
        return true;
    }

    private void settle() {
        // Example: scrollY 100 with 70px rows rounds to index 1, target 70, so a 200ms scroll of
        // -30 starts; when already on an item the listener is told at once, since no scroll will
        // finish to tell it.
        int target = Math.round(clamp(Math.round(scrollY / itemHeight) * itemHeight));
        int start = Math.round(scrollY);
        if (target == start) {
            scrollY = target;
            invalidate();
            notifySelected();
        } else {
            // computeScroll notifies the listener once this scroll finishes.
            scroller.startScroll(0, start, 0, target - start, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The Scroller works in whole pixels; its targets were rounded the same way, so the
            // final value equals the snapped item offset.
            scrollY = scroller.getCurrY();
            if (scroller.isFinished()) {
                notifySelected();
            }
            // Keeps frames coming until computeScrollOffset reports the scroll has ended.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        // The two lines bound the middle row, one itemHeight tall around the content's vertical
        // centre, and are drawn even with no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        // floor instead of a cast keeps negative scrollY on a looping wheel correct: scrollY -30
        // with 70px rows gives first -1 and offset 40.
        int first = (int) Math.floor(scrollY / itemHeight);
        float offset = scrollY - first * itemHeight;
        int half = itemsVisibleCount / 2;
        // Draws one more row than visible on each side, so rows slide in at the edges.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = wrap(index);
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            // Example: scrollY 100 and 70px rows give first 1 and offset 30; i 0 draws item 1 at
            // centerY - 30 and i 1 draws item 2 at centerY + 40.
            float y = centerY + i * itemHeight - offset;
            // Only a row less than half a row from the centre uses the centre colour; in the
            // example item 1, 30px off, does.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // Moving the baseline by half of ascent plus descent puts the middle of the text, not
            // its baseline, on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }
}
