package com.common.baselibrary.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails; the app supplies one through ImagePicker.setImageLoader.
 */
public interface ImageLoader {

    /**
     * Shows the image file at {@code path} in {@code imageView}, sized about width x height pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
