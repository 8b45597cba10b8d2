/*
 * Binds poup_drop_down_layout's views once with no values to push. The public constructor maps the
 * inflated tree into a two-slot array, and the private one pulls the RecyclerView and root
 * LinearLayout from it, tags the root and marks the binding dirty. mDirtyFlags, guarded by this
 * object's lock, is the only shared state: invalidateAll sets it to one, executeBindings clears
 * it, and hasPendingBindings is true while it is non-zero.
 */
package com.ys.ysm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ys.ysm.R;

/**
 * Concrete binding for poup_drop_down_layout. The layout has no variables or expressions, so binding only
 * tracks one dirty flag.
 */
public class PoupDropDownLayoutBindingImpl extends PoupDropDownLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root view, so ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_city_list, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PoupDropDownLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus the one id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PoupDropDownLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is watched, so onFieldChange always answers false;
        // bindings[1] holds the view mapped from rv_city_list.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings needed to find the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root, so binding that view again returns this object rather
        // than remapping.
        setRootTag(root);
        // Leaves the binding dirty so the first scheduled rebind calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
