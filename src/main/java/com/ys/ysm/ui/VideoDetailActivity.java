/*
 * Shows the detail page for one video. It reads a video id from the launching intent, asks the
 * presenter for the detail, and fills in the player, counters, author row and comment list when
 * the presenter calls back. Like, collect and comment actions also go through the presenter, and
 * each of their success callbacks posts an EventBus event and reloads the detail, so the counters
 * are redrawn from fresh data. A positive look_time starts the player on first load, and when the
 * player's container listener fires it runs a countdown that reports the finished watch to the
 * server. The bean kept by getDetailSuccess is the shared state, and the click handlers that use
 * it check it for null first.
 */
package com.ys.ysm.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.common.baselibrary.util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.commontools.tools.CircleImageView;
import com.ys.commontools.tools.ColorTools;
import com.ys.commontools.tools.ToastHelper;
import com.ys.videolibrary.videoview.Jzvd;
import com.ys.videolibrary.videoview.JzvdStdVideo;
import com.ys.videolibrary.videoview.MyJzvdStdNewVideo;
import com.ys.ysm.R;
import com.ys.ysm.adepter.CommentMessageRvAdepter;
import com.ys.ysm.bean.CollectSuccessListBean;
import com.ys.ysm.bean.VideoDetailBean;
import com.ys.ysm.comment.CommentDialog;
import com.ys.ysm.mvp.constract.VideoDetailConstract;
import com.ys.ysm.mvp.presenter.VideoDetailPresenter;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.tool.share.ShareView;
import com.ys.ysm.tool.share.listener.ShareBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailActivity extends   BaseMvpActivity<VideoDetailConstract.VideoDetialView, VideoDetailPresenter> implements VideoDetailConstract.VideoDetialView {


    @BindView(R.id.videoplayer)
    MyJzvdStdNewVideo videoplayer;
    @BindView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;

    @BindView(R.id.app_layout)
    AppBarLayout app_layout;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    /**
     * Replaced in beforeSetView by the "videoId" intent extra and sent with the detail, comment,
     * collect, watch and share requests.
     */
    private String videoId = "";
    @BindView(R.id.title_text_tv)
    TextView title_text_tv;
    @BindView(R.id.play_count_tv)
    TextView play_count_tv;
    @BindView(R.id.release_time_tv)
    TextView release_time_tv;
    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.userTv)
    TextView userTv;
    @BindView(R.id.zan_count_tv)
    TextView zan_count_tv;
    @BindView(R.id.msg_count_tv)
    TextView msg_count_tv;
    @BindView(R.id.collect_count_tv)
    TextView collect_count_tv;

    @BindView(R.id.zanImg)
    ImageView zanImg;

    @BindView(R.id.collectImage)
    ImageView collectImage;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private CommentMessageRvAdepter commentMessageRvAdepter;
    @BindView(R.id.check_code_tv)
    TextView check_code_tv;
    @BindView(R.id.bgRela)
    RelativeLayout bgRela;
    /**
     * Stays null until the first detail load succeeds, so a null value here means no data has
     * arrived yet.
     */
    private VideoDetailBean videoDetailBean;

    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_detail;
    }

    private ShareView shareView;
    /**
     * Share sheet callback: a successful share reloads through the presenter's getDetail, while
     * failure and cancel only show a toast.
     */
    private ShareBack shareBack = new ShareBack() {
        @Override
        public void shareSuccess(int position) {
            ToastUtil.showShortToast("分享成功");
            getPresenter().getDetail(videoId);
        }

        @Override
        public void shareFailed(int i) {
            ToastUtil.showShortToast("分享失败");
        }

        @Override
        public void shareCancle(int i) {
            ToastUtil.showShortToast("分享取消");
        }

    };

    /**
     * Runs last in beforeSetView; rela_share uses the view built here.
     */
    private void initDialog() {
        shareView = new ShareView(VideoDetailActivity.this, shareBack);
    }

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        // Read before the init calls, because initSate sends the first detail request with this
        // id.
        videoId = getIntent().getStringExtra("videoId");
        initView();
        initRv();
        initAppbar();
        initSate();
        initVideoListener();
        initDialog();

    }

    @OnClick({R.id.user_head_img})
    public void user_head_img() {
        if(videoDetailBean==null){
            toast("数据异常");
            return;
        }
        // A doctor id of zero or less makes the avatar tap do nothing; otherwise the id goes out
        // as a string extra named "id", so 42 becomes "42".
        if(videoDetailBean.getData().getDoctor_id()<=0){
            return;
        }
        startActivity(new Intent(getContext(), HospitalDetailActivity.class).putExtra("id",""+videoDetailBean.getData().getDoctor_id()));
    }

    private void initVideoListener() {
        // The countdown starts only once detail data exists and look_time is positive. A repeated
        // callback restarts it, because setTime cancels the previous timer.
        videoplayer.setContainerListner(() -> {
            if (videoDetailBean == null) {
                return;
            }
            if (videoDetailBean.getData().getLook_time() > 0) {
                setTime(videoDetailBean.getData().getLook_time());
            }
        });
    }

    /**
     * The detail loads three ways: this first request, pull-to-refresh and the error layout's
     * try-again. Each shows the loading layout first, and getDetailSuccess or getDetailError
     * switches it away again.
     */
    private void initSate() {
        stateLayout.showLoadingLayout();
        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            stateLayout.showLoadingLayout();
            getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
        });
        stateLayout.setOnTryAgainListener(() -> {
            stateLayout.showLoadingLayout();
            getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
        });
    }


    private void initView() {
        // Posts the event as the screen is set up, before any detail data has loaded.
        EventBus.getDefault().post(EventConfig.VIDEOVIEWCODE);
        ImmersionBar.with(VideoDetailActivity.this).statusBarDarkFont(true, 0.2f)
                .init();		//初始化状态栏
    }

    private void initRv() {
        rv_comment_list.setLayoutManager(new LinearLayoutManager(VideoDetailActivity.this));
        commentMessageRvAdepter = new CommentMessageRvAdepter(R.layout.item_comment_layout);
        rv_comment_list.setAdapter(commentMessageRvAdepter);
        // The adapter is also bound to the list; getDetailSuccess later gives this adapter an
        // empty view by layout id.
        commentMessageRvAdepter.bindToRecyclerView(rv_comment_list);
    }

    private void initAppbar() {

        // The offset grows more negative as the bar collapses, so the toolbar's alpha is |offset|
        // divided by the scroll range. For a range of 300, an offset of -150 gives 0.5 and -300
        // gives a fully opaque green.
        app_layout.addOnOffsetChangedListener((appBarLayout, i) -> {
            float argbEvaluateFloat = (float) i;
            float valueFloat = Math.abs(argbEvaluateFloat);

            tool_bar.setBackgroundColor(ColorTools.changeAlpha(Color.parseColor("#01BD5D"), Math.abs(argbEvaluateFloat) / appBarLayout.getTotalScrollRange()));

        });
    }


    @OnClick({R.id.rela_back, R.id.relase_comment_tv, R.id.write_comment_tv})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.relase_comment_tv:
            case R.id.write_comment_tv:
                // Both comment entries open the same dialog. Empty text only shows a toast and
                // leaves the dialog open. Otherwise the dialog goes to the presenter, which hands
                // it back to releaseCommentSuccess to dismiss.
                new CommentDialog.Builder(this)
                        .setListener((version, dialog) -> {
                            String content = version.getText().toString();
                            if (content.length() < 1) {
                                ToastHelper.show("请输入");
                                return;
                            }
                            getPresenter().comment(videoId, content, dialog);
                        })
                        .show();
                break;
        }
    }

    /**
     * Set from the detail's type on each like tap and passed with the request; it starts at 1.
     */
    private int type = 1;

    @OnClick({R.id.zanImg})
    public void zanImage() {
        if(videoDetailBean==null){
            toast("数据异常");
            return;
        }
        type = videoDetailBean.getData().getType();
        // is_up equal to 1 makes the tap cancel the like; any other value adds one. Both requests
        // use the detail's own id rather than videoId.
        if (videoDetailBean.getData().getIs_up() == 1) {
            getPresenter().CanceZan(videoDetailBean.getData().getId() + "", type);
        } else {
            getPresenter().addoZan(videoDetailBean.getData().getId() + "", type);
        }
    }

    @OnClick({R.id.collectImage})
    public void collectImage() {
        if(videoDetailBean==null){
            toast("数据异常");
            return;
        }
        // An is_collection of 1 sends 2 to the presenter; any other value sends 1. The screen then
        // waits for the reload to swap the icon.
        if(videoDetailBean.getData().getIs_collection()==1){
            getPresenter().collectVideo(videoId,2);
        }else {
            getPresenter().collectVideo(videoId,1);

        }

    }


    @Override
    public void releaseCommentError() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from touching views or reporting a watch after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Releases the player and clears saved playback progress, so reopening the screen doesn't
        // resume from where it stopped.
        JzvdStdVideo.releaseAllVideos();
        Jzvd.clearSavedProgress(this, null);
    }

    @Override
    public void getVideoDetailError(String msg) {
    }

    /**
     * Keeps the bean for the click handlers. Those handlers show "数据异常" while the bean is still
     * null. The player is set up on the first load only: the reloads after a like, a collect or a
     * comment leave the playing video and its countdown as they are.
     */
    @Override
    public void getDetailSuccess(VideoDetailBean videoDetailBean) {
        // Ends a pull-to-refresh and leaves the loading layout, whichever of the three load paths
        // started the request.
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        boolean firstLoad = this.videoDetailBean == null;
        this.videoDetailBean=videoDetailBean;
        if (firstLoad) {
            videoplayer.setUp(videoDetailBean.getData().getVideo(), "", 0);
            Glide.with(this).load(videoDetailBean.getData().getImage()) .into(videoplayer.thumbImageView);
            if (videoDetailBean.getData().getLook_time() > 0) {
                videoplayer.startVideo();
                bgRela.setVisibility(View.VISIBLE);
            }
        }
        title_text_tv.setText(videoDetailBean.getData().getTitle());
        play_count_tv.setText(videoDetailBean.getData().getView() + "播放");
        // The time value is multiplied as a long, turning seconds into milliseconds; 120 becomes
        // 120000.
        release_time_tv.setText(TimeFormat.getTransUtils(videoDetailBean.getData().getTime().longValue() * 1000L) + "发布");//发布时间
        title_text_tv.setText(videoDetailBean.getData().getTitle()  );
        zan_count_tv.setText(videoDetailBean.getData().getUp_num() + "");
        msg_count_tv.setText(videoDetailBean.getData().getComment_all() + "");
        collect_count_tv.setText(videoDetailBean.getData().getCollection_num() + "");
        ImageUtil.loadImageMemory(BaseApplication.context, videoDetailBean.getData().getPhoto(), user_head_img);//头像
        userTv.setText(videoDetailBean.getData().getName());//名字
        // A null or empty comment list both end in an empty adapter list showing the common empty
        // layout.
        if (videoDetailBean.getData().getComment() != null && videoDetailBean.getData().getComment().size() > 0) {
            commentMessageRvAdepter.setNewData(videoDetailBean.getData().getComment());//评论
        } else {
            commentMessageRvAdepter.setNewData(new ArrayList<>());//评论
            commentMessageRvAdepter.setEmptyView(R.layout.base_common_layout);
        }
        // The icons follow the server flags, so after a like or collect they change only when the
        // reload lands.
        if (videoDetailBean.getData().getIs_collection() == 1) {
            collectImage.setImageResource(R.drawable.collect_true);//收藏
        } else {
            collectImage.setImageResource(R.drawable.video_collect);//收藏
        }
        if (videoDetailBean.getData().getIs_up() == 1) {
            zanImg.setImageResource(R.drawable.zan_true);//赞
        } else {
            zanImg.setImageResource(R.drawable.video_zan);//赞
        }
    }

    @Override
    public void getDetailError(String msg) {
        smartRefresh.finishRefresh();
        // The error layout's try-again listener set in initSate sends the detail request again.
        stateLayout.showErrorLayout();
    }

    @Override
    public void releaseCommentSuccess(Dialog dialog) {
        // Posts the event, dismisses the dialog the presenter handed back, then reloads so the new
        // comment and count appear.
        EventBus.getDefault().post(EventConfig.COMMONVIDEODETAIL);

        if (dialog != null) {
            dialog.dismiss();
        }
        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }

    @Override
    public void listenSuccess() {

    }

    @Override
    public void listenError() {

    }

    @Override
    public void addZanSuccess() {
        // Like, unlike and collect successes all post the same event and reload, so counts and
        // icons come from the server.
        EventBus.getDefault().post(EventConfig.COMMONVIDEODETAIL);

        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }

    @Override
    public void addZanError() {

    }

    @Override
    public void CanceZanSuccess() {
        EventBus.getDefault().post(EventConfig.COMMONVIDEODETAIL);

        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }

    @Override
    public void addCanceZanError() {

    }

    @Override
    public void collectSuccess() {
        EventBus.getDefault().post(EventConfig.COMMONVIDEODETAIL);

        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }



    @Override
    public void collectError() {

    }

    @Override
    public void addCollectSuccess(CollectSuccessListBean collectSuccessBean) {
        EventBus.getDefault().post(EventConfig.COMMONVIDEODETAIL);

        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }

    @Override
    public void addCollectError(String msg) {
        // A failed collect also reloads, so the icon and count match the server's state.
        getPresenter().getDetailData(videoId, LoginUtilsManager.getInstance().getUserId());
    }

    @OnClick(R.id.rela_share)
    public void rela_share(){
        if(videoDetailBean==null){
            toast("数据异常");
            return;
        }
        // Shares a web link built from videoId and the current user id, along with the author's
        // name, the title and the author's photo.
        shareView.showWeb_Img("https://share.example/publish/videoDetail.html?ID="+videoId+"&uid="+LoginUtilsManager.getInstance().getUserId(),videoDetailBean.getData().getName(),
                videoDetailBean.getData().getTitle(),videoDetailBean.getData().getPhoto(),shareView.SHARE_NETURL);
    }

    /**
     * Sends uid and type_id to the watch endpoint once the countdown ends. The response is parsed
     * with Gson from its string form, and any code other than 200 shows the returned message.
     */
    private void watchVideoEnd(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", LoginUtilsManager.getInstance().getUserId());
        hashMap.put("type_id", videoId);
        RetrofitHelper.getInstance().goWatchVideo(hashMap)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object requestBean) {
                        try {
                            RequestBean requestBean1 = new Gson().fromJson(requestBean.toString(), RequestBean.class);
                            if (requestBean1.getCode() != 200) {
                                toast(requestBean1.getMsg());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    private CountDownTimer countDownTimer;

    /**
     * Called only from the player's container listener, with look_time in seconds.
     */
    private void setTime(int time) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Counts down time seconds in one-second ticks. A time of 30 gives a 30000 ms timer
            // whose label steps down toward 0s.
            countDownTimer = new CountDownTimer(time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Integer division drops the fraction, so 29800 ms remaining shows as
                        // "29s".
                        check_code_tv.setText(millisUntilFinished / 1000 + "s");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // When the time is up, the label changes, the overlay shown on first load
                        // is hidden, the watch is reported and the end event is posted.
                        check_code_tv.setText("已完成");
                        bgRela.setVisibility(View.GONE);
                        watchVideoEnd();
                        EventBus.getDefault().post(EventConfig.WATCHVIDEOTIMEEND);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
