/*
 * Shows a centered logout confirmation, built once per instance by init and reused by show and
 * dismiss. Confirm hands the live Dialog to OnButtonClickListener.onLogOut and leaves closing it
 * to the listener; cancel closes it directly.
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ys.ysm.R;

public class LoginOutView {

    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onLogOut(Dialog dialog);
    }

    public LoginOutView(Context context) {
        mContext = context;
    }

    /**
     * 初始化弹出框内容
     */
    private void init() {
        // Built only once. A listener set afterwards still takes effect because the click handler
        // reads onButtonClickListener at tap time.
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.login_out_view_layout, null);
            mView.findViewById(R.id.ok_tv).setOnClickListener(view -> {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onLogOut(mDialog);
                }
            });
            mView.findViewById(R.id.cancel_tv).setOnClickListener(v -> mDialog.dismiss());
            mDialog.setContentView(mView);
        }
    }

    /**
     * 展示弹出来
     */
    public void show() {
        init();
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 74% of the screen: a 1080-pixel display gives 799.2, truncated by the cast
            // to 799 pixels.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.74);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }


    /*
     * 隐藏弹出框
     */
    public void dismiss() {
        // init runs first, so dismissing before show builds the dialog instead of failing on a
        // null mDialog.
        init();
        mDialog.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
