/*
 * Builds a full-width dialog at the bottom of the screen with three text buttons. Two of them pass
 * the click and the dialog to an OnButtonClickListener, and the third dismisses the dialog.
 * Builder.build inflates the layout and wires the buttons, show builds and shows in one step, and
 * onCreate adjusts the window when the dialog is created.
 */
package com.ys.ysm.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.ysm.R;

public class ChoicePhotoDialog extends Dialog {
    public ChoicePhotoDialog(Context context) {
        super(context);
    }

    public ChoicePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Animation resource 0 means the window opens and closes with no animation.
        window.setWindowAnimations(0);
        // Edits the window's own attribute object so the dialog spans the screen width and sits at
        // the bottom.
        WindowManager.LayoutParams linearParams = (WindowManager.LayoutParams) window.getAttributes();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.gravity = Gravity.BOTTOM;
    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }


        /**
         * Read when a button is tapped, not at build time, so a listener set after build still
         * receives the clicks. With no listener set, taps on the two photo buttons do nothing.
         */
        private OnButtonClickListener mListener;       //按钮监听

        private TextView takePhotoTv;//拍照
        private TextView LocalAlbumTv;//本地相册
        private TextView canceTv;//取消


        public Builder setListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }

        public ChoicePhotoDialog build() {
            final ChoicePhotoDialog mDialog = new ChoicePhotoDialog(mContext, R.style.CustomDialog);
            View view = View.inflate(mContext, R.layout.choice_photo_layout, null);

            takePhotoTv = view.findViewById(R.id.takePhotoTv);
            takePhotoTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.takephoto(mDialog);
                }
            });

            LocalAlbumTv = view.findViewById(R.id.LocalAlbumTv);
            LocalAlbumTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.localAlbum(mDialog);
                }
            });

            canceTv = view.findViewById(R.id.canceTv);
            // Cancel bypasses the listener and only dismisses the dialog.
            canceTv.setOnClickListener(v -> mDialog.dismiss());

            mDialog.setContentView(view);
            return mDialog;
        }

        public void show() {
            // Each call builds and shows a separate new dialog instance.
            ChoicePhotoDialog mDialog = build();
            mDialog.show();
        }

    }


    public interface OnButtonClickListener {

        void takephoto(Dialog dialog);

        void localAlbum(Dialog dialog);

    }


}
