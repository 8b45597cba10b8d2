package com.im.mybanner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (path = an element of the list given to Banner.setImages, e.g. a URL)
 * into the ImageView the Banner made for it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
