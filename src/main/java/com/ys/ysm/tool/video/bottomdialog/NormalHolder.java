package com.ys.ysm.tool.video.bottomdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;

/**
 * Holder for one menu row of item_dropdown_menu: title, optional icon and the divider under it.
 * DropdownMenuAdapter fills all three on bind.
 */
class NormalHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    ImageView ivIcon;
    View line;

    public NormalHolder(View v) {
        super(v);
        tvTitle = v.findViewById(R.id.tvTitle);
        ivIcon = v.findViewById(R.id.ivIcon);
        line = v.findViewById(R.id.line);
    }
}
