/*
 * Adapts hospital tag beans to a flow layout, inflating one text label per tag and styling it by
 * the tag's selected flag. The adapter keeps its own reference to the constructor's list. setData
 * refills that same list and then asks the flow layout to redraw.
 */
package com.ys.ysm.tagadepter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.bean.HospitalDetailBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class LabelTagAdepter extends TagAdapter<HospitalDetailBean.DataBean.TagsBean> {
    private List<HospitalDetailBean.DataBean.TagsBean> mList;
    private Context mContext;

    public LabelTagAdepter(List<HospitalDetailBean.DataBean.TagsBean> datas, Context mContext) {
        super(datas);
        this.mContext=mContext;
        this.mList=datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, HospitalDetailBean.DataBean.TagsBean model) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_lable_text_layout,null);
        TextView textView=view.findViewById(R.id.label_text_tv);
        // The text comes from mList at this position, while the colors below come from the model
        // argument that the flow layout passes in.
        textView.setText(mList.get(position).getTitle());
        // Selected tags get blue text and the selected background; all others get grey text and
        // the plain background.
        if(model.isSelect()){
            textView.setTextColor(Color.parseColor("#FF326EFE"));
            textView.setBackgroundResource(R.drawable.bg_text_select);
        }else{
            textView.setTextColor(Color.parseColor("#ff999999"));
            textView.setBackgroundResource(R.drawable.bg_text_blue);
        }
        return view;
    }

    /**
     * Clears and refills the existing list in place instead of swapping the reference, so
     * getDataList keeps returning the same list object.
     */
    public void setData(List<HospitalDetailBean.DataBean.TagsBean> list){
        if(mList.size()>0){
            mList.clear();
        }
        mList.addAll(list);
        notifyDataChanged();
    }

    public List<HospitalDetailBean.DataBean.TagsBean> getDataList(){
        return mList;
    }

}
