/*
 * ButterKnife binding for SearchHistoryActivity. The constructor finds each view by id in the
 * source view, assigns it to the matching activity field, and attaches debounced click listeners
 * to four views that call the activity's handler methods. unbind reverses this: it nulls the
 * activity's view fields and detaches the four listeners. A second unbind throws
 * IllegalStateException, because target is cleared on the first. The one-argument constructor
 * searches the activity's window decor view.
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

import com.ys.ysm.R;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  /**
   * Each of these four fields keeps a view that received a click listener, so unbind can detach it
   * later.
   */
  private View view2131231429;

  private View view2131232141;

  private View view2131232182;

  private View view2131232151;

  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view is not of the given type.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.search_doctor = Utils.findRequiredViewAsType(source, R.id.search_doctor, "field 'search_doctor'", TextView.class);
    target.search_hospital = Utils.findRequiredViewAsType(source, R.id.search_hospital, "field 'search_hospital'", TextView.class);
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    // This view is both bound to a field and wired to the img_delete_phone handler, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.img_delete_phone, "field 'img_delete_phone' and method 'img_delete_phone'");
    target.img_delete_phone = Utils.castView(view, R.id.img_delete_phone, "field 'img_delete_phone'", ImageView.class);
    view2131231429 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_delete_phone();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'searchTv'");
    target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
    view2131232141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTv();
      }
    });
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.serviceType, "field 'serviceType'", TextView.class);
    target.rv_service_list = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'rv_service_list'", RecyclerView.class);
    // The serviceRela and search_hos views have no field in the activity; they are kept here only
    // so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.serviceRela, "method 'serviceRela'");
    view2131232182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceRela();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_hos, "method 'search_hos'");
    view2131232151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_hos();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.searchEdit = null;
    target.search_doctor = null;
    target.search_hospital = null;
    target.rv_search_list = null;
    target.img_delete_phone = null;
    target.rootView = null;
    target.searchTv = null;
    target.serviceType = null;
    target.rv_service_list = null;

    // Removing the listeners drops their references to the activity held through target.
    view2131231429.setOnClickListener(null);
    view2131231429 = null;
    view2131232141.setOnClickListener(null);
    view2131232141 = null;
    view2131232182.setOnClickListener(null);
    view2131232182 = null;
    view2131232151.setOnClickListener(null);
    view2131232151 = null;
  }
}
