/*
 * Concrete binding for activity_session_chat. A static table gives eight view ids slots 1 to 8,
 * and mapBindings fills a 9-slot array from the inflated tree. The constructor casts each slot
 * into the parent's fields, and unlike the other layouts here, the root in slot 0 becomes the
 * public chatview field, so no private root field is kept. One dirty-flag word under this object's
 * monitor tracks whether a rebind is pending, and a pass only clears it.
 */
package com.ys.ysm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys.ysm.R;

public class ActivitySessionChatBindingImpl extends ActivitySessionChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; R.id.recycler_view maps to 5, so bindings[5] becomes
        // recyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.end_check_tv, 2);
        sViewsWithIds.put(R.id.consult_rela, 3);
        // This id is read from com.im.marqueeview.R rather than the app's R, so the layout's view
        // must carry that id for slot 4 to be filled.
        sViewsWithIds.put(com.im.marqueeview.R.id.timeTv, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.bottom_action, 6);
        sViewsWithIds.put(R.id.returnTv, 7);
        sViewsWithIds.put(R.id.receiveTv, 8);
    }

    public ActivitySessionChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root at 0 plus ids 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySessionChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as chatview, while bottomAction comes from slot 6 and
        // toolbar from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.ys.ysm.ui.chat.listview.DropDownListView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.ys.commontools.tools.titlebar.TitleBar) bindings[1]
            );
        // chatview is the root here, so its inflation tag is cleared before setRootTag attaches
        // this binding.
        this.chatview.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled and hasPendingBindings is true
        // until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit set here; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Only the flag word decides, since there are no child bindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // No variables are declared, so every id is accepted and the value is ignored.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change can cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a pass just resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
