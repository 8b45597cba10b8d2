/*
 * Fills ReleasePostsActivity's photo RecyclerView field from the decor view, or from a given view,
 * and clears it on unbind.
 */
package com.ys.ysm.ui.healthy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class ReleasePostsActivity_ViewBinding implements Unbinder {
    private ReleasePostsActivity target;

    public ReleasePostsActivity_ViewBinding(ReleasePostsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReleasePostsActivity_ViewBinding(ReleasePostsActivity target, View source) {
        this.target = target;

        target.rv_photo_list = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rv_photo_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReleasePostsActivity target = this.target;
        // Unbinding twice throws here because the first call already cleared the target; the field
        // is then nulled so the view is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_photo_list = null;
    }
}
