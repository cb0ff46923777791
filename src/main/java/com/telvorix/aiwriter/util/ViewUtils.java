/*
 * Two unrelated helpers: one scrolls a RecyclerView so that an item sits horizontally centred, the
 * other reads an aspect ratio out of an image URL's query text.
 */
package com.telvorix.aiwriter.util;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * 指定位置条目居中
     */
    public static void scrollToPositionWithHorizontalCenter(RecyclerView rv, int position, boolean isSmooth) {
        if (position < 0) return;
        // Posted so the scroll runs after pending layout, when the item's view may already exist.
        rv.post(() -> {
            View targetView = rv.getLayoutManager().findViewByPosition(position);
            if (targetView != null) {
                // The shift is the item's centre minus the list's centre. With left 300, width 200
                // and list width 1000 it gives 300 + 100 - 500 = -100, so the list scrolls 100 px
                // toward its start.
                if (isSmooth)
                    rv.smoothScrollBy(targetView.getLeft() + targetView.getWidth() / 2 - rv.getWidth() / 2, 0);
                else
                    rv.scrollBy(targetView.getLeft() + targetView.getWidth() / 2 - rv.getWidth() / 2, 0);
            } else {
                //如果没有找到该位置则滚动到该位置
                if (isSmooth) rv.smoothScrollToPosition(position);
                else rv.scrollToPosition(position);
            }
        });
    }

    public static float parseImageRatio(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Needs h before w, as in "&h=600&w=400", which returns 600 / 400 = 1.5. Digits beyond
            // the int range make parseInt throw, and w=0 gives infinity or NaN rather than an
            // exception.
            Pattern pattern = Pattern.compile("&h=(\\d+)&w=(\\d+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                Integer height = Integer.parseInt(matcher.group(1));
                Integer width = Integer.parseInt(matcher.group(2));
                return ((float) height) / width;
            }
        }
        // 0 means no ratio was found: the URL is empty or has no match.
        return 0;
    }
}
