package com.ys.ysm.ui.chat.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the chat and order screens.
 */
public class ToastUtil {

    /** Shows text for a short time; nothing for empty text or a missing context. */
    public static void shortToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
