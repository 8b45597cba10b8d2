/*
 * Confirmation dialog that offers to call a phone number, showing a description and the number
 * partly masked by set_phone. It plugs into BaseDialog through onCreateView, which inflates the
 * layout, and onFindView, which binds texts and buttons. Confirm calls CallBack.sure, dials
 * phoneStr with ACTION_CALL when it is non-empty, then dismisses. Cancel calls CallBack.cance and
 * dismisses. The show and dismiss listeners start and reset fireDrawable whenever it is set.
 */
package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ys.ysm.R;

public class MobilePhoneDialog extends BaseDialog {
    private String contentStr;
    private String phoneStr;
    private Context context;

    public interface CallBack {
        /**
         * 确定
         */
        void sure();

        void cance();
    }

    /**
     * Optional; both buttons skip the callback when it is null.
     */
    public CallBack callBack = null;

    public MobilePhoneDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public static MobilePhoneDialog create(Context context) {
        // With no content or phone, no text is set and confirm places no call.
        return new MobilePhoneDialog(context, null, null);
    }

    public static MobilePhoneDialog create(Context context, String contentStr, String phoneStr) {
        return new MobilePhoneDialog(context, contentStr, phoneStr);
    }

    public MobilePhoneDialog(Context context, String contentStr, String phoneStr) {
        super(context);
        this.contentStr = contentStr;
        this.phoneStr = phoneStr;
        this.context = context;
        // On dismiss the animation is rewound to its first frame, hidden and stopped, so the next
        // show starts it from the beginning.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (fireDrawable != null) {
                    fireDrawable.selectDrawable(0);
                    fireDrawable.setVisible(false, true);
                    fireDrawable.stop();
                }

            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (fireDrawable != null) {
                    fireDrawable.setVisible(true, true);
                    fireDrawable.start();
                }
            }
        });

    }

    private TextView commonText;
    private TextView phoneTextTv;
    AnimationDrawable fireDrawable;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_mobile_phone_layout, null);
        return view;
    }

    @Override
    protected void onFindView(View view) {
        commonText = view.findViewById(R.id.commonText);
        phoneTextTv = view.findViewById(R.id.phoneTextTv);
        // sure runs before the call is started, and the dialog is dismissed whether or not a
        // number was present.
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.sure();
                }
                if (!TextUtils.isEmpty(phoneStr)) {
                    Intent intent = new Intent();
                    // ACTION_CALL dials at once rather than opening the dialer, which Android
                    // allows only with the CALL_PHONE permission.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phoneStr));
                    context.startActivity(intent);
                }
                dismiss();
            }
        });
        // Texts are set only when non-empty, so the layout's defaults remain for null or empty
        // values.
        if (commonText != null && !TextUtils.isEmpty(contentStr)) {
            commonText.setText(contentStr);
        }
        if (phoneTextTv != null && !TextUtils.isEmpty(phoneStr)) {
            phoneTextTv.setText(set_phone(phoneStr));
        }
        setCanCancel(false);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.cance();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onInitMode(int mode) {

    }


    /**
     * 设置内容
     *
     * @param contentStr
     */
    public MobilePhoneDialog setCommonText(String contentStr) {
        // The value is stored even before the views exist, so if onFindView runs afterwards it
        // applies it; once bound, the TextView updates at once.
        this.contentStr = contentStr;
        if (commonText != null && !TextUtils.isEmpty(contentStr)) {
            commonText.setText(this.contentStr);
        }
        return this;
    }

    /**
     * 生成星号
     *
     * @param str
     * @return
     */
    public String set_phone(String str) {
        // Replaces the characters at indices 3 to 6 with '*': "13812345678" becomes "138****5678",
        // and "12345" becomes "123**". Null or empty input returns "".
        if (!TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char a = str.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(a);
                }
            }
            return sb.toString();
        } else {
            return "";
        }

    }
}
