/*
 * Builds the conversation long-press dialog entirely in code, with no layout file.
 * createDelConversationDialog stacks two padded text rows and a thin divider on a white vertical
 * layout. row() builds each row and gives it its id and the shared listener, so the caller tells
 * the two actions apart by the clicked view's id.
 */
package com.ys.ysm.ui.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.ysm.R;

/**
 * Dialogs of the conversation list.
 */
public class DialogCreator {

    /**
     * The long-press menu of a conversation: pin (or unpin) and delete. Both rows go to listener;
     * their ids are R.id.jmui_top_conv_ll and R.id.jmui_delete_conv_ll.
     *
     * @param isTop true when the conversation is not pinned yet, so the first row offers pinning
     */
    public static Dialog createDelConversationDialog(Context context, View.OnClickListener listener,
                                                     boolean isTop) {
        Dialog dialog = new Dialog(context);
        // The window feature has to be requested before setContentView; Android rejects the
        // request once content has been set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(row(context, R.id.jmui_top_conv_ll, isTop ? "会话置顶" : "取消置顶", listener));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider height is 1 raw pixel, not 1 dp, so it stays a hairline on every screen
        // density.
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(row(context, R.id.jmui_delete_conv_ll, "删除会话", listener));
        dialog.setContentView(root);
        // getWindow() is checked because a Dialog's window can be null, and calling it unchecked
        // would throw.
        if (dialog.getWindow() != null) {
            // With a transparent window background, only the white root layout is visible as the
            // dialog's surface.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private static View row(Context context, int id, String text, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp is converted to pixels with the display density; at a density of 2 that gives 32
        // px of padding on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#333333"));
        // The size is in sp, so the label follows the user's font-scale setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(label);
        // One listener is shared by both rows, so its handler has to switch on the view id set
        // above.
        row.setOnClickListener(listener);
        return row;
    }
}
