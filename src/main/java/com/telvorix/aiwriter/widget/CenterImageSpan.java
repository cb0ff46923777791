package com.telvorix.aiwriter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * ImageSpan whose drawable is centred vertically on the text of its line instead of sitting on the
 * baseline.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Grows the line evenly above and below the text centre when the drawable is taller
            // than the text, so the centred drawable is not clipped.
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.height();
            int centerY = fontFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(fontFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontFm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
        // y is the baseline; the text centre lies halfway between ascent and descent.
        int transY = y + (fontFm.ascent + fontFm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
