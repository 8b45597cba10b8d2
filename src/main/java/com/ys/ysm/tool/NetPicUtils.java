/*
 * Provides video cover images. One method pulls a frame from a video URL on the calling thread;
 * the other has Glide load a cover into an ImageView.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ys.ysm.R;

import java.util.HashMap;

public class NetPicUtils {


    /**
     * 获取网络视频封面图片
     *
     * @param url
     * @return
     */
    public static Bitmap getNetVideoBitmap(String url) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed. An invalid source throws IllegalArgumentException,
            // which leaves b null.
            retriever.setDataSource(url, new HashMap());
            b = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Release runs on every path, so the retriever's resources are freed.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); } // API 29+ declares IOException
        }
        return b;
    }


    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide's frame option is in microseconds, so 2000000 takes the frame at 2 seconds;
        // no_banner shows while loading and on failure.
        RequestOptions requestOptions = new RequestOptions()
                .frame(2000000)
                .skipMemoryCache(false)
                .centerCrop()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(url).into(imageView);

    }
}
