/*
 * Coupon list screen: getLayoutId names the layout resource, rv_list is injected by annotation
 * binding, and init passes setup on to initRv.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.base.BaseFragment;
import com.ys.ysm.R;
import com.ys.ysm.adepter.ExpireCouponsRvAdepter;
import com.ys.ysm.adepter.NoUseCouponsRvAdepter;

/**
 * <p>
 * 文件描述：优惠券的fragment<p>
 * <p>
 */
public class CouponsFragment extends BaseFragment {
    /**
     * Left non-private so CouponsFragment_ViewBinding can assign it directly.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private NoUseCouponsRvAdepter noUseCouponsRvAdepter;
    private ExpireCouponsRvAdepter expireCouponsRvAdepter;

    /**
     * Each call builds a new fragment with no arguments attached.
     */
    public static CouponsFragment getInstance() {
        return new CouponsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupons_layout;
    }

    @Override
    public void init(View view) {
        initRv();
    }

    private void initRv() {

    }

}
