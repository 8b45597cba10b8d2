/*
 * Plays the splash ad video passed in the intent. Once playback reports its start, a skip label
 * counts down from the ad's configured seconds. Video completion, a playback error, the countdown
 * reaching zero or a tap on the label all lead to skip, which opens the home screen for the stored
 * login type and closes this screen. Tapping the ad area opens a screen chosen by link type. For
 * types 2 to 5 it first stops the video and timer and sets linkOpened, so onRestart replays the
 * video with a fresh countdown when the user comes back.
 */
package com.ys.ysm.ui.advertise;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.videolibrary.videoview.Jzvd;
import com.ys.videolibrary.videoview.JzvdStdVideo;
import com.ys.videolibrary.videoview.SmallVideoJzvd;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.bean.SplashVideoBean;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.HospitalVisitsActivity;
import com.ys.ysm.ui.SearchMedicalActivity;
import com.ys.ysm.ui.SelectedLectureActivity;

public class AdevertiseVideoActivity extends BaseActivity {

    @BindView(R.id.tv_count_timer)
    TextView tv_count_timer;

    @BindView(R.id.myjzVideo)
    SmallVideoJzvd myjzVideo;
    private SplashVideoBean splashVideoBean;

    /**
     * The bean travels as a Serializable extra under the key "data", the same key initView reads
     * it back with.
     */
    public static void startAcivity(Context context, SplashVideoBean splashVideoBeanObjdata) {
        context.startActivity(new Intent(context, AdevertiseVideoActivity.class).putExtra("data", splashVideoBeanObjdata));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_adevertise_video;
    }

    @Override
    protected void beforeSetView() {
        initView();
    }

    private void initView() {

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        splashVideoBean = (SplashVideoBean) getIntent().getSerializableExtra("data");

        myjzVideo.setUp(splashVideoBean.getData().getVideo(), "", 0);
        myjzVideo.startVideo();
        myjzVideo.setOnVideoListener(new SmallVideoJzvd.OnVideoListener() {

            @Override
            public void startTime(Long duration) {
                // The duration the player reports is ignored; the countdown length comes from the
                // ad data, so a time of 5 becomes 5000 ms.
                tv_count_timer.setVisibility(View.VISIBLE);

                int timer = splashVideoBean.getData().getTime()*1000;
                setTime(Long.parseLong(timer+""));

            }

            @Override
            public void complete() {
                tv_count_timer.setVisibility(View.GONE);
                skip();
            }

            @Override
            public void error() {
                tv_count_timer.setVisibility(View.GONE);
                skip();
            }
        });
        tv_count_timer.setOnClickListener(view -> {

            // The video and timer are stopped before leaving, so the timer's onFinish cannot call
            // skip a second time after this tap.
            JzvdStdVideo.releaseAllVideos();
            Jzvd.clearSavedProgress(this, null);
            if (countDownTimer!= null){
                countDownTimer.cancel();
            }
            skip();
        });

    }

    @OnClick(R.id.ewla)
    public void openAdLink() {
        if (splashVideoBean == null) {
            toast("数据异常");
            return;
        }

        int linkType = splashVideoBean.getData().getLink_type();
        // Only the link types that open another screen stop playback here; linkOpened tells
        // onRestart to resume on return.
        if (linkType >= 2 && linkType <= 5) {
            JzvdStdVideo.releaseAllVideos();
            Jzvd.clearSavedProgress(this, null);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            linkOpened = true;
        }
        if (splashVideoBean.getData().getLink_type() == 1) {

        } else if (splashVideoBean.getData().getLink_type() == 2) {
            startActivity(new Intent(this, SearchMedicalActivity.class));
        } else if (splashVideoBean.getData().getLink_type() == 3) {
            // Type 3 adds the is_hot extra; type 1 and any value outside 1 to 5 open nothing.
            startActivity(new Intent(this, HospitalVisitsActivity.class).putExtra("is_hot", "is_hot"));

        } else if (splashVideoBean.getData().getLink_type() == 4) {
            startActivity(new Intent(this, MainActivity.class));

        } else if (splashVideoBean.getData().getLink_type() == 5) {
            startActivity(new Intent(this, SelectedLectureActivity.class));
        }

    }

    private void skip() {
        // An empty login type and "user" both lead to MainActivity; any other value leads to
        // MedicalMainActivity.
        if (TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            if("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, MedicalMainActivity.class));
                finish();
            }
        }
        finish();
    }

    /**
     * Back from a screen the ad linked to, the video and with it the countdown start again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (linkOpened) {
            // The flag is cleared first so that a later restart not preceded by an ad link does
            // not replay the ad.
            linkOpened = false;
            myjzVideo.startVideo();
            setTime(splashVideoBean.getData().getTime() * 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here as well covers leaving by back press while the video and timer are
        // still running.
        JzvdStdVideo.releaseAllVideos();
        Jzvd.clearSavedProgress(this, null);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Null until playback reports its start; setTime replaces it with a new timer each time it
     * runs.
     */
    private CountDownTimer countDownTimer;
    private boolean linkOpened;
    private void setTime(Long duration) {
        try {
            // Ticks every second, and onTick shows whole seconds by integer division, so 4999 ms
            // left reads as 4s.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    try {
                        tv_count_timer.setText("跳过" + millisUntilFinished / 1000 + "s");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // When the countdown ends before the video, playback is released and the
                        // screen leaves through skip, just as a tap on the label would.
                        JzvdStdVideo.releaseAllVideos();
                        Jzvd.clearSavedProgress(AdevertiseVideoActivity.this, null);
                        skip();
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
