/*
 * Shows a location-choice dialog with a row for the current location, a row for picking on the
 * map, a cancel row and a root container. Tapping the cancel row or the root dismisses the dialog.
 * The two choice rows only forward the tap to the registered MapChoiceListener and leave closing
 * the dialog to the caller. Views are looked up in onCreate, so a listener may be set at any time,
 * but clicks only arrive once the dialog has been created.
 */
package com.ys.ysm.tool.map;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ys.ysm.R;

public class SelectLocDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private MapChoiceListener mapChoiceListener=null;
    private RelativeLayout select_map_rela;
    private RelativeLayout current_location_rela;
    private RelativeLayout cance_rela;
    private RelativeLayout root;
    /**
     * Holds one callback for each choice row; each fires once per tap, and only when a listener is
     * set.
     */
    public interface MapChoiceListener {
        void current_location_rela();

        void select_map_rela();
    }

    /**
     * Replaces any earlier listener; passing null makes both choice rows do nothing.
     */
    public void setMapChoiceListener(MapChoiceListener mapChoiceListener) {
        this.mapChoiceListener = mapChoiceListener;
    }

    public SelectLocDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location);
        initView();
        // Taps outside the window no longer cancel the dialog, so it closes only through the
        // cancel row or a tap on the root view.
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        current_location_rela = (RelativeLayout) findViewById(R.id.current_location_rela);
        select_map_rela = (RelativeLayout) findViewById(R.id.select_map_rela);
        cance_rela = (RelativeLayout) findViewById(R.id.cance_rela);
        // This id comes from com.umeng.R, unlike the other ids, and onClick matches it against
        // that same constant.
        root = (RelativeLayout) findViewById(com.umeng.R.id.root);
        current_location_rela.setOnClickListener(this);
        select_map_rela.setOnClickListener(this);
        cance_rela.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cance_rela:
                dismiss();
                break;
            case R.id.current_location_rela:
                // There is no dismiss here, so the dialog stays open after a choice unless the
                // listener closes it.
                if (mapChoiceListener!=null){
                    mapChoiceListener.current_location_rela();
                }
                break;
            case R.id.select_map_rela:
                if (mapChoiceListener!=null){
                    mapChoiceListener.select_map_rela();
                }
                break;
            case com.umeng.R.id.root:
                dismiss();
                break;
            default:
                break;
        }
    }
}
