/*
 * Builds a centered permission prompt whose confirm button calls PermissOnListener.sure and whose
 * cancel button closes it. Builder.show calls build each time, and build creates a new Dialog and
 * view on every call, so each show displays a fresh dialog.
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

//权限提示弹出框
public class PermissionDialog {

    /**
     * 权限回调
     */
    public interface PermissOnListener {
        void sure();
    }

    public static class Builder {
        private PermissOnListener permissOnListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissOnListener(PermissOnListener permissOnListener) {
            this.permissOnListener = permissOnListener;
            return this;
        }

        public Dialog build() {
            View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog_layout, null);
            Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
            // Confirm dismisses only when a listener is set; without one, tapping it leaves the
            // dialog open.
            view.findViewById(R.id.ok_tv).setOnClickListener(v -> {
                if (permissOnListener != null) {
                    permissOnListener.sure();
                    dialog.dismiss();
                }
            });
            // The window is configured before showing: centered, no padding, 70% of the screen
            // width (756 pixels on a 1080-pixel display), height wrapped.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            return dialog;
        }

        public void show() {
            build().show();
        }
    }
}
