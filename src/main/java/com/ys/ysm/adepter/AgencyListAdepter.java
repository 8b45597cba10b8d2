/*
 * Fills each agency row with a fixed block of text that has a clickable, colored run inside it,
 * then puts a four-column grid of labels beneath it. The item string is not read, so every row
 * shows the same text.
 */
package com.ys.ysm.adepter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;

public class AgencyListAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AgencyListAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The range 74 to 81 used below indexes into this text, so the text must be at least 81
        // characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        strBuilder.append("营业时间：挂号时间：周一至周五 上午 07:00 周六日 ..医院简介：医院前身为合肥基督医院，始风雨洗礼，已发展成为一所设备先进、" +
                "...      查看简介 >");
        ClickableSpan what = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        TextView textView = helper.getView(R.id.content_tv);
        // The end index is exclusive, so both spans cover the 7 characters from 74 through 80.
        strBuilder.setSpan(what, 74, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(strBuilder);
        strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#11C86A")), 74,
                81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // This final setText passes the builder carrying both the click span and the color span.
        textView.setText(strBuilder);

        RecyclerView recyclerView = helper.getView(R.id.label_rv_list);
        // A new LableRvAdepter is created and attached on every bind, in a grid of 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
        LableRvAdepter lableRvAdepter = new LableRvAdepter(R.layout.item_lable_layout);
        recyclerView.setAdapter(lableRvAdepter);
    }
}
