package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A "提示" dialog that shows a server message (e.g. the grab-order alert) for the user to confirm.
 * 确定 calls sure() and leaves the dialog open (the caller closes it when its request succeeds);
 * 取消 calls cance() and closes it.
 */
public class ComfirmCommonDialog extends BaseDialog {

    public interface CallBack {
        void sure();

        void cance();
    }

    private final String contentStr;
    private CallBack callBack;

    public ComfirmCommonDialog(Context context, String content) {
        super(context);
        this.contentStr = content;
    }

    public ComfirmCommonDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return confirmCard(getContext(), "提示", contentStr);
    }

    @Override
    protected void onFindView(View view) {
        setCanCancel(false);
        view.findViewWithTag("sure").setOnClickListener(v -> {
            if (callBack != null) {
                callBack.sure();
            }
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
