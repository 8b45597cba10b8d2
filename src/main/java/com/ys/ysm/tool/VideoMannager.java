/*
 * Wraps the video player library behind one shared instance. The lifecycle methods forward to the
 * library's global manager, and playVideo sets up a player with a poster image, hidden title and
 * back button, fullscreen-by-rotation handling and autoplay. A single OrientationUtils field links
 * the two paths: playVideo releases the previous helper before storing a new one, and
 * videoOndestroy releases all videos and clears it.
 */
package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VideoMannager {

    /**
     * Holder-class idiom: the instance is built lazily when NewInstance is first loaded, which
     * happens on the first call here.
     */
    public static VideoMannager getInstance(){
        return NewInstance.instance;
    }
    private static class NewInstance{
        private static final VideoMannager instance = new VideoMannager();
    }

    /**
     * Kept so that the rotation listener can be released on the next playVideo call or on destroy.
     */
    private OrientationUtils currentOrientationUtils;

    //视频onResume事件
    public void videoOnResume(){
        GSYVideoManager.onResume();
    }

    //视频onPause事件
    public void videoOnPause(){
        GSYVideoManager.onPause();
    }


    //视频ondestroy事件
    public void videoOndestroy(){
        GSYVideoManager.releaseAllVideos();
        if (currentOrientationUtils != null) {
            currentOrientationUtils.releaseListener();
            currentOrientationUtils = null;
        }
    }


    //视频返回事件
    public void videoOnActivityBack(Context context){
        if (GSYVideoManager.backFromWindowFull(context)){

        }
    }


    /**  播放视频
     * 视频播放器
     * @param url   视频播放地址
     * @param videoPlayer   播放器对象
     */
    public void playVideo(Context context,  GSYVideoPlayer videoPlayer, String url, String posterUrl, OnBackListener onBackListener){
        videoPlayer.setUp(url, true, "");
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The poster is loaded with the application context rather than the passed one.
        ImageUtil.loadImageMemory(BaseApplication.context,posterUrl,imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(v -> {
            if (onBackListener!=null){
                onBackListener.goBackCallBack();
            }
        });
        //外部辅助的旋转，帮助全屏
        if (currentOrientationUtils != null) {
            // Releasing the previous helper's listener before replacing it leaves only one
            // orientation listener registered.
            currentOrientationUtils.releaseListener();
        }
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        OrientationUtils orientationUtils = new OrientationUtils((Activity) context, videoPlayer);
        currentOrientationUtils = orientationUtils;
        videoPlayer.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        //开始自动播放
        videoPlayer.startPlayLogic();
    }

    public interface OnBackListener{
        void goBackCallBack();
    }

}
