/*
 * Shows messages as toasts built from the app's own layouts, centred vertically on screen. The
 * plain variants inflate one layout and skip empty text; showSuccessToast uses a separate result
 * layout.
 */
package com.telvorix.aiwriter.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvorix.aiwriter.R;

public class ToastManager {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int strRes) {
        // The string resource is resolved first, so an unknown id throws here before any toast is
        // built.
        showToast(context, context.getString(strRes), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int time) {
        if (TextUtils.isEmpty(msg)) return;
        // Inflated with no parent, so the layout's root parameters are not applied; the view
        // becomes the toast's whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_normal_custom_toast, null);
        TextView textView = view.findViewById(R.id.content_tv);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        // time is passed straight through, so callers are expected to pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(time);
        toast.show();
    }

    /**
     * Unlike showToast, the text is not checked for emptiness and no duration is set, so the toast
     * keeps Toast's default short length.
     */
    public static void showSuccessToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_result_custom_toast, null);
        TextView textView = view.findViewById(R.id.result_tv);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
