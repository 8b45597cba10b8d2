/*
 * Implements the preview library's IZoomMediaLoader with Glide. Static images and GIFs are loaded
 * into the given ImageView with different error drawables and cache settings. Each load reports
 * its success or failure back through MySimpleTarget. onStop and clearMemory pass straight through
 * to Glide's request manager for the fragment and to its memory cache.
 */
package com.ys.ysm.tool.imagepreview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * 这里使用Glide框架来加载图片（包括gif图片）
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView
            , final MySimpleTarget simpleTarget) {
        // Passing the Fragment ties the request to that fragment's lifecycle, and fitCenter scales
        // the image to fit inside the view without cropping.
        Glide.
                with(context).
                load(path).
                error(com.ys.ysm.R.drawable.ic_default_image)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling, so
                        // the error drawable is still shown after the preview is told about the
                        // failure.
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into imageView itself; the
                        // callback only tells the preview that loading has finished.
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
        .into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // DiskCacheStrategy.ALL caches both the source data and the decoded resource, and
        // dontAnimate turns off the transition when the image appears.
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(com.ys.ysm.R.drawable.no_banner)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }

                })
                .into(imageView);
    }

    @Override
    public void onStop(Fragment context) {
        // This pauses the requests of the request manager that belongs to this fragment.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Glide's clearMemory must run on the main thread.
        Glide.get(c).clearMemory();
    }

}
