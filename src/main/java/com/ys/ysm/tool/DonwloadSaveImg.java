/*
 * Saves a remote image. donwloadImg starts a plain thread that calls save, treats any exception as
 * failure, and posts the result toast through a main-looper Handler. save fetches the bytes with
 * one shared OkHttpClient, derives the MIME type and file extension from the response, inserts a
 * MediaStore row and writes the bytes into it. If writing fails, it removes that row again.
 */
package com.ys.ysm.tool;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ys.ysm.ui.chat.util.ToastUtil;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image from the net and adds it to the device's pictures (MediaStore), on a
 * background thread. A toast on the main thread tells whether it was saved.
 */
public class DonwloadSaveImg {

    /**
     * One client serves every download, so all downloads share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void donwloadImg(Context context, String url) {
        // The application context is kept instead of the caller's, so the thread does not hold on
        // to an activity that may close before the download ends.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            boolean saved;
            try {
                saved = save(appContext, url);
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            final String message = saved ? "图片保存成功" : "图片保存失败";
            // Toasts must be shown on the main thread, and the Handler moves the message there.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.shortToast(appContext, message));
        }).start();
    }

    private static boolean save(Context context, String url) throws IOException {
        byte[] bytes;
        // This is the fallback type. "image/png" from the server is kept, while a missing type or
        // one such as "application/octet-stream" leaves "image/jpeg".
        String mimeType = "image/jpeg";
        // Try-with-resources closes the response, so the body is read into memory before the block
        // ends.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            MediaType type = body.contentType();
            if (type != null && "image".equals(type.type())) {
                mimeType = type.type() + "/" + type.subtype();
            }
            bytes = body.bytes();
        }
        if (bytes.length == 0) {
            return false;
        }
        // The text after the slash becomes the extension, so "image/png" gives "png".
        String extension = mimeType.substring(mimeType.indexOf('/') + 1);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ysm_" + System.currentTimeMillis() + "." + extension);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // RELATIVE_PATH and IS_PENDING exist only from Android 10 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // Hidden from other apps until the bytes are written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("cannot write " + uri);
            }
            out.write(bytes);
        } catch (IOException e) {
            // Removes the half-made entry so no empty picture is left behind, then rethrows so
            // donwloadImg reports failure.
            resolver.delete(uri, null, null);
            throw e;
        }
        // Setting IS_PENDING back to 0 makes the finished image visible to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
        }
        return true;
    }
}
