/*
 * Fills the three view fields of HealthPostsActivity from its window's decor view, or from a given
 * view, and clears them again on unbind.
 */
package com.ys.ysm.ui.healthy;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.slideindicator.magicindicator.MagicIndicator;
import com.ys.ysm.R;

public class HealthPostsActivity_ViewBinding implements Unbinder {
    private HealthPostsActivity target;

    public HealthPostsActivity_ViewBinding(HealthPostsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup finds the view by id and casts it to the field type; the quoted field name
     * appears in the error raised when a required view is missing or has the wrong type.
     */
    public HealthPostsActivity_ViewBinding(HealthPostsActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        HealthPostsActivity target = this.target;
        // A second unbind fails here, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.vp_pager = null;
        target.toolbar = null;
    }
}
