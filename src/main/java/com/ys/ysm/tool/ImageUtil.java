/*
 * Loads images into an ImageView with Glide; the helpers differ mainly in the drawable shown while
 * loading and on failure. The remote helpers keep the memory cache on and use
 * DiskCacheStrategy.ALL, so both the fetched data and its resized result are cached on disk.
 * Glide.with(context) ties each request to that context's lifecycle.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ys.ysm.R;

public class ImageUtil {

    /**
     * loadImageMemory and loadImageLoginUserMemory build identical options, with the app logo as
     * both placeholder and error image.
     */
    public static void loadImageMemory(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ysmlogo)
                .error(R.drawable.ysmlogo);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    public static void loadImageLoginUserMemory(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ysmlogo)
                .error(R.drawable.ysmlogo);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    /**
     * Same caching as the helpers above, but login_default is shown while loading and when the
     * load fails.
     */
    public static void loadImageLoginUserNewMemory(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.login_default)
                .error(R.drawable.login_default);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * The doctor photo and video helpers show an upload-style icon until the URL loads, and again
     * if the load fails.
     */
    public static void loadImageDoctorFengCai(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.upload_image_icon)
                .error(R.drawable.upload_image_icon);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadVideoDoctorFengCai(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.upload_video_icon)
                .error(R.drawable.upload_video_icon);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Uses the doctor select icon as placeholder and error image, with the same memory and disk
     * caching as the other remote helpers.
     */
    public static void loadImageLoginDoctorMemory(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_doctor_select_img)
                .error(R.drawable.icon_doctor_select_img);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    /**
     * Local path loads use Glide's default caching, with only the logo set as placeholder and
     * error image.
     */
    public static void loadLocalImage(Context context, String path, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ysmlogo)
                .error(R.drawable.ysmlogo);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadLocalGifImage(Context context,ImageView imageView){
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        // asGif decodes the bundled loading resource as an animated GIF, with memory and full disk
        // caching enabled.
        Glide.with(context).asGif().load(R.drawable.loagingbg).apply(requestOptions).into(imageView);
    }


}
