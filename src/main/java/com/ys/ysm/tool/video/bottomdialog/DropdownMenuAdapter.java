/*
 * Adapter that renders MenuBean rows followed by an optional cancel row in the last position. The
 * view type depends only on the position. Both row kinds report taps to one listener, as a
 * position or as a cancel.
 */
package com.ys.ysm.tool.video.bottomdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;

import java.util.List;

public class DropdownMenuAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MenuBean> mMenuBeans;
    private OnItemClickListener mOnItemClickListener;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_CANCEL = 2;
    private boolean showCancelButton;

    public DropdownMenuAdapter(Context context, List<MenuBean> menuBeans) {
        mContext = context;
        mMenuBeans = menuBeans;
    }

    /**
     * Refreshes the list because this flag changes both the item count and the type of the last
     * row.
     */
    public void setNeedCancelButton(boolean need) {
        this.showCancelButton = need;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            NormalHolder holder = new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dropdown_menu, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reads the position at click time, so it stays correct after items move;
                        // RecyclerView returns NO_POSITION (-1) when the holder is detached.
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        } else {
            final CancelHolder holder = new CancelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dropdown_menu_cancel, parent, false));
            // Only the title text takes the click, not the whole cancel row.
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCancelButton();
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cancel row has nothing to bind, so only normal rows are filled.
        if (holder instanceof NormalHolder) {
            MenuBean bean = mMenuBeans.get(position);
            NormalHolder normalHolder = (NormalHolder) holder;
            normalHolder.tvTitle.setText(bean.text);
            // The drawable is cleared when there is no icon, so a reused holder does not keep the
            // previous icon.
            normalHolder.ivIcon.setVisibility(bean.hasIcon() ? View.VISIBLE : View.GONE);
            if (bean.hasIcon()) {
                normalHolder.ivIcon.setImageResource(bean.icon);
            } else {
                normalHolder.ivIcon.setImageDrawable(null);
            }
            // Hides the divider under the last menu item: with 2 beans, position 1 has no line.
            normalHolder.line.setVisibility(position == mMenuBeans.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 beans and the cancel row enabled, the count is 3 and position 2 becomes
        // TYPE_CANCEL.
        if (showCancelButton && position == mMenuBeans.size()) {
            return TYPE_CANCEL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (showCancelButton) {
            return mMenuBeans.size() + 1;
        }
        return mMenuBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCancelButton();
    }

}
