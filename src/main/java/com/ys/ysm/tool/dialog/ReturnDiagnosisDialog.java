/*
 * Shows a dialog that asks for a reason for returning an order, with an optional text in
 * commonText above the input. The entered reason goes back to the caller through CallBack. Views
 * are looked up in onFindView: text stored earlier with setCommonText is applied there, and later
 * calls update the view directly. The show and dismiss listeners start and reset fireDrawable
 * whenever it is set.
 */
package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.ui.chat.util.ToastUtil;

public class ReturnDiagnosisDialog extends BaseDialog {
    private TextView commonText;
    private EditText returnReasonEt;
    private String contentStr;
    public CallBack callBack = null;
    AnimationDrawable fireDrawable;
    private String phoneStr;
    private Context context;

    public interface CallBack {
        void sure(String content);

        void cance();
    }

    public ReturnDiagnosisDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ReturnDiagnosisDialog(Context context, String content) {
        super(context);
        contentStr = content;
        this.context = context;
        // On dismiss the animation goes back to frame 0 and stops, so the next show plays it from
        // its first frame again.
        setOnDismissListener(dialogInterface -> {
            if (fireDrawable != null) {
                fireDrawable.selectDrawable(0);
                fireDrawable.setVisible(false, true);
                fireDrawable.stop();
            }
        });
        setOnShowListener(dialogInterface -> {
            if (fireDrawable != null) {
                fireDrawable.setVisible(true, true);
                fireDrawable.start();
            }
        });
    }

    public static ReturnDiagnosisDialog create(Context context) {
        return new ReturnDiagnosisDialog(context, null);
    }

    public static ReturnDiagnosisDialog create(Context context, String content, String time) {
        return new ReturnDiagnosisDialog(context, content);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_return_daligious_layout, null);

        return view;
    }

    @Override
    protected void onInitMode(int mode) {
    }

    @Override
    protected void onFindView(View view) {
        commonText = (TextView) view.findViewById(R.id.commonText);
        // A null or empty content leaves the text that the layout defines.
        if (!TextUtils.isEmpty(contentStr)) {
            commonText.setText(contentStr);
        }
        returnReasonEt = view.findViewById(R.id.returnReasonEt);
        view.findViewById(R.id.ok_tv).setOnClickListener(v -> {
            // With no callback set, ok does nothing; cancel still closes the dialog, which
            // setCanCancel(false) keeps from closing any other way.
            if (callBack != null) {
                // A reason that is empty or only whitespace keeps the dialog open and shows a
                // toast asking for the return reason.
                if (TextUtils.isEmpty(returnReasonEt.getText().toString().trim())) {
                    ToastUtil.shortToast(context, "请输入退单原因");
                    return;
                }
                // The trim is used only for the emptiness check, so sure receives the text exactly
                // as typed, including any surrounding spaces.
                callBack.sure(returnReasonEt.getText().toString().toString());
                dismiss();
            }
        });
        setCanCancel(false);
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.cance();
            }
            dismiss();
        });
    }

    public ReturnDiagnosisDialog setCommonText(String content) {
        this.contentStr = content;
        // commonText is null until onFindView runs, and onFindView then applies the stored
        // contentStr. An empty content still replaces contentStr but leaves the view unchanged.
        if (commonText != null && !TextUtils.isEmpty(content)) {
            commonText.setText(contentStr);
        }
        return this;
    }
}
