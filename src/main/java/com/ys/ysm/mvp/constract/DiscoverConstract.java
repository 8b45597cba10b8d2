/*
 * View callbacks that receive discover data as a raw string, or a bare error signal.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;

public class DiscoverConstract {
    public interface  DiscoverView extends BaseView{
        void getSuccessData(String jsonObject);
        void getErrorData();
    }
}
