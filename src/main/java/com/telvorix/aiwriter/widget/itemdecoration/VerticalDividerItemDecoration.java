package com.telvorix.aiwriter.widget.itemdecoration;

import android.content.Context;

/**
 * Vertical lines between the columns of a horizontal list. Each item but the last gets a divider of
 * the given size to its right, drawn across the list's height inside its padding.
 */
public class VerticalDividerItemDecoration extends HorizontalDividerItemDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder, true);
    }

    public static class Builder extends HorizontalDividerItemDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
