/*
 * BaseDialog subclass whose hooks supply no content view and do no work; its protected constructor
 * limits creation to this package or subclasses.
 */
package com.ys.ysm.tool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class GoodsStyleDialog extends BaseDialog {
    protected GoodsStyleDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void onFindView(View view) {

    }

    @Override
    protected void onInitMode(int mode) {

    }
}
