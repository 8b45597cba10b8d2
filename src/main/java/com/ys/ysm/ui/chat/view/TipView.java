package com.ys.ysm.ui.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.ysm.ui.chat.view.bean.TipItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dark pop-up menu shown over a long-pressed chat bubble: one row of items, centred on the
 * point given in screen coordinates (its top edge there). A tap on an item reports the item's
 * title and its index (in the order the items were added), then closes the menu.
 */
public class TipView {

    public interface OnItemClickListener {
        void onItemClick(String item, int itemId);

        void dismiss();
    }

    private final PopupWindow popupWindow;

    private TipView(Builder builder) {
        Context context = builder.context;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(context, 6));
        row.setBackground(bg);
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        for (int i = 0; i < builder.items.size(); i++) {
            final int index = i;
            final String title = builder.items.get(i).getTitle();
            TextView item = new TextView(context);
            item.setText(title);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(context, 12);
            item.setPadding(pad, dp(context, 8), pad, dp(context, 8));
            item.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (builder.listener != null) {
                    builder.listener.onItemClick(title, index);
                }
            });
            row.addView(item);
        }
        popupWindow.setOnDismissListener(() -> {
            if (builder.listener != null) {
                builder.listener.dismiss();
            }
        });
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = Math.max(0, builder.x - row.getMeasuredWidth() / 2);
        popupWindow.showAtLocation(builder.anchor, Gravity.NO_GRAVITY, x, builder.y);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private final View anchor;
        private final int x;
        private final int y;
        private final List<TipItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        /**
         * @param anchor a view of the window the menu shows over
         * @param x      horizontal centre of the menu, in screen coordinates
         * @param y      top of the menu, in screen coordinates
         */
        public Builder(Context context, View anchor, int x, int y) {
            this.context = context;
            this.anchor = anchor;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(TipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds and shows the menu. */
        public TipView create() {
            return new TipView(this);
        }
    }
}
