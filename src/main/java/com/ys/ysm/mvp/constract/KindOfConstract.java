/*
 * View callbacks for a topic detail list: a TopicDetailListBean on success, a message on failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.TopicDetailListBean;

public class KindOfConstract {

    public interface  KindOfView extends BaseView{
        void getListSuccess(TopicDetailListBean jsonObject);
        void getListError(String message);
    }

}
