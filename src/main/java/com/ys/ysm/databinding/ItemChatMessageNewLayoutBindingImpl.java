/*
 * Binds the chat item layout's views by slot. The static table gives each view id a slot, and
 * mapBindings fills an 11-slot array from the inflated root. The private constructor passes slots
 * 1–10 to the base binding and keeps slot 0, the root LinearLayout. invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings clears the flag, and hasPendingBindings
 * reports whether that clearing has happened yet.
 */
package com.ys.ysm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys.ysm.R;

/**
 * Concrete binding for item_chat_message_new_layout. The layout has no variables or expressions,
 * so binding only tracks one dirty flag.
 */
public class ItemChatMessageNewLayoutBindingImpl extends ItemChatMessageNewLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the
        // highest slot, 10, gives the array size of 11 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.end_check_tv, 2);
        sViewsWithIds.put(R.id.panel_switch_layout, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.bottom_action, 6);
        sViewsWithIds.put(R.id.photo_select_img, 7);
        sViewsWithIds.put(R.id.edit_text, 8);
        sViewsWithIds.put(R.id.send, 9);
        sViewsWithIds.put(R.id.panel_container, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemChatMessageNewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must stay one more than the highest slot in sViewsWithIds, or mapBindings has no
        // place for panel_container at slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemChatMessageNewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false; each cast must match the view type at that slot's id in the layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.effective.android.panel.view.content.RelativeContentContainer) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.effective.android.panel.view.panel.PanelContainer) bindings[10]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ListView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.ys.commontools.tools.titlebar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; once executeBindings resets it to 0, hasPendingBindings
                // returns false until the next invalidateAll.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
