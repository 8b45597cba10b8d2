/*
 * Lists entries from CommonBean's ah list with name, sex, age and mobile. Only the entry whose id
 * equals the adapter's current id shows associate_tv. setId replaces that id and redraws every
 * row.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommonBean;

public class MedicalRecordManagementListRvAdepter extends BaseQuickAdapter<CommonBean.DataBean.AhListBean, BaseViewHolder> {
    /**
     * This must be given a value through setId before rows bind, because convert calls equals on
     * it for every row.
     */
    public String id;
    public MedicalRecordManagementListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean.DataBean.AhListBean item) {
        helper.setText(R.id.name_tv, item.getName());
        helper.addOnClickListener(R.id.editImg);
        // The item id is turned into text by concatenation before comparing, so an id of "12"
        // matches an item id of 12.
        if (id.equals(""+item.getId())){
            helper.setVisible(R.id.associate_tv,true);
        }else helper.setVisible(R.id.associate_tv,false);

        if (item.getSex()==1){
            helper.setText(R.id.sex_tv, "男");
        }else helper.setText(R.id.sex_tv, "女");
        helper.setText(R.id.age_tv, item.getAge()+"岁");
        helper.setText(R.id.cardNumberTv,item.getMobile());
    }


    public void setId(String id){
        this.id=id;
        // notifyDataSetChanged rebinds all rows, so the previous match loses its marker and the
        // new match gains it.
        notifyDataSetChanged();
    }
}
