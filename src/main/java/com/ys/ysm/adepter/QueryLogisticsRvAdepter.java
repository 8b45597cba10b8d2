/*
 * Draws each logistics tracking entry as one row of a timeline, with its status and time. The row
 * at layout position 1 is styled as the highlighted entry: green dot, first side layout, green
 * text, time shown. Every other row uses the gray dot, the second side layout, gray status text
 * and a hidden time.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.QueryLogistListBean;

public class QueryLogisticsRvAdepter extends BaseQuickAdapter<QueryLogistListBean.DataBean.ResultBean.ListBean, BaseViewHolder> {

    public QueryLogisticsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryLogistListBean.DataBean.ResultBean.ListBean item) {
        helper.setText(R.id.infoTv,item.getStatus());
        helper.setText(R.id.Info_content_tv,item.getTime());
        ImageView fistSelectImg = helper.getView(R.id.iv_status);
        ImageView selectImg = helper.getView(R.id.iv_status2);
        RelativeLayout lineTv1 = helper.getView(R.id.llLeftLay);
        RelativeLayout lineTv =helper.getView(R.id.llLeftLay2);

        // getLayoutPosition counts any header views added to the adapter, so position 1 is the
        // first data row only when exactly one header comes before it.
        if (helper.getLayoutPosition() == 1){
            fistSelectImg.setImageResource(R.drawable.shape_circle_logistics_green);
            // Both side layouts are set in both branches, so a recycled row never shows both
            // layouts or neither.
            lineTv.setVisibility(View.GONE);
            lineTv1.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.infoTv, Color.parseColor("#FF11C86A"));
            helper.setTextColor(R.id.Info_content_tv, Color.parseColor("#FF11C86A"));
            helper.setVisible(R.id.Info_content_tv,true);


        }else{
            // Only the second status image is set here, so the first image keeps whatever it
            // already showed.
            selectImg.setImageResource(R.drawable.shape_circle_logistics_gray);
            lineTv.setVisibility(View.VISIBLE);
            lineTv1.setVisibility(View.GONE);
            helper.setTextColor(R.id.infoTv,Color.parseColor("#FF999999"));
            // The time text is hidden, not cleared, and the highlighted branch sets it visible
            // again when the row is reused.
            helper.setVisible(R.id.Info_content_tv,false);

        }
    }
}
