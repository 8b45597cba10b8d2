/*
 * Shows a centered notice with clickable spans in text taken from a string resource, plus confirm
 * and skip buttons reported through OnButtonClickListener. init builds the dialog and views once,
 * and show and dismiss reuse them. Only the first span acts: it opens WebviewKtActivity with url
 * and title extras for the user privacy agreement. Back and outside taps are disabled, so the user
 * closes it through the buttons.
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.tool.TextSpannerUtils;
import com.ys.ysm.webview.WebviewKtActivity;

public class PromoteDialog {

    private Context mContext;
    private Dialog mDialog;
    private View mView;

    private TextView tv_content;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onLogOut(Dialog dialog);

        void onSkip();
    }

    public PromoteDialog(Context context) {
        mContext = context;
    }

    /**
     * 初始化弹出框内容
     */
    private void init() {
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.promote_dialog_layout, null);
            tv_content = mView.findViewById(R.id.tv_content);
            String content = mContext.getResources().getString(R.string.text_promote_new);
            // LinkMovementMethod lets the spans in tv_content respond to taps; without it they
            // would display but not click.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(TextSpannerUtils.generateDoctorAgreeMentNewStr(mContext, content,
                    new TextSpannerUtils.OnClickCallBackListener() {
                        @Override
                        public void callFirstOnListener(String str) {
                            mContext.startActivity(new Intent(mContext, WebviewKtActivity.class)
                                    .putExtra("url", "https://h5.app.example/publish/legal_notice.html")
                                    .putExtra("title", "用户隐私协议"));
                        }

                        // The second and third span callbacks do nothing.
                        @Override
                        public void callSecondOnListener(String str) {

                        }

                        @Override
                        public void callThirdOnListener(String str) {

                        }
                    }));
            // Both buttons dismiss first and then notify, so onLogOut receives an already
            // dismissed dialog. With no listener set, neither button does anything, and the dialog
            // stays open.
            mView.findViewById(R.id.ok_tv).setOnClickListener(v -> {
                if (onButtonClickListener != null) {
                    dismiss();
                    onButtonClickListener.onLogOut(mDialog);
                }
            });
            mView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
                if (onButtonClickListener != null) {
                    dismiss();
                    onButtonClickListener.onSkip();
                }
            });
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
            // Back key and outside taps no longer close it. Width is 90% of the screen, e.g. 972
            // pixels on a 1080-pixel display.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.90);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /*
     * 隐藏弹出框
     */
    public void dismiss() {
        // init runs first, so dismiss works even if show was never called.
        init();
        mDialog.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
