/*
 * Shows a short custom toast near the bottom of the screen, reusing one static Toast for every
 * message.
 */
package com.ixvoro.cash.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.slots.R;

public class ToastUtil {

    /**
     * Created on the first non-blank message with that call's context and reused afterwards, so
     * each new message replaces the view of the shared toast.
     */
    private static Toast toast;

    public static void showToast(Context context, String message) {
        // Null, empty or whitespace-only messages show nothing.
        if (null == message || message.trim().equals("")) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        // An alpha of 200 out of 255 makes the background slightly translucent.
        view.getBackground().setAlpha(200);
        TextView textView = (TextView) view.findViewById(R.id.text_content);
        textView.setText(message);
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Anchored to the bottom and raised by 200 pixels. These settings are applied once,
            // since the same toast is reused.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }


        toast.setView(view);
        toast.show();
    }
}
