/*
 * Presents a full-width dialog at the bottom of the screen holding a vertical list of DayBean rows
 * shown through LeftRvAdepter. Builder.setList supplies the rows; build inflates the layout,
 * attaches a LinearLayoutManager and the adapter, and hands the list over. onCreate sets a slide
 * animation on the window. The builder also accepts a hint and a listener.
 */
package com.ys.ysm.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.adepter.LeftRvAdepter;
import com.ys.ysm.bean.DayBean;

import java.util.List;

public class SelectTimeDialog extends Dialog {

    public SelectTimeDialog(Context context) {
        super(context);
    }

    public SelectTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Unlike the sibling dialogs, which pass 0, this window uses the slide animation style.
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        WindowManager.LayoutParams linearParams = (WindowManager.LayoutParams) window.getAttributes();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.gravity = Gravity.BOTTOM;
    }

    public static class Builder {

        private Context mContext;
        private String hintText;
        private String buttonText;
        private List<DayBean> dayBeanList;
        private OnButtonClickListener mListener;       //按钮监听
        EditText content;//输入文字

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setHintText(String text) {
            hintText = text;
            return this;
        }

        public Builder setList(List<DayBean> list) {
            // Stored only; the adapter receives it at the next build, so changing it later does
            // not update a dialog that is already built.
            this.dayBeanList = list;
            return this;
        }

        public SelectTimeDialog build() {
            final SelectTimeDialog mDialog = new SelectTimeDialog(mContext, R.style.CustomDialog);
            View view = View.inflate(mContext, R.layout.select_time_layout, null);
            RecyclerView recy = view.findViewById(R.id.recy);
            LeftRvAdepter rvAdepter=new LeftRvAdepter(R.layout.item_left_rv_adepter_layout);
            // RecyclerView needs a layout manager before it can lay out any rows.
            recy.setLayoutManager(new LinearLayoutManager(mContext));
            recy.setAdapter(rvAdepter);
            // The data is handed over after the adapter is attached. The list reference comes from
            // setList, so with no setList call the adapter receives null.
            rvAdepter.setNewData(dayBeanList);

            mDialog.setContentView(view);
            return mDialog;
        }

        public void show() {
            SelectTimeDialog mDialog = build();

            mDialog.show();
        }
    }

    public interface OnButtonClickListener {
        void onConfirm(EditText content, Dialog dialog);
    }

}
