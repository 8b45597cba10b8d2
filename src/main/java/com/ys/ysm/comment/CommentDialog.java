/*
 * Shows a full-width dialog at the bottom of the screen with a text field and a release button,
 * and opens the soft keyboard on the field once the dialog appears. Builder collects an optional
 * hint, button text and listener; build then inflates the layout, applies them and returns the
 * dialog. The listener receives both the field and the dialog, so it can read the text and
 * dismiss.
 */
package com.ys.ysm.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.commontools.tools.KeyBoardUtils;
import com.ys.ysm.R;

public class CommentDialog extends Dialog {

    public CommentDialog(Context context) {
        super(context);
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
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
        private OnButtonClickListener mListener;       //按钮监听
        /**
         * Package-visible, and reassigned on every build to the field of the most recently built
         * dialog.
         */
        EditText content;//输入文字

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }

        public CommentDialog.Builder setHintText(String text) {
            hintText = text;
            return this;
        }


        public CommentDialog.Builder setButtonText(String button) {
            buttonText = button;
            return this;
        }

        public CommentDialog build() {
            final CommentDialog mDialog = new CommentDialog(mContext, R.style.CustomDialog);
            View view = View.inflate(mContext, R.layout.layout_comment_dialog, null);
            TextView releaseTv = view.findViewById(R.id.relase_comment_tv);
            content = view.findViewById(R.id.write_comment_tv);
            // Lets focus on the field raise the soft keyboard.
            content.setShowSoftInputOnFocus(true);

            // TextUtils.isEmpty treats null and "" alike, so the layout's own hint and button
            // label stay unless a non-empty value was set.
            if (!TextUtils.isEmpty(hintText)) {
                content.setHint(hintText);
            }
            if (!TextUtils.isEmpty(buttonText)) {
                releaseTv.setText(buttonText);
            }

            // Checked once at build time: a listener set after build is never attached, and the
            // release button then has no click handler.
            if (mListener != null) {
                releaseTv.setOnClickListener(v -> mListener.onConfirm(content,mDialog));

            }

            mDialog.setContentView(view);

            mDialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Runs 100 ms after the show callback, so the window has appeared before focus
                    // is requested and KeyBoardUtils is asked to open the keyboard.
                    content.postDelayed(() -> {
                        content.requestFocus();
                        KeyBoardUtils.showKeyboard(content);
                    }, 100);

                }
            });

            return mDialog;
        }

        public void show() {
            CommentDialog mDialog = build();

            mDialog.show();
        }
    }

    public interface OnButtonClickListener {
        void onConfirm(EditText content,Dialog dialog);
    }

}
