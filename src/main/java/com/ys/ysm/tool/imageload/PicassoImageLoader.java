package com.ys.ysm.tool.imageload;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.baselibrary.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's thumbnail loader (Glide, despite the name): shows the local file at path,
 * cropped into the cell.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path == null ? null : new File(path))
                .override(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                        height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                .centerCrop()
                .into(imageView);
    }
}
