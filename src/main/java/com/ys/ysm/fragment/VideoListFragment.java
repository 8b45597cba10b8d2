/*
 * Shows a paged, two-column grid of videos for one category and lets a tap open the video's detail
 * screen. The factories store cateId, and optionally type, in both fields and arguments, and init
 * reads them back before setting up the list. The first page comes from lazyLoadData or doRefresh;
 * a non-empty type picks getListFirst, and otherwise getList is used. Later pages come from the
 * adapter's load-more callback, which always uses getList with the current key. The presenter
 * reports through getVideoListSuccessed and getVideoListError, which keep page in step with what
 * has actually loaded.
 */
package com.ys.ysm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.mvp.BaseMvpFragment;
import com.common.baselibrary.state.DataStateLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.VideoChildRvAdepter;
import com.ys.ysm.bean.VideoCateListBean;
import com.ys.ysm.bean.VideoDataListBean;
import com.ys.ysm.mvp.constract.VideoListConatract;
import com.ys.ysm.mvp.presenter.VideoListPresenter;
import com.ys.ysm.statelayout.LoadMoremanager;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.GridSpacingItemDecoration;
import com.ys.ysm.ui.VideoDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class VideoListFragment extends BaseMvpFragment<VideoListConatract.VideoListView, VideoListPresenter> implements VideoListConatract.VideoListView {

    private String cateId;
    /**
     * A non-empty value makes only the first-page request use getListFirst; load-more ignores it.
     */
    private String type;


    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    /**
     * A 1-based page number that is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * The filter sent with each request; lazyLoadData always sends an empty key, while doRefresh
     * and load-more send this field.
     */
    private String key = "";
    private VideoChildRvAdepter videoChildRvAdepter = null;


    public static VideoListFragment getInstance(String cateId) {
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.cateId = cateId;
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        videoListFragment.setArguments(args);
        return videoListFragment;
    }

    public static VideoListFragment getInstance(String cateId, String type) {
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.cateId = cateId;
        videoListFragment.type = type;
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putString("type", type);
        videoListFragment.setArguments(args);
        return videoListFragment;
    }


    @Override
    public void init(View rootView) {
        super.init(rootView);
        // Read back from the arguments, which a fragment the system recreates still has.
        if (getArguments() != null) {
            // Passing the field as the default keeps its value when the key is absent; for
            // example, the single-argument factory never stores "type", so type stays null and
            // getList is used.
            cateId = getArguments().getString("cateId", cateId);
            type = getArguments().getString("type", type);
        }
        initRv();
    }

    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        if (!TextUtils.isEmpty(type))
            getPresenter().getListFirst(page, cateId, "");
        else
            getPresenter().getList(page, cateId, "");
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_list_fragment_layout;
    }


    private void initRv() {
        // The decoration gets the same span count of 2 as the layout manager, so its spacing
        // matches the two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        videoChildRvAdepter = new VideoChildRvAdepter(R.layout.video_child_layout);
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
        rv_list.setAdapter(videoChildRvAdepter);


        videoChildRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, and the numeric id is turned into a
            // string for the extra.
            VideoDataListBean.DataBeanX.DataBean orderDetailsX = videoChildRvAdepter.getData().get(position);
            startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("videoId", orderDetailsX.getId() + ""));
        });

        videoChildRvAdepter.bindToRecyclerView(rv_list);
        videoChildRvAdepter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so a failure handler sees the page that
            // failed and can step back.
            page = page + 1;
            getPresenter().getList(page, cateId, key);

        }, rv_list);


    }


    /**
     * Resets to page 1 and stores key, so later load-more pages keep the same filter.
     */
    public void doRefresh(String key) {
        this.key = key;
        page = 1;
        stateLayout.showLoadingLayout();
        // Like lazyLoadData, the type decides the endpoint for this first page only.
        if (!TextUtils.isEmpty(type))
            getPresenter().getListFirst(page, cateId, this.key);
        else
            getPresenter().getList(page, cateId, this.key);

    }


    @Override
    public void getVideoListSuccessed(VideoDataListBean dataListBean) {

        // Posted on every successful load, including load-more pages.
        EventBus.getDefault().post(EventConfig.MESSAGESUCCESS);

        stateLayout.showContentLayout();
        // Passes this page's items, the current page number and an empty-state view built from
        // base_common_layout to the shared helper.
        LoadMoremanager.INSTANCE.loadData(dataListBean.getData().getData(), page, videoChildRvAdepter,
                LoadMoremanager.INSTANCE.loadView(getActivity(), R.layout.base_common_layout));

    }

    @Override
    public void getVideoListError(String error) {
        // For example, if loading page 3 fails, page returns to 2 and the adapter marks load-more
        // as failed while the loaded items stay; a failure on page 1 shows the error layout
        // instead.
        if (page > 1) {
            page = page - 1;
            videoChildRvAdepter.loadMoreFail();
            return;
        }
        stateLayout.showErrorLayout();
    }

    /**
     * The category callbacks only switch the state layout and do not touch the list.
     */
    @Override
    public void getVideoCateListSuccess(VideoCateListBean dataListBean) {
        stateLayout.showContentLayout();
    }

    @Override
    public void getVideoCateListError(String error) {
        stateLayout.showErrorLayout();
    }
}
