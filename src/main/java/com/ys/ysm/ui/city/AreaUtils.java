/*
 * Turns a city response into a two-column picker and reports the user's choice through a callback.
 * Each value entry of every data group becomes a first-column item, and its regions become that
 * item's second-column items. When the user confirms, the picker indices are mapped back onto the
 * stored entries. The callback then gets a path or id string and a display label.
 */
package com.ys.ysm.ui.city;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ys.ysm.bean.CityNewBean;
import com.ys.ysm.tool.CityChoiceCallBack;

import java.util.ArrayList;
import java.util.List;

public class AreaUtils {

    public static void getList(CityNewBean cityNewBean, Context context, CityChoiceCallBack back) {
        List<String> firList = new ArrayList<>();
        List<List<String>> secList = new ArrayList<>();
        List<List<CityNewBean.DataBean.ValueBean.ReginBean>> regionBeanList = new ArrayList<>();
        // Holds the value entries in the same order as firList, so the picker's first index
        // options1 selects the matching entry in the confirm callback.
        List<CityNewBean.DataBean.ValueBean> nowList = new ArrayList<>();
        for (CityNewBean.DataBean dataBean : cityNewBean.getData()) {

            for (CityNewBean.DataBean.ValueBean valueBean : dataBean.getValue()) {
                firList.add(valueBean.getTitle());
                nowList.add(valueBean);
                List<CityNewBean.DataBean.ValueBean.ReginBean> reginBeanList = new ArrayList<>();
                List<String> secTitle = new ArrayList<>();
                // An entry with no regions gets one placeholder item, so its second column is
                // never empty; on confirm, such an entry reports its own id instead.
                if (valueBean.getRegion().size() <= 0) {
                    secTitle.add("无");
                }
                for (CityNewBean.DataBean.ValueBean.ReginBean reginBean : valueBean.getRegion()) {
                    reginBeanList.add(reginBean);
                    secTitle.add(reginBean.getTitle());
                }
                regionBeanList.add(reginBeanList);
                secList.add(secTitle);
            }

        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // Example: if the second entry has regions A and B and the user picks B, then options1
            // is 1 and options2 is 1, and the callback gets B's path with the label "entry
            // title/B". For an entry without regions, options2 lands on the placeholder and is
            // ignored.
            if (nowList.get(options1).getRegion().size() > 0) {
                if (back != null) {
                    back.callBackPath("" + nowList.get(options1).getRegion().get(options2).getPath(), nowList.get(options1).getTitle() + "/" + nowList.get(options1).getRegion().get(options2).getTitle());
                }
            } else {
                if (back != null) {
                    back.callBackPath("" + nowList.get(options1).getId(), nowList.get(options1).getTitle());
                }
            }
        })
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#0090FF"))
                .setTextColorCenter(Color.parseColor("#0090FF"))
                .setTitleText("请选择地区分类")
                .build();
        // Only two option lists are set, so the third index in the callback is not read.
        pickerView.setPicker(firList, secList);
        pickerView.show();
    }
}
