/*
 * Requests CALL_PHONE and returns at once; the answer arrives later in the subscriber. Only a
 * grant opens the MobilePhoneDialog for the given number, and any refusal shows a short toast
 * instead.
 */
package com.ys.ysm.tool;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;

/**
 * "Call customer service": asks for the CALL_PHONE permission, then lets the user confirm the call
 * in a MobilePhoneDialog, which dials the number.
 */
public class TelephoneUtils {

    public static void doRequestPhone(Activity activity, String phone) {
        // requestEach emits one Permission per requested name, so with a single name this
        // subscriber runs once.
        new RxPermissions(activity)
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        MobilePhoneDialog dialog = new MobilePhoneDialog(activity, "是否联系客服?", phone);
                        // Both callbacks are empty, so this method adds no action of its own to
                        // either dialog button.
                        dialog.setCallBack(new MobilePhoneDialog.CallBack() {
                            @Override
                            public void sure() {
                            }

                            @Override
                            public void cance() {
                            }
                        });
                        dialog.show();
                    } else {
                        // granted is false both for a plain denial and for a "don't ask again"
                        // denial, and both end here.
                        Toast.makeText(activity, "拨打电话权限未开启，功能无法正常运行！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
