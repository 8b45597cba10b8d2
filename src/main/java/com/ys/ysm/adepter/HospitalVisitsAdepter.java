/*
 * Binds door-service offers to rows: image, title, description, price per visit, struck-through
 * original price and distance.
 */
package com.ys.ysm.adepter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoorServiceListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class HospitalVisitsAdepter extends BaseQuickAdapter<DoorServiceListBean.DataBeanX.DataBean, BaseViewHolder> {
    public HospitalVisitsAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, DoorServiceListBean.DataBeanX.DataBean item) {
        ImageView imageView=helper.getView(R.id.icon_img);

        ImageUtil.loadImageMemory(BaseApplication.context, item.getImgurl(), imageView);

        helper.setText(R.id.class_title_tv,item.getTitle());
        helper.setText(R.id.class_content_tv,item.getDescribe());
        // The price is built as ¥, a space, the value and the per-visit suffix, so a price of 80
        // shows as "¥ 80/次".
        helper.setText(R.id.price_tv,"¥ "+item.getPrice()+"/次");
        // Repeating the OR on each bind of a recycled row leaves the flags unchanged once the
        // strike bit is set.
        TextView old_price_tv = helper.getView(R.id.old_price_tv);
        // Strike-through is added to the existing paint flags, so flags set earlier, such
        // as anti-aliasing, are kept.
        old_price_tv.getPaint().setFlags(old_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        old_price_tv.setText("¥ "+item.getO_price());
        // The distance is appended to km as given, so 3.5 becomes "3.5km".
        helper.setText(R.id.distance_tv,item.getKm()+"km");

    }
}
