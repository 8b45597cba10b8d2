package com.ys.ysm.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.im.mybanner.loader.ImageLoader;

/**
 * Loads the home banner's images (URLs) with Glide, cropped to fill the page.
 */
public class GlideSetImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
