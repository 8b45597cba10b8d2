/*
 * View callbacks for a hospital detail screen, as three success/error pairs: loading the detail,
 * loading its comment list, and collecting. A collect success returns a StateBean, and every error
 * passes a message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.CommentListBean;
import com.ys.ysm.bean.HospitalDetailBean;
import com.ys.ysm.bean.StateBean;

public class HospitalDetailConstract {

    public interface  HospitalView extends BaseView{
        void getDataListSuccess(HospitalDetailBean jsonObject);
        void getDataListError(String message);
        void getDataCommentListSuccess(CommentListBean jsonObject);
        void getDataCommentListError(String message);
        void collectError(String message);
        void collectSuccess(StateBean jsonObject);

    }

}
