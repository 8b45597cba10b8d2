/*
 * Builds a dialog at the bottom of the screen whose content is a week/date wheel from
 * WheelWeekMain, set to a calendar moment. build returns a SelectTimeDialog rather than an
 * instance of this class. The window setup that takes effect is therefore
 * SelectTimeDialog.onCreate, with its slide animation, and not the onCreate here.
 */
package com.ys.ysm.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ys.ysm.R;
import com.ys.ysm.bean.JudgeDate;
import com.ys.ysm.bean.ScreenInfo;
import com.ys.ysm.tool.DateUtils;
import com.ys.ysm.tool.WheelWeekMain;

import java.util.Calendar;
import java.util.Date;

class TimeNewSelectDialog extends Dialog {

    public TimeNewSelectDialog(Context context) {
        super(context);
    }

    public TimeNewSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TimeNewSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setWindowAnimations(0);
        WindowManager.LayoutParams linearParams = (WindowManager.LayoutParams) window.getAttributes();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.gravity = Gravity.BOTTOM;
    }

    public static class Builder {

        private Context mContext;
        private String hintText;
        private String buttonText;
        private SelectTimeDialog.OnButtonClickListener mListener;       //按钮监听
        EditText content;//输入文字

        public Builder(Context context) {
            mContext = context;
        }

        public SelectTimeDialog build() {
            final SelectTimeDialog mDialog = new SelectTimeDialog(mContext, R.style.CustomDialog);
            View view = View.inflate(mContext, R.layout.show_week_popup_window, null);
            WheelWeekMain wheelMainDate = new WheelWeekMain(view, true);
            // Casts the context to Activity for ScreenInfo, so the builder must be given an
            // Activity; any other Context throws ClassCastException here.
            wheelMainDate.screenheight = new ScreenInfo((Activity) mContext).getHeight();

            String date = DateUtils.currentMonth().toString();
            // Starts at the current time. It is replaced only when the date string passes
            // JudgeDate.isDate for the "yyyy-MM-dd" pattern and new Date(String) parses it.
            Calendar calendar = Calendar.getInstance();
            if (JudgeDate.isDate(date, "yyyy-MM-dd")) {
                try {
                    calendar.setTime(new Date(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Calendar.MONTH is zero-based, so January reaches the picker as 0 and December as 11.
            wheelMainDate.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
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
