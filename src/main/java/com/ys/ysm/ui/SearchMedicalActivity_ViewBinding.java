/*
 * Connects SearchMedicalActivity's annotated fields to views found under a root view, and routes
 * clicks on four views to its OnViewClicked. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time rather than later. The click targets are kept in the view fields so
 * unbind can detach their listeners; unbind also nulls the activity's view fields and may run only
 * once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;

public class SearchMedicalActivity_ViewBinding implements Unbinder {
    private SearchMedicalActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Uses the window's decor view as the search root, so any view in the activity layout can be
     * found.
     */
    public SearchMedicalActivity_ViewBinding(SearchMedicalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchMedicalActivity_ViewBinding(final SearchMedicalActivity target, View source) {
        this.target = target;

        // This local shadows the view field, so the field is set through this.view.
        View view;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rv_av_list = Utils.findRequiredViewAsType(source, R.id.rv_av_list, "field 'rv_av_list'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rootLL = Utils.findRequiredViewAsType(source, R.id.rootLL, "field 'rootLL'", LinearLayout.class);
        // img_delete_phone is both a bound field and a click target, so a single lookup serves
        // both: it is cast for the field and also kept for its listener.
        view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'img_delete_phone' and method 'OnViewClicked'");
        target.img_delete_phone = Utils.castView(view, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
        this.view = view;
        // DebouncingOnClickListener passes a click to doClick only when no other debounced click
        // has just been handled, so a rapid double tap does not run OnViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClicked(clicked);
            }
        });
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
        target.downImage2 = Utils.findRequiredViewAsType(source, R.id.downImage2, "field 'downImage2'", ImageView.class);
        target.downImage1 = Utils.findRequiredViewAsType(source, R.id.downImage1, "field 'downImage1'", ImageView.class);
        target.downImage = Utils.findRequiredViewAsType(source, R.id.downImage, "field 'downImage'", ImageView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", TextView.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.countryTv, "field 'countryTv'", TextView.class);
        target.serviceTypeTv = Utils.findRequiredViewAsType(source, R.id.serviceTypeTv, "field 'serviceTypeTv'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        // The three filter headers are click targets only, not fields, so they are found without a
        // type cast.
        view = Utils.findRequiredView(source, R.id.subjectL, "method 'OnViewClicked'");
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_second, "method 'OnViewClicked'");
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.region_id, "method 'OnViewClicked'");
        this.view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchMedicalActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.rv_av_list = null;
        target.smartRefresh = null;
        target.rootLL = null;
        target.img_delete_phone = null;
        target.searchEdit = null;
        target.downImage2 = null;
        target.downImage1 = null;
        target.downImage = null;
        target.subjectTv = null;
        target.countryTv = null;
        target.serviceTypeTv = null;
        target.stateLayout = null;

        // Here view is the field, since unbind declares no local of that name; each listener is
        // removed before its reference is dropped.
        view.setOnClickListener(null);
        this.view = null;
        view2.setOnClickListener(null);
        this.view2 = null;
        view3.setOnClickListener(null);
        this.view3 = null;
        view4.setOnClickListener(null);
        this.view4 = null;
    }
}
