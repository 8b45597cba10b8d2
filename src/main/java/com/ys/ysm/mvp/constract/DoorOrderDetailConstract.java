/*
 * View callbacks for the door order detail screen. Four success/error pairs cover loading the
 * order detail, paying, checking a time and placing a purchase order, and each error passes a
 * message.
 */
package com.ys.ysm.mvp.constract;

import com.common.baselibrary.mvp.BaseView;
import com.ys.ysm.bean.DownOrderBean;
import com.ys.ysm.bean.ServiceReleaseBean;
import com.ys.ysm.bean.TimeResponseBean;

public class DoorOrderDetailConstract {

    public interface DoorOrderView extends BaseView {

        void getOrderDetailSuccess(ServiceReleaseBean jsonObject);

        void getOrderDetailError(String message);

        /**
         * Payment success carries no data, unlike the other success callbacks here.
         */
        void goPaySuccess();

        void goPayError(String message);

        void getCheckTimeSuccess(TimeResponseBean jsonObject);

        void getCheckTimeError(String message);

        void buyDownOrder(DownOrderBean jsonObject);

        void buyDownError(String message);

    }

}
