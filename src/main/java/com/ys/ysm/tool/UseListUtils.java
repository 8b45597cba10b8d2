/*
 * Removes every order matching a given id from the consultation list adapter, then shows an
 * empty-order layout if no rows remain.
 */
package com.ys.ysm.tool;

import com.ys.ysm.R;
import com.ys.ysm.adepter.ConsultListAdepter;
import com.ys.ysm.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class UseListUtils {

    //咨询医生列表处理
    public static void commonList(ConsultListAdepter consultListAdepter,String consulOrderId){
        List<OrderListBean.DataBean.OrderBean> orderBeanList = consultListAdepter.getData();
        for (int i = 0; i<orderBeanList.size();i++){
            // The numeric order id is turned into a string for the comparison. After removing row
            // i, i is decremented so the row that shifted into slot i is also checked.
            if (consulOrderId.equals(orderBeanList.get(i).getOrder_id()+"")){
                consultListAdepter.remove(i);
                i--;
            }
        }
        consultListAdepter.notifyDataSetChanged();
        if (consultListAdepter.getData().size()<=0){
            consultListAdepter.setNewData(new ArrayList<>());
            consultListAdepter.setEmptyView(R.layout.no_order_empty_layout);
        }
    }
}
