/*
 * Shows case records grouped by year: each outer row has a year header, a fold icon and a nested
 * timeline of that year's cases. Tapping a case's detail view copies its fields into a
 * HealthyPatientBean and opens NewRecordsActivity, with extras that depend on editType and the
 * case's doctor id. editType is read at tap time, not at bind time.
 */
package com.ys.ysm.adepter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.CommonBean;
import com.ys.ysm.bean.HealthyPatientBean;
import com.ys.ysm.ui.healthy.NewRecordsActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthyMedicalRecordsNewRvAdepter extends BaseQuickAdapter<CommonBean.DataBean.CaseListBean, BaseViewHolder> {
    /**
     * Context from the constructor; it is used only for the nested list's LayoutManager, while
     * activity launches use the row view's own context.
     */
    private  Context mContext;
    /**
     * Null until setEditType is called; any non-null value makes every detail tap send the query
     * extra.
     */
    private String editType;

    public HealthyMedicalRecordsNewRvAdepter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean.DataBean.CaseListBean item) {
        // Taps on queryDetailRela go to the item-child click listener that the owner sets on this
        // adapter; this class does not handle them.
        helper.addOnClickListener(R.id.queryDetailRela);
        RecyclerView rv_list = helper.getView(R.id.rv_child_list);
        TimeLineViewRvAdepter timeLineViewRvAdepter=new TimeLineViewRvAdepter(R.layout.item_time_line_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(timeLineViewRvAdepter);
        List<CommonBean.DataBean.CaseListBean.CaseDataBean> list= new ArrayList<>();
        //辅助数据
        list.add(0,new CommonBean.DataBean.CaseListBean.CaseDataBean());
        // ArrayList.addAll throws on null, so each CaseListBean must carry a case list, even an
        // empty one; an empty list still leaves the single leading blank entry.
        list.addAll(item.getCase_data());
        //点击查看详细
        timeLineViewRvAdepter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.query_detail_tv){
                // position indexes the nested data, leading blank included, so with three cases
                // the list holds four entries and the first case sits at position 1.
                CommonBean.DataBean. CaseListBean.CaseDataBean dataBean = (CommonBean.DataBean. CaseListBean.CaseDataBean) timeLineViewRvAdepter.getData().get(position);

                HealthyPatientBean healthyPatientBean=new HealthyPatientBean();
                healthyPatientBean.setAge(dataBean.getAge());
                healthyPatientBean.setAh_id(dataBean.getAh_id());
                healthyPatientBean.setDescribe(dataBean.getDescribe());
                healthyPatientBean.setDiagnosis(dataBean.getDiagnosis());
                healthyPatientBean.setDoctor_id(dataBean.getDoctor_id());
                healthyPatientBean.setDpt(dataBean.getDpt());
                healthyPatientBean.setId(dataBean.getId());
                healthyPatientBean.setImages(dataBean.getImages());
                healthyPatientBean.setRemarks(dataBean.getRemarks());
                healthyPatientBean.setTime(dataBean.getTime());
                // The query extra is sent when editType is set, or when it is not set but the
                // case's doctor id is above zero; only with no editType and no positive doctor id
                // is it left out.
                if (editType!=null){
                    helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), NewRecordsActivity.class)
                            .putExtra("data",healthyPatientBean)
                            .putExtra("type","type")
                            .putExtra("id",""+healthyPatientBean.getAh_id())
                            .putExtra("query","query")
                            .putExtra("editId",""+healthyPatientBean.getId()));
                }else {
                    if (dataBean.getDoctor_id()>0){
                        helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), NewRecordsActivity.class)
                                .putExtra("data",healthyPatientBean)
                                .putExtra("type","type")
                                .putExtra("id",""+healthyPatientBean.getAh_id())
                                .putExtra("query","query")
                                .putExtra("editId",""+healthyPatientBean.getId()));
                    }else {
                        helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), NewRecordsActivity.class)
                                .putExtra("data",healthyPatientBean)
                                .putExtra("type","type")
                                .putExtra("id",""+healthyPatientBean.getAh_id())
                                .putExtra("editId",""+healthyPatientBean.getId()));
                    }
                }

            }
        });
        timeLineViewRvAdepter.setNewData(list);

        // The year is shown followed by the character 年.
        helper.setText(R.id.year_tv,item.getYear()+"年");
        ImageView imageRound = helper.getView(R.id.image_round);
        // isFolds false means expanded, with the up icon and a visible timeline; true shows the
        // down icon and hides the timeline with GONE so it takes no space.
        if (!item.isFolds()){
            imageRound.setImageResource(R.drawable.icon_up_green);
            rv_list.setVisibility(View.VISIBLE);
        }else {
            imageRound.setImageResource(R.drawable.icon_down_green);
            rv_list.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the mode and rebinds all rows; the tap listeners read the field when tapped, so they
     * see the new value either way.
     */
    public void setEditType(String editType) {
        this.editType=editType;
        notifyDataSetChanged();
    }
}
