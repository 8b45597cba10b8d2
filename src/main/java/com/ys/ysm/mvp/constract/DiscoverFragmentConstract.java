/*
 * Declares a single view callback, which receives the discover list as a DiscoverBean.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.DiscoverBean;

public class DiscoverFragmentConstract {
    public interface DiscoverView extends BaseView {
        void getDiscoverListSuccess(DiscoverBean jsonObject);
    }
}
