/*
 * Shows a list of patient health records. Each row gets the getDpt value, a two-colour description
 * line, the visit time with the patient's age, and an edit icon that appears only for some
 * records.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.HealthyPatientBean;
import com.ys.ysm.tool.TimeFormat;

public class PatientManagerRvListAdepter extends BaseQuickAdapter<HealthyPatientBean, BaseViewHolder> {


    public PatientManagerRvListAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyPatientBean item) {

        // Taps on the edit icon go to the owner's item-child listener; the listener is attached
        // even when the icon is cleared below.
        helper.addOnClickListener(R.id.editImg);//编辑点击

        helper.setText(R.id.name_tv, item.getDpt());


        String content1 = "病情描述: " + item.getDescribe();
        SpannableString spannableString = new SpannableString(content1);


        ForegroundColorSpan colororange = new ForegroundColorSpan(Color.parseColor("#FF999999"));

        // The grey span starts at index 5, just past the colon, so only the "病情描述" label and its
        // colon keep the default colour. With a two-character description, content1 has length 8
        // and the span covers 5 to 8.
        spannableString.setSpan(colororange, 5, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.describleTv, spannableString);
        // getTime must be a decimal string; anything else makes Long.parseLong throw during
        // binding.
        helper.setText(R.id.describle_tv, "就诊时间: " + TimeFormat.getTransUtils(Long.parseLong(item.getTime()) * 1000) + "  " + item.getAge() + "岁");

        // The edit icon is shown only when doctor_id is 0; resource id 0 removes the image for
        // every other value.
        if (item.getDoctor_id() == 0) {
            helper.setImageResource(R.id.editImg, R.drawable.edit_img);
        } else {
            helper.setImageResource(R.id.editImg, 0);
        }


    }


}
