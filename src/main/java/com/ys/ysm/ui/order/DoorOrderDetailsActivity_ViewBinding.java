/*
 * Binds DoorOrderDetailsActivity's view fields and click handlers against a root view and undoes
 * all of it in unbind, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view and casts it into the matching activity field. For clickable views it installs a
 * debouncing listener that forwards to one of the activity's handler methods, and it keeps every
 * view that gets a listener in a private field. unbind may run only once; afterwards the
 * activity's fields are null and those listeners are removed.
 */
package com.ys.ysm.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.baselibrary.state.DataStateLayout;
import com.ys.ysm.R;

public class DoorOrderDetailsActivity_ViewBinding implements Unbinder {
  private DoorOrderDetailsActivity target;

  /**
   * Views that received a click listener are held here only so unbind can clear their listeners;
   * views bound purely as fields are not kept.
   */
  private View view2131231177;

  private View view2131231133;

  private View view2131231313;

  private View view2131230922;

  private View view2131230863;

  private View view2131230805;

  private View view2131231211;

  private View view2131230748;

  private View view2131230773;

  private View view2131231414;

  private View view2131230768;

  @UiThread
  public DoorOrderDetailsActivity_ViewBinding(DoorOrderDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorOrderDetailsActivity_ViewBinding(final DoorOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // the message; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'service_tv' and method 'OnViewClicked'");
    target.service_tv = Utils.castView(view, R.id.service_tv, "field 'service_tv'", TextView.class);
    view2131231177 = view;
    // Every click goes through DebouncingOnClickListener, which ignores rapid repeat clicks;
    // service_tv, detail_tv, image_view and the four click-only rows below share OnViewClicked,
    // which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_tv, "field 'detail_tv' and method 'OnViewClicked'");
    target.detail_tv = Utils.castView(view, R.id.detail_tv, "field 'detail_tv'", TextView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // These views are bound as fields only, with no click handler; findRequiredViewAsType does the
    // lookup and the type check in one call.
    target.lable_rv_list = Utils.findRequiredViewAsType(source, R.id.lable_rv_list, "field 'lable_rv_list'", RecyclerView.class);
    target.choose_text_tv = Utils.findRequiredViewAsType(source, R.id.choose_text_tv, "field 'choose_text_tv'", EditText.class);
    target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.servicePriceTv, "field 'servicePriceTv'", TextView.class);
    target.rv_photo_list = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rv_photo_list'", RecyclerView.class);
    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'text_tv'", TextView.class);
    target.service_ll = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'service_ll'", LinearLayout.class);
    target.bottom_rela_layout = Utils.findRequiredViewAsType(source, R.id.bottom_rela_layout, "field 'bottom_rela_layout'", RelativeLayout.class);
    // This id comes from another module's R class, so the title view is defined in a layout
    // resource of that module.
    target.titleTv = Utils.findRequiredViewAsType(source, com.ys.videolibrary.R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightContentTv = Utils.findRequiredViewAsType(source, R.id.rightContentTv, "field 'rightContentTv'", TextView.class);
    target.describleTv = Utils.findRequiredViewAsType(source, R.id.describleTv, "field 'describleTv'", TextView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.user_phone_tv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'user_phone_tv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.relaPriceTv = Utils.findRequiredViewAsType(source, R.id.relaPriceTv, "field 'relaPriceTv'", TextView.class);
    target.coupon_money_tv = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'coupon_money_tv'", TextView.class);
    target.couponMoneyTv = Utils.findRequiredViewAsType(source, R.id.couponMoneyTv, "field 'couponMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_view, "field 'image_view' and method 'OnViewClicked'");
    target.image_view = Utils.castView(view, R.id.image_view, "field 'image_view'", ImageView.class);
    view2131231313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // choiceTimeTv, imageSelect and backImage each call their own no-argument handler instead of
    // OnViewClicked.
    view = Utils.findRequiredView(source, R.id.choiceTimeTv, "field 'choiceTimeTv' and method 'timeClick'");
    target.choiceTimeTv = Utils.castView(view, R.id.choiceTimeTv, "field 'choiceTimeTv'", TextView.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSelect, "field 'imageSelect' and method 'imageSelect'");
    target.imageSelect = Utils.castView(view, R.id.imageSelect, "field 'imageSelect'", ImageView.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'backImage'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImage();
      }
    });
    target.iamgeLeft = Utils.findRequiredViewAsType(source, R.id.iamgeLeft, "field 'iamgeLeft'", ImageView.class);
    target.serverDesTv = Utils.findRequiredViewAsType(source, R.id.serverDesTv, "field 'serverDesTv'", TextView.class);
    target.TvLL = Utils.findRequiredViewAsType(source, R.id.TvLL, "field 'TvLL'", LinearLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    // The field serviceDescLayout is bound to the view with id kkk; renaming either side must keep
    // this pairing.
    target.serviceDescLayout = Utils.findRequiredViewAsType(source, R.id.kkk, "field 'serviceDescLayout'", LinearLayout.class);
    // rela_back and the following rows are bound for clicks only and have no activity field.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'OnViewClicked'");
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_price_ll, "method 'OnViewClicked'");
    view2131230748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_service_rela, "method 'OnViewClicked'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rela, "method 'OnViewClicked'");
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // buy_text_tv calls onViewClicked, with a lower-case o and no argument, which is a different
    // method from OnViewClicked.
    view = Utils.findRequiredView(source, R.id.buy_text_tv, "method 'onViewClicked'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then clearing it makes a second unbind call throw instead of running the
    // clean-up again.
    DoorOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.service_tv = null;
    target.detail_tv = null;
    target.lable_rv_list = null;
    target.choose_text_tv = null;
    target.servicePriceTv = null;
    target.rv_photo_list = null;
    target.text_tv = null;
    target.service_ll = null;
    target.bottom_rela_layout = null;
    target.titleTv = null;
    target.rightContentTv = null;
    target.describleTv = null;
    target.user_name_tv = null;
    target.user_phone_tv = null;
    target.addressTv = null;
    target.relaPriceTv = null;
    target.coupon_money_tv = null;
    target.couponMoneyTv = null;
    target.image_view = null;
    target.choiceTimeTv = null;
    target.imageSelect = null;
    target.backImage = null;
    target.iamgeLeft = null;
    target.serverDesTv = null;
    target.TvLL = null;
    target.tvFirst = null;
    target.rootView = null;
    target.stateLayout = null;
    target.serviceDescLayout = null;

    // Removing the listeners detaches the anonymous classes, each of which holds the activity,
    // from views that may outlive this binding.
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131230748.setOnClickListener(null);
    view2131230748 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
