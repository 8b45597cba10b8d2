package com.common.baselibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts without a Context at the call site. The application context is taken from the
 * first BaseActivity or BaseFragment that starts (see {@link #init(Context)}).
 */
public class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Remembers the application context; called by the base activity and fragment. */
    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void showShortToast(final String msg) {
        final Context context = appContext;
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
