/*
 * Shows a short toast from any thread, posting calls made off the main thread to a main-looper
 * Handler; the Context is the Application found by reflection.
 */
package com.ys.commontools.tools;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from anywhere, on the main thread, with the application context.
 */
public class ToastHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        final Context context = application();
        // No Application or no text means no toast.
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The running Application, taken from the framework's current ActivityThread.
     */
    private static Context application() {
        try {
            // invoke gets null because the method is static; any failure makes show skip the
            // toast.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
