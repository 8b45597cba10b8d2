/*
 * Shows a centered dialog with a QR code of orderId; confirm saves the image and closes. init
 * builds the views and a 200 dp square bitmap once, on the first show or dismiss. The bitmap then
 * stays the same for the instance's life, since orderId is set only in the constructor.
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ys.ysm.R;
import com.ys.ysm.tool.QRCodeUtils;
import com.ys.ysm.tool.UIHelper;

import java.io.IOException;

public class QrcodeView {

    private Context mContext;
    private String orderId;
    private Dialog mDialog;
    private View mView;
    private OnButtonClickListener onButtonClickListener;
    private ImageView qrcodeImageview;
    private Bitmap bitmap;

    public interface OnButtonClickListener {
        void onLogOut(Dialog dialog);
    }

    public QrcodeView(Context context, String orderId) {
        mContext = context;
        this.orderId = orderId;
    }

    /**
     * 初始化弹出框内容
     */
    private void init() {
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_qrcode, null);
            qrcodeImageview = mView.findViewById(R.id.qrcodeImageview);
            mView.findViewById(R.id.ok_tv).setOnClickListener(v -> {
                // Saves the bitmap, passing "ysm" along, before dismissing. saveBitmap only prints
                // an IOException, so the dialog closes even when saving fails.
                saveBitmap(bitmap);
                dismiss();
            });

            // dip2px turns 200 dp into pixels for both sides, giving a square code sized to the
            // screen density.
            bitmap = QRCodeUtils.generateBitmap(orderId, UIHelper.dip2px(200.0F), UIHelper.dip2px(200.0F));
            qrcodeImageview.setImageBitmap(bitmap);

            qrcodeImageview = mView.findViewById(R.id.qrcodeImageview);
            // Cancel closes the dialog without saving.
            mView.findViewById(R.id.cancel_tv).setOnClickListener(v -> mDialog.dismiss());
            mDialog.setContentView(mView);
        }
    }


    private void saveBitmap(Bitmap bitmap) {
        try {
            QRCodeUtils.saveMyBitmap(bitmap, "ysm");
        } catch (IOException e) {
            e.printStackTrace();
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
            // 74% of the screen width: a 1080-pixel display gives 799 pixels after the cast
            // truncates 799.2.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.74);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /*
     * 隐藏弹出框
     */
    public void dismiss() {
        init();
        mDialog.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
