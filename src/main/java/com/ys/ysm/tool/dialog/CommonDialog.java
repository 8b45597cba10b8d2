/*
 * A titleless confirm card whose two buttons report to the CallBack, if one is set, and then close
 * the dialog. Back presses and outside taps do not close it. The text can be given at construction
 * or through setCommonText, before or after showing.
 */
package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The app's yes/no question ("是否删除该订单?"). 确定 calls sure(), 取消 calls cance(); either
 * closes the dialog afterwards (callers that also dismiss it when their request succeeds do no
 * harm).
 */
public class CommonDialog extends BaseDialog {

    public interface CallBack {
        void sure();

        void cance();
    }

    private String contentStr;
    /**
     * Stays null until onFindView runs on the first show, and setCommonText relies on that.
     */
    private TextView commonText;
    private CallBack callBack;

    public CommonDialog(Context context, String content) {
        super(context);
        this.contentStr = content;
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context, null);
    }

    public static CommonDialog create(Context context, String content) {
        return new CommonDialog(context, content);
    }

    public CommonDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Before show it only stores the text, which onCreateView then uses. After show it also
     * updates the message view, but an empty text is stored without replacing what is shown.
     */
    public CommonDialog setCommonText(String content) {
        this.contentStr = content;
        if (commonText != null && !TextUtils.isEmpty(content)) {
            commonText.setText(content);
        }
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return confirmCard(getContext(), null, contentStr);
    }

    @Override
    protected void onFindView(View view) {
        // The tag comes from the message view that confirmCard creates.
        commonText = view.findViewWithTag("message");
        setCanCancel(false);
        view.findViewWithTag("sure").setOnClickListener(v -> {
            if (callBack != null) {
                callBack.sure();
            }
            // The dialog is dismissed after the callback, so sure() runs while it is still
            // showing.
            dismiss();
        });
        view.findViewWithTag("cancel").setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cance();
            }
            dismiss();
        });
    }

    @Override
    protected void onInitMode(int mode) {
    }
}
