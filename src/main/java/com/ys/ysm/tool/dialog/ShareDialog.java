/*
 * Shows a bottom sheet with two share targets, each of which calls its ShareCallBack method (if
 * one is set) and then closes the sheet. init builds the Dialog and inflates the layout once, on
 * the first show or dismiss, and reuses them after that.
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ys.ysm.R;

public class ShareDialog {
    private View mView;
    private Context mContext;
    private Dialog mDialog;

    public interface ShareCallBack {
        void goWeixin();

        void goFriend();
    }

    public ShareCallBack shareCallBack;

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public ShareDialog(Context context) {
        mContext = context;
    }

    private void init() {
        // This guard keeps repeated show/dismiss calls on the same dialog and listeners instead of
        // inflating the layout again.
        if (mDialog != null && mView != null) {
            return;
        }
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fenxiang, null);
        mDialog.setContentView(mView);
        mView.findViewById(R.id.wexinLL).setOnClickListener(view -> {
            if (shareCallBack != null)
                shareCallBack.goWeixin();
            dismiss();
        });
        mView.findViewById(R.id.friendLL).setOnClickListener(view -> {
            if (shareCallBack != null)
                shareCallBack.goFriend();
            dismiss();
        });
    }

    public void show() {
        init();
        mDialog.show();
        // The window is configured after show on every call: it is pinned to the bottom, has no
        // decor padding, and slides in with the picker animation.
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // The width is the full display width, so a 1080 px wide screen gives lp.width = 1080,
            // while the height follows the content.
            lp.width = (int) (d.widthPixels * 1);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public void dismiss() {
        // Calling init here means a dismiss before any show builds the dialog rather than hitting
        // a null mDialog.
        init();
        mDialog.dismiss();
    }

}
