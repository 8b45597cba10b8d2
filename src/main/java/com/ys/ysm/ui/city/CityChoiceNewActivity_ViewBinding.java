/*
 * Binds the activity's list and side bar fields from its view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the source tree.
 */
package com.ys.ysm.ui.city;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys.ysm.R;
import com.ys.ysm.ui.location.city.AlphabetSideBar;

public class CityChoiceNewActivity_ViewBinding implements Unbinder {
  private CityChoiceNewActivity target;

  public CityChoiceNewActivity_ViewBinding(CityChoiceNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityChoiceNewActivity_ViewBinding(CityChoiceNewActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the source view.
    target.rv_av_list = Utils.findRequiredViewAsType(source, R.id.rv_av_list, "field 'rv_av_list'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", AlphabetSideBar.class);
  }

  @Override
  public void unbind() {
    CityChoiceNewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_av_list = null;
    target.sideBar = null;
  }
}
