/*
 * Binds one patient review: the name, the service title, the content, the creation time and a star
 * rating from the satisfied value. It also routes taps on the reply view to the host's child-click
 * listener.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;
import com.ys.videolibrary.R;
import com.ys.ysm.bean.CommentPatientListBean;

public class EvaluationPatientsRvAdepter extends BaseQuickAdapter<CommentPatientListBean.DataBeanX.DataBean, BaseViewHolder> {

    public EvaluationPatientsRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentPatientListBean.DataBeanX.DataBean item) {
        holder.setText(com.ys.ysm.R.id.nameTv,item.getName());
        // titleTv resolves through com.ys.videolibrary.R, while the other ids are written out as
        // com.ys.ysm.R.
        holder.setText(R.id.titleTv,item.getTitle());
        holder.setText(com.ys.ysm.R.id.commentCotentTv,item.getContent());
        holder.setText(com.ys.ysm.R.id.commentTimeTv,item.getCreate_at());
        ScaleRatingBar ratingBar = holder.getView(com.ys.ysm.R.id.ratingBar);
        // satisfied goes through a string to become a float, for example 4 becomes "4" and then
        // 4.0f. A value that isn't numeric makes parseFloat throw NumberFormatException.
        String ScroeStr = "" + item.getSatisfied();
        float scroe  = Float.parseFloat(ScroeStr);
        ratingBar.setRating(scroe);
        holder.addOnClickListener(com.ys.ysm.R.id.replyTv);
    }
}
