/*
 * View callbacks for the video data list and the video category list. Each success passes its
 * bean, and each failure passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.VideoCateListBean;
import com.ys.ysm.bean.VideoDataListBean;

public class VideoListConatract {
    public interface VideoListView extends BaseView {
        void getVideoListSuccessed(VideoDataListBean jsonObject);
        void getVideoListError(String message);
        void getVideoCateListSuccess(VideoCateListBean jsonObject);
        void getVideoCateListError(String message);
    }
}
