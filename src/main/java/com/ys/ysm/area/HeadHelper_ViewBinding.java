/*
 * Connects a HeadHelper to its inflated header: the constructor looks up the required views by id,
 * assigns them to the target's fields and routes clicks on the located-city row to llCityOfLocate
 * through a debouncing listener. unbind undoes all of this, and a second call throws.
 */
package com.ys.ysm.area;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

public class HeadHelper_ViewBinding implements Unbinder {
  private HeadHelper target;

  private View llCityOfLocateView;

  public HeadHelper_ViewBinding(final HeadHelper target, View source) {
    this.target = target;

    View view;
    target.tvCityOfLocate = Utils.findRequiredViewAsType(source, R.id.tvCityOfLocate, "field 'tvCityOfLocate'", TextView.class);
    target.rvHotCity = Utils.findRequiredViewAsType(source, R.id.rvHotCity, "field 'rvHotCity'", RecyclerView.class);
    // The row view is kept only so unbind can remove its click listener.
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
    HeadHelper target = this.target;
    // Clearing target first makes any repeated unbind throw here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityOfLocate = null;
    target.rvHotCity = null;

    llCityOfLocateView.setOnClickListener(null);
    llCityOfLocateView = null;
  }
}
