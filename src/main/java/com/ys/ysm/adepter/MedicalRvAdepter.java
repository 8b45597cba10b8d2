/*
 * Binds a doctor card: photo, name, title, department, an expertise text in a FoldTextView,
 * distance and hospital. It then shows three scores whose numeric part is coloured red, and a
 * nested four-column grid of service labels filled by LableRvAdepter. Every value comes from one
 * DoctorListBean.DataBeanX.DataBean. The nested list gets a fresh layout manager and adapter each
 * time the row binds.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.expandtext.FoldTextView;
import com.ys.ysm.R;
import com.ys.ysm.bean.DoctorListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;

public class MedicalRvAdepter extends BaseQuickAdapter<DoctorListBean.DataBeanX.DataBean, BaseViewHolder> {
    public MedicalRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DataBeanX.DataBean item) {
        ImageUtil.loadImageMemory(BaseApplication.context, item.getPhoto(), (ImageView) helper.getView(R.id.round_image));
        helper.setText(R.id.user_name, item.getName());
        helper.setText(R.id.level_type_tv, item.getTitle());
        helper.setText(R.id.objectTv, item.getDpt_id());
        FoldTextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setText("擅长:" + item.getDescribe());
        helper.setText(R.id.distance_tv, item.getKm() + "km");
        helper.setText(R.id.hit, "在职机构: " + item.getHospital_name());


        String content = "评分:" + item.getHeat();
        SpannableString spannableString = new SpannableString(content);
        // The span starts after the 3-character prefix 评分:. For heat 4.8 the text 评分:4.8 has
        // length 6, so only 4.8 (indices 3 to 6) turns red. The start offset must change if the
        // prefix text changes.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff0000")), 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.hot_tv, spannableString);

        String content2 = "服务满意度:" + item.getSatisfied();
        SpannableString spannableString2 = new SpannableString(content2);
        // The prefix 服务满意度: is 6 characters long, so a span starting at index 6 covers just the
        // satisfaction value.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff0000")), 6, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.service_satisfaction_tv, spannableString2);

        String content3 = "活跃度: " + item.getActive();
        SpannableString spannableString3 = new SpannableString(content3);
        // The prefix 活跃度: plus a space is 5 characters long, so starting at index 4 colours the
        // space together with the activity value.
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff0000")), 4, content3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.active_tv, spannableString3);

        // A new GridLayoutManager with 4 columns and a new LableRvAdepter are created on every
        // bind. They replace whatever the recycled row held, so a previous doctor's labels never
        // stay on screen.
        RecyclerView lableRv = helper.getView(R.id.rv_sp_list);
//        1.设置Layoutmanager
        GridLayoutManager gm = new GridLayoutManager(helper.itemView.getContext(), 4);
        lableRv.setLayoutManager(gm);
//        2.设置适配器
        LableRvAdepter lableRvAdepter = new LableRvAdepter(R.layout.item_lable_layout);
        lableRv.setAdapter(lableRvAdepter);
//        3.设置数据
        lableRvAdepter.setNewData(item.getService());
    }
}
