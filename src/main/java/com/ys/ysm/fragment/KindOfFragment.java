/*
 * Shows a paged list of topics for one category. The category bean arrives through the fragment
 * arguments, and each request goes to KindOfPresenter with the page number and the category id as
 * text. The presenter answers through getListSuccess or getListError. page starts at 1 for a fresh
 * load and goes up through the adapter's load-more callback, and after a failed load-more it is
 * stepped back so the next attempt asks for the same page again. Tapping an item opens
 * TopicDetailNewActivity with that topic's id, description and image.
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
import com.ys.ysm.R;
import com.ys.ysm.adepter.KindOfAdepter;
import com.ys.ysm.bean.DiscoverBean;
import com.ys.ysm.bean.TopicDetailListBean;
import com.ys.ysm.mvp.constract.KindOfConstract;
import com.ys.ysm.mvp.presenter.KindOfPresenter;
import com.ys.ysm.statelayout.LoadMoremanager;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.ui.TopicDetailNewActivity;

import org.greenrobot.eventbus.EventBus;

public class KindOfFragment extends BaseMvpFragment<KindOfConstract.KindOfView, KindOfPresenter> implements KindOfConstract.KindOfView{
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    /**
     * Page last requested; getListError uses whether it is above 1 to choose between a load-more
     * failure and the full error layout.
     */
    public int page=1;
    private DiscoverBean.DataBean.CateBean data;
    private KindOfAdepter kindOfAdepter;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Stores the bean under the key "catebean", which onCreate reads back into data; the bean is
     * passed as a Serializable.
     */
    public static KindOfFragment newInstance(DiscoverBean.DataBean.CateBean data){
        KindOfFragment fragment = new KindOfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("catebean",data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance also sets data directly, as well as in the arguments
        if (getArguments() != null) {
            data = (DiscoverBean.DataBean.CateBean) getArguments().getSerializable("catebean");
        }
    }

    /*
     *   获取实例
     * */
    public static KindOfFragment getInstance(DiscoverBean.DataBean.CateBean data) {
        KindOfFragment kindOfFragment = new KindOfFragment();
        kindOfFragment.data = data;
        Bundle bundle = new Bundle();
        bundle.putSerializable("catebean",data);
        kindOfFragment.setArguments(bundle);
        return kindOfFragment;
    }

    @Override
    public void init(View view) {
        super.init(view);
        initRv();
        doRequest();
    }

    @Override
    protected void lazyLoadData() {
        doRequest();
    }

    @Override
    protected KindOfPresenter createPresenter() {
        return new KindOfPresenter();
    }

    public void doRequest() {
        stateLayout.showLoadingLayout();
        // Resets page so both the request and the later success handling treat this as a
        // first-page load.
        page=1;
        // data must already be set from the arguments when init or lazyLoadData runs, since its id
        // is read here.
        getPresenter().getData(page,data.getId()+"");
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        kindOfAdepter = new KindOfAdepter(R.layout.item_kind_of);
        rv_list.setAdapter(kindOfAdepter);
        kindOfAdepter.bindToRecyclerView(rv_list);

        // Increments page before requesting the next page; getListError reverses the increment if
        // that request fails.
        kindOfAdepter.setOnLoadMoreListener(() -> {
            page=page+1;
            getPresenter().getData(page,data.getId()+"");
        },rv_list);

        kindOfAdepter.setOnItemClickListener((adapter, view, position) -> {
            TopicDetailListBean.DataBeanX.DataBean dataBean= kindOfAdepter.getData().get(position);
            String  topicId=dataBean.getId()+"";
            // The detail screen opens only when clickJussage() returns true; the position is
            // looked up in the adapter's current data before that check.
            if(clickJussage() ){
                startActivity(new Intent(getActivity(), TopicDetailNewActivity.class)
                        .putExtra("title",  "话题详情")
                        .putExtra("id", topicId)
                        .putExtra("describle", dataBean.getDescribe())
                        .putExtra("photo", dataBean.getImage())
                );
            }
        });
    }

    @Override
    public void getListSuccess(TopicDetailListBean bean) {
        try {
            // Posts REFRESHPAGESUCCESS on the default EventBus for every successful load,
            // including load-more pages, before the list is updated.
            EventBus.getDefault().post(EventConfig.REFRESHPAGESUCCESS);
            stateLayout.showContentLayout();
            // Hands the items, the current page and the adapter to LoadMoremanager, along with an
            // inflated base_common_layout view. An exception here, such as from a null nested
            // field of bean, is caught and printed, and the content layout stays shown.
            LoadMoremanager.INSTANCE.loadData(bean.getData().getData(),page,kindOfAdepter,
                    LoadMoremanager.INSTANCE.loadView(getActivity(), R.layout.base_common_layout));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void getListError(String str) {
        // Example: a failed request for page 3 sets page back to 2 and marks load-more as failed,
        // so the next load-more asks for page 3 again; a failed page-1 request shows the error
        // layout instead.
        if (page > 1) {
            page = page - 1;
            kindOfAdepter.loadMoreFail();
            return;
        }
        stateLayout.showErrorLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kindof_layout;
    }
}
