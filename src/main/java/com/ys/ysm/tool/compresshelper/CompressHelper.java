/*
 * Shrinks an image file in three stages. A bounds-only decode reads its size. A power-of-two
 * sample size is then chosen so the decoded bitmap stays at or above the limits. Finally a matrix
 * scales the bitmap down to fit and turns it per its EXIF tag before it is saved. The single
 * instance holds only the cache folder, taken from the application context.
 */
package com.ys.ysm.tool.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: the image is decoded at most 720 x 1280 pixels (keeping its
 * proportions, upright per its EXIF orientation) and written as an 80% JPEG into the app's cache
 * folder. When the file cannot be read or written the original file is returned.
 */
public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;
    private static final int QUALITY = 80;

    /**
     * volatile lets the double-checked creation in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile CompressHelper instance;

    private final File cacheDir;

    private CompressHelper(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        if (instance == null) {
            synchronized (CompressHelper.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so no activity is
                    // held by the singleton.
                    instance = new CompressHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // A zero or negative size means the decoder could not read the file as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int rotation = rotationOf(file);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        // Width and height are swapped for quarter turns so the limits apply to the upright
        // picture.
        if (rotation == 90 || rotation == 270) {
            int t = width;
            width = height;
            height = t;
        }
        int sample = 1;
        // Sample doubles only while both halved sides still reach the limits. Example: 3000 x 4000
        // gives sample 2 (1500 x 2000); sample 4 would give 750 x 1000, below 1280, so the loop
        // stops.
        while (width / (sample * 2) >= MAX_WIDTH && height / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // The bitmap is not yet rotated, so for 90 and 270 its height is measured against
        // MAX_WIDTH. Capping at 1 means images are never enlarged. Example: 1500 x 2000 gives
        // min(0.48, 0.64) = 0.48, which yields 720 x 960.
        float scale = Math.min(1f, Math.min(MAX_WIDTH / (float) (rotation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight()),
                MAX_HEIGHT / (float) (rotation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth())));
        // Createbitmap may return the same object when nothing changes, so the source is recycled
        // only when a new bitmap came back.
        if (scale < 1f || rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        // If the folder cannot be created, the bitmap is freed and the original file is returned.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            bitmap.recycle();
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The millisecond suffix gives each call its own output name in nearly all cases, so
        // earlier results are not overwritten.
        File out = new File(cacheDir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // finally frees the bitmap on both the success path and the IOException path, after
            // the return value is fixed.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Maps the EXIF orientation tag to degrees; mirrored or missing tags and unreadable files give
     * 0.
     */
    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
