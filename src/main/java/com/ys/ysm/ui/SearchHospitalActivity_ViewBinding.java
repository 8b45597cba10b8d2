/*
 * Butter Knife view binding for SearchHospitalActivity. The constructor looks up the five
 * annotated views by id in the source view, which is the window's decor view by default, and
 * assigns them to the activity's fields; it fails with an exception if one is missing or of the
 * wrong type. unbind nulls those fields and the stored target, so a second call throws.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class SearchHospitalActivity_ViewBinding implements Unbinder {
    private SearchHospitalActivity target;

    public SearchHospitalActivity_ViewBinding(SearchHospitalActivity target) {
        // The one-argument form searches the whole window, so it must run after the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchHospitalActivity_ViewBinding(SearchHospitalActivity target, View source) {
        this.target = target;
        target.rv_hospital_list = Utils.findRequiredViewAsType(source, R.id.rv_hospital_list, "field 'rv_hospital_list'", RecyclerView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
        target.img_delete_phone = Utils.findRequiredViewAsType(source, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.searchTv, "field 'searchTv'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchHospitalActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_hospital_list = null;
        target.searchEdit = null;
        target.img_delete_phone = null;
        target.searchTv = null;
        target.rootview = null;
    }
}
