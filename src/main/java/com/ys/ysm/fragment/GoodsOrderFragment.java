/*
 * Shows a paged list of shop orders for one request type, which it passes with the page number to
 * GoodsOrderListPresenter. Loads start from lazyLoadData, pull-to-refresh, doRequest, the
 * adapter's load-more callback and EventBus events, and each of them sets page before calling
 * loadOrderList. The presenter answers through getGoodsListSuccess or getGoodsListError, which end
 * the refresh and switch the state layout. The page field is the only paging state and counts from
 * 1. Tapping a row opens that order's detail screen.
 */
package com.ys.ysm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.mvp.BaseMvpFragment;
import com.common.baselibrary.state.DataStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.GoodsListRvAdepter;
import com.ys.ysm.bean.ShopOrderListBean;
import com.ys.ysm.mvp.constract.GoodsOrderListConstract;
import com.ys.ysm.mvp.presenter.GoodsOrderListPresenter;
import com.ys.ysm.statelayout.LoadMoremanager;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.ui.GoodsOrderDetailsActivity;
import com.ys.ysm.wxapi.WeChatPayCallbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsOrderFragment extends BaseMvpFragment<GoodsOrderListConstract.GoodsOrderListView, GoodsOrderListPresenter>
        implements GoodsOrderListConstract.GoodsOrderListView {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;


    private GoodsListRvAdepter goodsListRvAdepter;
    /**
     * Request type sent with every page request. It stays -1 until getInstance or the arguments
     * bundle supplies one.
     */
    private int RequestType;

    /**
     * RequestType is kept in a plain field and also in the arguments bundle, from which init reads
     * it back when the system recreates the fragment with the default constructor.
     */
    public static GoodsOrderFragment getInstance(int requestType) {
        GoodsOrderFragment goodsOrderFragment = new GoodsOrderFragment();
        goodsOrderFragment.RequestType = requestType;
        Bundle args = new Bundle();
        args.putInt("requestType", requestType);
        goodsOrderFragment.setArguments(args);
        return goodsOrderFragment;
    }

    {
        // Fallback type, used when neither getInstance nor the arguments set one, because init
        // passes the current value as getInt's default.
        RequestType = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list_layout;
    }

    /**
     * Page of the most recent request, starting at 1. Load-more raises it before requesting, and a
     * failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    public void init(View view) {
        super.init(view);
        if (getArguments() != null) {
            RequestType = getArguments().getInt("requestType", RequestType);
        }
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        initRvAdepter();
    }

    @Override
    protected void lazyLoadData() {
        // First request when the fragment becomes visible, using the page still held in the field,
        // which is 1 at creation.
        loadOrderList();
    }

    public void loadOrderList() {
        getPresenter().getGoodsList(page, RequestType);
    }

    /**
     * Full reload for callers outside the fragment: it shows the loading layout and restarts at
     * page 1.
     */
    public void doRequest() {
        stateLayout.showLoadingLayout();
        page = 1;
        loadOrderList();
    }

    @Override
    protected GoodsOrderListPresenter createPresenter() {
        return new GoodsOrderListPresenter();
    }


    private void initRvAdepter() {
        goodsListRvAdepter = new GoodsListRvAdepter(R.layout.item_goods_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(goodsListRvAdepter);
        goodsListRvAdepter.bindToRecyclerView(rv_list);
        // Load-more asks for the next page. For example, with page 2 shown, page becomes 3 before
        // the request.
        goodsListRvAdepter.setOnLoadMoreListener(() -> {
            page++;
            loadOrderList();
        }, rv_list);
        goodsListRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            ShopOrderListBean.DataBeanX.DataBean dataBean = goodsListRvAdepter.getData().get(position);
            // The order id goes as a string extra named orderId.
            startActivity(new Intent(getActivity(), GoodsOrderDetailsActivity.class)
                    .putExtra("orderId", dataBean.getOrder_id() + ""));
        });

        // Pull-to-refresh restarts from page 1. The refresh spinner is stopped in both the success
        // and error callbacks.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadOrderList();
        });
    }

    @Override
    public void getGoodsListSuccess(ShopOrderListBean bean) {
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        // LoadMoremanager receives this page's rows, the current page number and an empty view
        // built from no_order_empty_layout.
        LoadMoremanager.INSTANCE.loadData(bean.getData().getData(), page, goodsListRvAdepter, LoadMoremanager.INSTANCE.loadView(getActivity(), R.layout.no_order_empty_layout));
    }

    @Override
    public void getGoodsListError(String message) {
        // A failed later page rolls page back, so the next load-more asks for the same page again.
        // For example, page 3 fails, page returns to 2, and the next scroll requests 3. A failed
        // first page shows the error layout instead.
        if (page > 1) {
            page--;
            goodsListRvAdepter.loadMoreFail();
        } else {
            stateLayout.showErrorLayout();
        }
        smartRefresh.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        // These order-changing events all reload from page 1; any other EventConfig value is
        // ignored.
        switch (eventConfig) {
            case DELETEGOODSSUCCESS:
            case APPLYREFUNDSUCCESS:
            case CANCEREFUNDSHOPORDER:
            case CANCESHOPORDER:
            case CONFIRMSUCCESS:
            case ORDERPAYSUCCESS:
                page = 1;
                loadOrderList();
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayCallbackEvent weChatPayCallbackEvent) {
        // Every WeChat pay callback reloads page 1 without inspecting the event.
        page = 1;
        loadOrderList();
    }


}
