/*
 * A bottom-anchored, full-width dialog that lists menu rows in a RecyclerView through
 * DropdownMenuAdapter, with a trailing cancel row. The Builder keeps both the caller's data list
 * and its MenuBean conversion, so a tap reports the original item and its position. setDataList
 * must run before create or show. show builds the dialog once and reuses it afterwards.
 */
package com.ys.ysm.tool.video.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.commontools.tools.ArrayUtils;
import com.ys.commontools.tools.interfaces.ContentConverter;
import com.ys.ysm.R;

import java.util.List;

public class BottomMenuDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BottomMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge, spanning the full width with content height; if
        // there is no window, the dialog keeps its default layout.
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    public static class Builder<T> {
        private Context mContext;
        private List<MenuBean> mMenuBeanList;
        private BottomMenuDialog mDialog;
        private OnItemClickListener<T> mOnItemClickListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private List<T> mDataList;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The click handler looks up mDataList by adapter position, so the converted list must
         * keep the same order and size as dataList.
         */
        public Builder<T> setDataList(List<T> dataList, ContentConverter<MenuBean, T> converter) {
            mDataList = dataList;
            mMenuBeanList = ArrayUtils.listToList(dataList, converter);
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener<T> listener) {
            this.mOnItemClickListener = listener;
            return this;
        }

        public Builder<T> setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        public BottomMenuDialog create() {
            // The CustomDialog_BottomIn style supplies the dialog's theme.
            mDialog = new BottomMenuDialog(mContext, R.style.CustomDialog_BottomIn);
            mDialog.setContentView(R.layout.dialog_bottom_menu);
            RecyclerView recyclerView = mDialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            DropdownMenuAdapter adapter = new DropdownMenuAdapter(mContext, mMenuBeanList);
            // Adds the cancel row after the menu items, so the adapter shows one more row than
            // mMenuBeanList holds.
            adapter.setNeedCancelButton(true);
            adapter.setOnItemClickListener(new DropdownMenuAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Any row tap closes the dialog first; the item listener is optional.
                    mDialog.dismiss();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mDataList.get(position), position);
                    }
                }

                @Override
                public void onCancelButton() {
                    mDialog.dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
            // Attached only when one was supplied, which is how chooseVideo receives its dismiss
            // event.
            if (mOnDismissListener != null) {
                mDialog.setOnDismissListener(mOnDismissListener);
            }
            return mDialog;
        }

        /**
         * Because create runs only while mDialog is null, changes made to the builder after the
         * first show do not reach the existing dialog.
         */
        public void show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
        }

        public interface OnItemClickListener<T> {
            void onItemClick(T bean, int position);
        }
    }
}
