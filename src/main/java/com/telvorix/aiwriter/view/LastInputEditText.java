/*
 * Keeps the caret of an AppCompatEditText at the end of its text by moving any other selection
 * back to the end whenever it changes.
 */
package com.telvorix.aiwriter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose cursor always stays after the last character, wherever the user taps.
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // AppCompatEditText declares getText() nullable.
        if (getText() == null) {
            return;
        }
        int length = getText().length();
        // A range or caret not at the end, such as 2 to 5 in a 10-character text, becomes a caret
        // at 10; setSelection calls this method again, which then finds both ends at 10 and stops.
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }
}
