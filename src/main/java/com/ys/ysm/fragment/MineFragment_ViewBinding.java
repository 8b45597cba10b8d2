/*
 * Connects the views of an inflated layout to MineFragment's fields and sends their clicks to the
 * fragment. The constructor looks up each view by id, assigns the typed fields, and attaches
 * debouncing click listeners. Most of these listeners call OnViewClicked with the clicked view,
 * and idityfy_layout calls skipLogin instead. Views that only take a click are held in private
 * fields of this class so that unbind can detach their listeners. unbind clears the fragment's
 * fields and every listener, and it works only once.
 */
package com.ys.ysm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  /**
   * This field and the View fields below it are kept only so unbind can remove each listener;
   * several of these views have no matching field in the fragment.
   */
  private View phoneSetTvClickView;

  private View idityfyLayoutClickView;

  private View applyHospitalClickView;

  private View goodsOrderRelaView;

  private View loginLlView;

  private View llOneView;

  private View llTwoView;

  private View llThreeView;

  private View llFourView;

  private View setImgView;

  private View messageImgView;

  private View couponsBalaceRelaView;

  private View accountBalaceRelaView;

  private View healthyRelaGradleView;

  /**
   * source must be the inflated root that contains every id below, because each required lookup
   * throws if an id is missing, using the quoted description in its message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    // The view is found once and then cast, so the same instance fills the fragment field and
    // receives the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.phone_set_tv, "field 'phone_set_tv' and method 'OnViewClicked'");
    target.phone_set_tv = Utils.castView(view, R.id.phone_set_tv, "field 'phone_set_tv'", TextView.class);
    phoneSetTvClickView = view;
    // The clicked View is passed through, so OnViewClicked can tell the many views that share it
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // Unlike the other clickable views, this one calls skipLogin and passes no view.
    view = Utils.findRequiredView(source, R.id.idityfy_layout, "field 'idityfy_layout' and method 'skipLogin'");
    target.idityfy_layout = Utils.castView(view, R.id.idityfy_layout, "field 'idityfy_layout'", FrameLayout.class);
    idityfyLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debouncing suppresses rapid repeat clicks before they reach the fragment.
        target.skipLogin();
      }
    });
    // These lookups fill fields only and attach no listener.
    target.user_head_img = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    target.healthyTv = Utils.findRequiredViewAsType(source, R.id.healthyTv, "field 'healthyTv'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_hospital, "field 'apply_hospital' and method 'OnViewClicked'");
    target.apply_hospital = Utils.castView(view, R.id.apply_hospital, "field 'apply_hospital'", TextView.class);
    applyHospitalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks alone, so only this class holds a reference to
    // them.
    view = Utils.findRequiredView(source, R.id.goods_order_rela, "method 'OnViewClicked'");
    goodsOrderRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll, "method 'OnViewClicked'");
    loginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'OnViewClicked'");
    llOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'OnViewClicked'");
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "method 'OnViewClicked'");
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_four, "method 'OnViewClicked'");
    llFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_img, "method 'OnViewClicked'");
    setImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_img, "method 'OnViewClicked'");
    messageImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_balace_rela, "method 'OnViewClicked'");
    couponsBalaceRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_balace_rela, "method 'OnViewClicked'");
    accountBalaceRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.healthy_rela_gradle, "method 'OnViewClicked'");
    healthyRelaGradleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; the fragment's view fields are unusable afterwards.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no views after its layout is gone.
    target.rv_list = null;
    target.user_name_tv = null;
    target.phone_set_tv = null;
    target.idityfy_layout = null;
    target.user_head_img = null;
    target.id_tv = null;
    target.moneyTv = null;
    target.couponTv = null;
    target.healthyTv = null;
    target.smartRefresh = null;
    target.apply_hospital = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    phoneSetTvClickView.setOnClickListener(null);
    phoneSetTvClickView = null;
    idityfyLayoutClickView.setOnClickListener(null);
    idityfyLayoutClickView = null;
    applyHospitalClickView.setOnClickListener(null);
    applyHospitalClickView = null;
    goodsOrderRelaView.setOnClickListener(null);
    goodsOrderRelaView = null;
    loginLlView.setOnClickListener(null);
    loginLlView = null;
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
    llFourView.setOnClickListener(null);
    llFourView = null;
    setImgView.setOnClickListener(null);
    setImgView = null;
    messageImgView.setOnClickListener(null);
    messageImgView = null;
    couponsBalaceRelaView.setOnClickListener(null);
    couponsBalaceRelaView = null;
    accountBalaceRelaView.setOnClickListener(null);
    accountBalaceRelaView = null;
    healthyRelaGradleView.setOnClickListener(null);
    healthyRelaGradleView = null;
  }
}
