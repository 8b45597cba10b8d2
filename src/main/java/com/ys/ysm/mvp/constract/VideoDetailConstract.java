/*
 * Video detail view callbacks, as success/error pairs for loading the detail, collect, listen, add
 * collect, add and cancel zan, and releasing a comment. A separate detail error callback is also
 * declared.
 */
package com.ys.ysm.mvp.constract;

import android.app.Dialog;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.CollectSuccessListBean;
import com.ys.ysm.bean.VideoDetailBean;

public class VideoDetailConstract {

    public interface  VideoDetialView extends BaseView{
        void getDetailSuccess(VideoDetailBean jsonObject);
        void getDetailError(String message);
        void collectSuccess();
        void collectError();
        void listenSuccess();
        void listenError();
        void addCollectSuccess(CollectSuccessListBean jsonObject);
        void addCollectError(String message);
        void addZanSuccess();
        void addZanError();
        void CanceZanSuccess();
        void addCanceZanError();
        /**
         * A comment success hands back a Dialog for the view to act on.
         */
        void releaseCommentSuccess(Dialog dialog);
        void releaseCommentError();
        void getVideoDetailError(String message);
    }
}
