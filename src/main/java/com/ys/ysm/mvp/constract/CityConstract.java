/*
 * View callbacks for a city list request: a CityNewBean on success, a message string on failure.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.CityNewBean;

public class CityConstract {
    public interface  CityView extends BaseView{
        void getCityListSuccess(CityNewBean jsonObject);
        void getCityListError(String message);

    }

}
