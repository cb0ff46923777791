/*
 * Draws dividers between the items of a RecyclerView: getItemOffsets reserves size pixels after
 * each item but the last, and onDraw paints a rectangle of the builder's colour in that gap. The
 * vertical flag picks the axis: false puts the gap below each row and spans the list's width, true
 * puts it to the right of each item and spans its height. Size and colour are fixed when a Builder
 * constructs the decoration, which keeps no other state.
 */
package com.telvorix.aiwriter.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal lines between the rows of a vertical list. Each item but the last gets a divider of
 * the given size below it, drawn across the list's width inside its padding. VerticalDividerItemDecoration
 * draws the same dividers turned by 90 degrees.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint;
    private final boolean vertical;

    /**
     * Package-private, so only the builders here create instances; the colour is copied into the
     * paint once, so later builder changes do not reach an existing decoration.
     */
    HorizontalDividerItemDecoration(Builder builder, boolean vertical) {
        this.vertical = vertical;
        size = builder.size;
        paint = new Paint();
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With no adapter, or for an item whose adapter position is unknown, isLastItem reports
        // true, so such an item gets no gap.
        if (isLastItem(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (vertical) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int start = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int end = vertical ? parent.getHeight() - parent.getPaddingBottom() : parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // The margin puts the divider past the item's margin box, and the translation
                // makes it follow an animated item; for example bottom 300, bottomMargin 8,
                // translationY 0 and size 2 draw from 308 to 310.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, start, left + size, end, paint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(start, top, end, top + size, paint);
            }
        }
    }

    /**
     * Example: with 5 items, position 4 is the last and gets neither an offset nor a line.
     */
    private static boolean isLastItem(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION
                || position == adapter.getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        private int size;
        /**
         * Left unset, size 0 reserves no gap and color 0 draws fully transparent.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Divider thickness in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(@ColorRes int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this, false);
        }
    }
}
