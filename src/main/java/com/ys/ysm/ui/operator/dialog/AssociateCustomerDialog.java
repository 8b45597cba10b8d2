/*
 * Dialog that only inflates associate_customer_dialog_layout; the view lookup and mode setup hooks
 * are empty, so no control in that layout gets any behaviour here.
 */
package com.ys.ysm.ui.operator.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ys.ysm.R;
import com.ys.ysm.tool.dialog.BaseDialog;

public class AssociateCustomerDialog extends BaseDialog {
    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected AssociateCustomerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.associate_customer_dialog_layout, null);
        return view;
    }

    @Override
    protected void onFindView(View view) {

    }

    @Override
    protected void onInitMode(int mode) {

    }


}
