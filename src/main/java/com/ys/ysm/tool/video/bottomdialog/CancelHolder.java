/*
 * View holder for the cancel row, whose title is set to the fixed cancel text when it is built.
 */
package com.ys.ysm.tool.video.bottomdialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;

class CancelHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;

    public CancelHolder(View v) {
        super(v);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText("取消");
    }
}
