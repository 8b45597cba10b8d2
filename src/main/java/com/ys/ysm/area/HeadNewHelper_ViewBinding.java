/*
 * Connects a HeadNewHelper to its header: it looks up the required text and grid views by id,
 * assigns them to the target, and routes debounced clicks on the located-city row to
 * llCityOfLocate. unbind clears these fields and the listener, and may run only once.
 */
package com.ys.ysm.area;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class HeadNewHelper_ViewBinding implements Unbinder {
  private HeadNewHelper target;

  private View llCityOfLocateView;

  public HeadNewHelper_ViewBinding(final HeadNewHelper target, View source) {
    this.target = target;

    View view;
    target.tvCityOfLocate = Utils.findRequiredViewAsType(source, R.id.tvCityOfLocate, "field 'tvCityOfLocate'", TextView.class);
    target.rvHotCity = Utils.findRequiredViewAsType(source, R.id.rvHotCity, "field 'rvHotCity'", RecyclerView.class);
    // Kept in a field so unbind can later detach the click listener from this row.
    view = Utils.findRequiredView(source, R.id.llCityOfLocate, "method 'llCityOfLocate'");
    llCityOfLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCityOfLocate();
      }
    });
  }

  @Override
  public void unbind() {
    HeadNewHelper target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityOfLocate = null;
    target.rvHotCity = null;

    llCityOfLocateView.setOnClickListener(null);
    llCityOfLocateView = null;
  }
}
