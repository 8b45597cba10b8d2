/*
 * Binds one health-record card per HealthyListItem. It sets the icon and title, then matches the
 * title text to pick a unit suffix for the reading, and sets the record and no-record layouts from
 * isRecord. It finishes by formatting the time, if there is one. The title string is the only
 * switch between categories. An item whose title is none of the nine listed keeps its icon and
 * title, but count_tv, both layouts and addIcon keep whatever the recycled holder last showed. The
 * caller supplies the row layout id and a Context, and the adapter holds no other state.
 */
package com.ys.ysm.adepter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;
import com.ys.ysm.bean.HealthyListItem;
import com.ys.ysm.tool.TimeFormat;

public class LifeDataRvAdepter extends BaseQuickAdapter<HealthyListItem, BaseViewHolder> {
    private Context mContext;

    /**
     * layoutResId is the row layout the base adapter inflates for every item; context is only
     * stored in mContext.
     */
    public LifeDataRvAdepter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyListItem item) {
        ImageView headImg = helper.getView(R.id.head_image);
        // resId is a drawable resource id carried by the item, so every icon comes from app
        // resources rather than from a URL.
        headImg.setImageResource(item.getResId());
        helper.setText(R.id.title_tv, item.getTitle());
        // The weight (体重) title gets a kg suffix. Java string concatenation turns a null data
        // value into the text "nullkg" rather than failing.
        if ("体重".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData() + "kg");
            // isRecord sets no_record_ll and record_ll to opposite flags in every branch, so
            // exactly one of the two layouts is requested at a time.
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                // addIcon is hidden when isViewsAdd holds any non-empty text and shown when it is
                // null or empty. The same rule repeats in each category except medication.
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
                helper.setGone(R.id.record_ll, false);
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        }
        // This chain starts with a new if, separate from the weight check. Because the titles
        // differ, a weight item passes through every branch below without change.
        if ("血压".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData() + "mmHg");
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("血脂".equals(item.getTitle())) {
            // Blood lipids (血脂) and blood sugar (血糖, the next branch) share the mmol/L suffix, and
            // heart rate (心率) uses bpm.
            helper.setText(R.id.count_tv, item.getData() + "mmol/L");
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("血糖".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData() + "mmol/L");
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("心率".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData() + "bpm");
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("运动".equals(item.getTitle())) {
            // Exercise, smoking, drinking and medication show the data text as is, with no unit
            // appended, so any unit must already be part of the data string.
            helper.setText(R.id.count_tv, item.getData());
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("抽烟".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData());
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("饮酒".equals(item.getTitle())) {
            helper.setText(R.id.count_tv, item.getData());
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
                if (!TextUtils.isEmpty(item.getIsViewsAdd())){
                    helper.setVisible(R.id.addIcon, false);
                }else {
                    helper.setVisible(R.id.addIcon, true);
                }
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        } else if ("用药".equals(item.getTitle())) {
            // The medication (用药) branch never touches addIcon, so that view keeps whatever
            // visibility the recycled holder had from an earlier row.
            helper.setText(R.id.count_tv, item.getData());
            if (item.isRecord()) {
                helper.setGone(R.id.no_record_ll, true);
                helper.setGone(R.id.record_ll, false);
            } else {
                helper.setGone(R.id.no_record_ll, false);
                helper.setGone(R.id.record_ll, true);
            }
        }

        // The time is a string treated as seconds. Null, empty and "0" are skipped, which leaves
        // time_tv as the recycled row last set it. Otherwise the value is multiplied by 1000 into
        // milliseconds, so "90" becomes 90000L before formatting. A non-numeric value makes
        // parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getTime()) && !"0".equals(item.getTime())) {
            helper.setText(R.id.time_tv, TimeFormat.getTransUtils(Long.valueOf(Long.parseLong(item.getTime()) * 1000L)));
        }
    }

}
