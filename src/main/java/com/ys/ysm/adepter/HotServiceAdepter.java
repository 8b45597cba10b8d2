/*
 * Binds home-page hot service entries: image, title, description, sold count and two price lines,
 * one of them struck through.
 */
package com.ys.ysm.adepter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class HotServiceAdepter extends BaseQuickAdapter<HomeIndexBean.DataBean.InfoServeBean, BaseViewHolder> {
    public HotServiceAdepter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.InfoServeBean item) {
        ImageView imageView=helper.getView(R.id.hot_rv_image);
        ImageUtil.loadImageMemory(BaseApplication.context, item.getHomeimgurl(), imageView);
        helper.setText(R.id.title_content_tv,item.getTitle());
        helper.setText(R.id.content_tv,item.getDescribe());
        // old_price_tv shows getPrice and price_tv shows getO_price, each prefixed with ¥ and no
        // space, so 99 gives "¥99".
        helper.setText(R.id.old_price_tv,"¥"+item.getPrice());
        helper.setText(R.id.price_tv,"¥"+item.getO_price());
        // The sold count follows 已售 directly, with no space.
        helper.setText(R.id.sale_price_tv,"已售"+item.getNum());
        // The strike-through goes on price_tv, the view holding getO_price.
        TextView textView=helper.getView(R.id.price_tv);
        // setFlags adds strike-through to the paint flags already set, keeping them.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
