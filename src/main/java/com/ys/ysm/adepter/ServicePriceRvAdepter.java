/*
 * Shows one schedule row. The week text is always set, while the afternoon time and the time are
 * each shown only when they hold a real value. A value that is empty or the literal string "null"
 * hides its TextView instead.
 */
package com.ys.ysm.adepter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.ServiceTimeBean;

public class ServicePriceRvAdepter extends BaseQuickAdapter<ServiceTimeBean, BaseViewHolder> {

    public ServicePriceRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeBean item) {
        // Logs the whole item at error level every time a row is bound.
        Log.e("bst====",item.toString());
        // The text "null" is checked as well as emptiness, so a value that arrives as the string
        // "null" is hidden instead of printed.
        if (!TextUtils.isEmpty(item.getAftTime()) && !"null".equals(item.getAftTime())){
            helper.setVisible(R.id.aftTv,true);
            helper.setText(R.id.aftTv,item.getAftTime());
        }else{
            // BaseViewHolder.setVisible(false) makes the view INVISIBLE, so the view keeps its
            // space in the row and its old text is not cleared.
            helper.setVisible(R.id.aftTv,false);
        }
        // 时间为空或为 "null" 时隐藏
        if (!TextUtils.isEmpty(item.getTime()) && !"null".equals(item.getTime())){
            helper.setVisible(R.id.monTv,true);
            helper.setText(R.id.monTv,item.getTime());
        }else{
            helper.setVisible(R.id.monTv,false);
        }
        helper.setText(R.id.weekTv,item.getWeek());
    }
}
