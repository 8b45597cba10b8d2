/*
 * Dialog that inflates invite_friend_dialog_layout and closes itself when the view with id
 * iamge_cance is tapped; mode setup does nothing.
 */
package com.ys.ysm.ui.operator.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ys.ysm.R;
import com.ys.ysm.tool.dialog.BaseDialog;

public class InviteFriendDialog extends BaseDialog {
    public InviteFriendDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.invite_friend_dialog_layout, null);
        return view;
    }

    @Override
    protected void onFindView(View view) {
        // findViewById returns null if the layout has no view with this id, and setOnClickListener
        // would then throw.
        view.findViewById(R.id.iamge_cance).setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    protected void onInitMode(int mode) {

    }

}
