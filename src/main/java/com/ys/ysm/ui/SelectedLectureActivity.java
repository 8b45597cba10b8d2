/*
 * Shows the selected-lecture home screen: a four-column category grid, a banner pager and a paged
 * list of recommended videos, all filled from SelectedLecturePresenter. beforeSetView wires each
 * view, registers for EventBus and asks the presenter for the banner/category data and page 1 of
 * the list. The presenter answers through the VideoView callbacks below. The page field is shared
 * by pull-to-refresh, load-more, the error callback and the event handler, which reset, advance or
 * roll it back.
 */
package com.ys.ysm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.state.DataStateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.PxUtils;
import com.ys.videolibrary.videoview.Jzvd;
import com.ys.videolibrary.videoview.JzvdStdVideo;
import com.ys.ysm.R;
import com.ys.ysm.adepter.SelectedLectureIconAdepter;
import com.ys.ysm.adepter.VideoListAdepter;
import com.ys.ysm.bean.VideoCateBean;
import com.ys.ysm.bean.VideoListBean;
import com.ys.ysm.mvp.constract.SelectedLectureConstract;
import com.ys.ysm.mvp.presenter.SelectedLecturePresenter;
import com.ys.ysm.statelayout.LoadMoremanager;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.banner.bean.BannerBean;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.vpadepter.VideoBannerVpAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*美课精选*/
public class SelectedLectureActivity extends BaseMvpActivity<SelectedLectureConstract.VideoView, SelectedLecturePresenter> implements SelectedLectureConstract.VideoView{
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rv_recommended_list)
    RecyclerView rv_recommended_list;
    @BindView(R.id.vp_selected_lecture)
    ViewPager vp_selected_lecture;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.bannerRela)
    RelativeLayout bannerRela;
    private SelectedLectureIconAdepter selectedLectureIconAdepter;
    private LinearLayoutManager linearLayoutManager;
    private VideoListAdepter videoListAdepter;
    private VideoBannerVpAdapter videoBannerVpAdapter;
    private List<BannerBean> bannerItems = new ArrayList<>();
    /**
     * Current page of the recommended list, starting at 1; load-more increments it, refresh and
     * events reset it to 1, and getVideoError steps it back.
     */
    private int page = 1;
    private boolean visible = true;
    private int distance;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_selected_lecture;
    }

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        // Registered here and unregistered in onDestroy, so onEvent receives EventConfig posts
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initRv();
        initVp();
        initRvList();
        // The loading layout stays until getVideoListSucceed shows content or getVideoError shows
        // the error layout; the banner/category callback does not change it.
        stateLayout.showLoadingLayout();
        getPresenter().getVideoBannerCateList();
        getPresenter().getVideoList(page);
    }

    @Override
    protected SelectedLecturePresenter createPresenter() {
        return new SelectedLecturePresenter();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void initRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_list.setLayoutManager(gridLayoutManager);
        //设置适配器
        selectedLectureIconAdepter = new SelectedLectureIconAdepter(R.layout.selected_lecture_icon_adepter_layout);
        rv_list.setAdapter(selectedLectureIconAdepter);
        selectedLectureIconAdepter.setOnItemClickListener((adapter, view, position) -> {
            VideoCateBean.DataBean.CateBean s = selectedLectureIconAdepter.getData().get(position);
            startActivity(new Intent(this, VideoDetailActivity.class).putExtra("videoId", "" + s.getId()));
        });
        // A grid tap, when clickJussage() returns true, stops any playing video and opens
        // SelectedLectureVideoListActivity with the tapped index as a string, which that screen
        // parses to pick its starting tab, e.g. the third icon sends "2".
        selectedLectureIconAdepter.setOnItemClickListener((adapter, view, position) -> {
            VideoCateBean.DataBean.CateBean s = selectedLectureIconAdepter.getData().get(position);
            if (clickJussage()) {
                stopVideo();
                startActivity(new Intent(this, SelectedLectureVideoListActivity.class).putExtra("position", position + ""));
            }
        });
        // Pull-to-refresh reloads both requests from page 1; the spinner is closed by
        // getVideoListSucceed or getVideoError, not by the category callback.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            stateLayout.showLoadingLayout();
            getPresenter().getVideoBannerCateList();
            getPresenter().getVideoList(page);
        });
    }


    private void initVp() {
        videoBannerVpAdapter = new VideoBannerVpAdapter(this);
        vp_selected_lecture.setAdapter(videoBannerVpAdapter);
        /*设置item左右边距*/
        vp_selected_lecture.setPageMargin(PxUtils.dip2px(this, 10));

        // The banner adapter's click callback is used only to stop any playing video.
        videoBannerVpAdapter.setOnClickListener(() -> {
            stopVideo();

        });
    }


    private void initRvList() {
        linearLayoutManager = new LinearLayoutManager(this);
        rv_recommended_list.setLayoutManager(linearLayoutManager);
        //设置适配器
        videoListAdepter = new VideoListAdepter(R.layout.item_video_layout);
        rv_recommended_list.setAdapter(videoListAdepter);
        videoListAdepter.bindToRecyclerView(rv_recommended_list);

        // Load-more advances page before requesting, which is why getVideoError must step it back
        // when the request fails.
        videoListAdepter.setOnLoadMoreListener(() -> {
            page++;
            getPresenter().getVideoList(page);
        }, rv_list);
        videoListAdepter.setOnItemClickListener((adapter, view, position) -> {

            // The id and look_time are turned into strings by concatenation before being put in
            // the intent; the detail screen opens only when clickJussage() returns true.
            String id = videoListAdepter.getData().get(position).getId() + "";
            String time = videoListAdepter.getData().get(position).getLook_time() + "";
            if (clickJussage()) {
                startActivity(new Intent(this, VideoDetailActivity.class).
                        putExtra("videoId", id).putExtra("time", time));
            }
        });
    }

    @Override
    public void getVideoSelectCateSuccess(VideoCateBean e) {
        // Categories always replace the grid data; the banner area is shown and filled only when
        // the banner list is non-empty, otherwise it is hidden.
        selectedLectureIconAdepter.setNewData(e.getData().getCate());
        if (e.getData().getBanner().size() > 0) {
            bannerRela.setVisibility(View.VISIBLE);
            videoBannerVpAdapter.setData(e.getData().getBanner());
        } else {
            bannerRela.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVideoSelectCateError(String error) {
        ToastUtil.shortToast(getContext(), error);
    }

    @Override
    public void getVideoListSucceed(VideoListBean e) {
        // Closes the refresh spinner and swaps the loading layout for content, then hands this
        // page's items, the current page number and the adapter to LoadMoremanager along with a
        // view inflated from base_common_layout.
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        LoadMoremanager.INSTANCE.loadData(e.getData().getData(), page, videoListAdepter, LoadMoremanager.INSTANCE.loadView(this, R.layout.base_common_layout));
    }

    @Override
    public void getVideoError(String error) {
        toast(error);
        // Rolls back the load-more increment so the next attempt asks for the same page, e.g. a
        // failed page 3 returns page to 2 and the next load-more requests 3 again; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        videoListAdepter.loadMoreFail();
        smartRefresh.finishRefresh();
        stateLayout.showErrorLayout();
    }

    /**
     * Runs on the main thread because it touches views; either of the two video events triggers
     * the same full reload from page 1 as pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig event) {
        switch (event) {
            case VIDEOVIEWCODE:
            case COMMONVIDEODETAIL:
                page = 1;
                stateLayout.showLoadingLayout();
                getPresenter().getVideoBannerCateList();
                getPresenter().getVideoList(page);
                break;
        }
    }

    /*停止播放视频*/
    private void stopVideo() {
        // Releases every player instance, then clears saved playback progress for this context
        // with null as the second argument.
        JzvdStdVideo.releaseAllVideos();
        Jzvd.clearSavedProgress(this, null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the register call in beforeSetView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
