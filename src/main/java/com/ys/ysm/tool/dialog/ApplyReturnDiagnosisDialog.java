package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ys.ysm.R;

/**
 * Refund request with a reason, on the same layout as ReturnDiagnosisDialog (dialog_return_daligious_layout).
 * 确定 with an empty reason shows "请输入退款原因"; otherwise it calls sure(reason) and leaves the
 * dialog open, so a failed refund request can be retried (the caller closes it on success).
 * 取消 calls cance().
 */
public class ApplyReturnDiagnosisDialog extends BaseDialog {

    public interface CallBack {
        void sure(String reason);

        void cance();
    }

    private final String contentStr;
    private CallBack callBack;

    public ApplyReturnDiagnosisDialog(Context context, String content) {
        super(context);
        this.contentStr = content;
    }

    public ApplyReturnDiagnosisDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_return_daligious_layout, null);
    }

    @Override
    protected void onFindView(View view) {
        TextView commonText = view.findViewById(R.id.commonText);
        EditText reasonEt = view.findViewById(R.id.returnReasonEt);
        if (!TextUtils.isEmpty(contentStr)) {
            commonText.setText(contentStr);
        }
        reasonEt.setHint("请输入退款原因");
        setCanCancel(false);
        view.findViewById(R.id.ok_tv).setOnClickListener(v -> {
            String reason = reasonEt.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(getContext(), "请输入退款原因", Toast.LENGTH_SHORT).show();
                return;
            }
            if (callBack != null) {
                callBack.sure(reason);
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cance();
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void onInitMode(int mode) {
    }
}
