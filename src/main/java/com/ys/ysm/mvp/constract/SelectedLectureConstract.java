/*
 * Video view callbacks for two loads: the video list as a VideoListBean and the selectable video
 * categories as a VideoCateBean. Each failure passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.VideoCateBean;
import com.ys.ysm.bean.VideoListBean;

public class SelectedLectureConstract {

    public interface  VideoView extends BaseView{

        void getVideoListSucceed(VideoListBean jsonObject);

        void getVideoError(String message);

        void getVideoSelectCateSuccess(VideoCateBean jsonObject);
        void getVideoSelectCateError(String message);

    }

}
