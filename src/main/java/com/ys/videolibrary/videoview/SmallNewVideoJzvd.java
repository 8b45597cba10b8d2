/*
 * A JzvdStd player that hides the bottom controls and progress bar and shows a per-second
 * countdown of the video length in an external TextView. On the first playing state it seeds
 * currentTime from the duration and applies the mute choice. Every playing state then posts a
 * Runnable on mHandler that decrements and displays the counter and reschedules itself each
 * second. Pause removes it and stopTime removes it for good. Completion hides the countdown and,
 * like errors, is reported to an optional OnPlayStateListener. setTime_tv must be called before
 * playback, since the countdown and completion dereference time_tv.
 */
package com.ys.videolibrary.videoview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.videolibrary.R;

public class SmallNewVideoJzvd extends JzvdStd {

    private OnPlayStateListener onPlayStateListener;
    /**
     * Created on construction. stopTime sets it to null, after which startTime and onStatePause
     * must not run.
     */
    public Handler mHandler = new Handler();
    private ImageView close_img;
    /**
     * Never reset to true, so duration and volume are applied only on the first playing state of
     * this view.
     */
    private boolean isFirst = true;
    private TextView time_tv;
    /**
     * Seconds left on the countdown, seeded from the duration and decremented by runnable.
     */
    private int currentTime = 0;
    private boolean isMute = false; //是否静音，默认false
    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    public void setTime_tv(TextView time_tv) {
        this.time_tv = time_tv;
    }

    public SmallNewVideoJzvd(Context context) {
        super(context);
    }

    public SmallNewVideoJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends the countdown permanently by removing pending ticks and dropping the handler, so it
     * belongs at teardown.
     */
    public void stopTime() {
        mHandler.removeCallbacks(runnable);
        mHandler = null;
    }

    public void setClose_img(ImageView close_img) {
        this.close_img = close_img;
    }

    public Handler getmHandler() {

        return mHandler;
    }

    public Runnable getRunnable() {
        return runnable;
    }


    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.surface_container) {


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Log.e("bst====", "倒计时===" + "onStateNormal");

    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Later playing states, such as a resume after pause, skip this block and only restart the
        // countdown from the remaining value.
        if (isFirst) {
            isFirst = false;
            // The cast binds before the division, so the duration is truncated to an int and then
            // divided: 15500 becomes 15.
            currentTime = (int) JZMediaManager.getDuration() / 1000;
            if (isMute) { //若isMute为true， 则将音量设置为0
                JZMediaManager.instance().jzMediaInterface.setVolume(0.0f, 0.0f);
            } else {
                JZMediaManager.instance().jzMediaInterface.setVolume(1.0f, 1.0f);
            }

        }
        // Runs on every entry into the playing state, so after a pause the countdown continues
        // from currentTime.
        startTime();

    }

    /**
     * Each tick decrements before displaying. A value of 15 shows "14 s" at once, then one less
     * per second down to 0, where rescheduling stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentTime--;
            time_tv.setText(currentTime + " s ");
            if (currentTime > 0)
                mHandler.postDelayed(runnable, 1000);
            Log.e("bst====", "倒计时===" + currentTime);

        }
    };

    public void startTime() {
        // post runs the first tick without delay; later ticks come from the runnable's own
        // postDelayed.
        mHandler.post(runnable);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Removing pending ticks freezes currentTime so the next onStatePlaying resumes from it.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onPlayStateListener != null)
            onPlayStateListener.playError();

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();


    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Hiding runs after the superclass call so it is the last change to these views in this
        // state. The pause-clear, complete and error states keep the superclass visibility.
        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();

        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);

    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();

    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();

    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Log.e("bst===", "onAutoCompletion");
        // Hides the countdown before notifying the listener; time_tv must have been set.
        time_tv.setVisibility(GONE);
        if (onPlayStateListener != null)
            onPlayStateListener.playComplete();


    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);

    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);

    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();


    }

    @Override
    public void startWindowTiny() {

        super.startWindowTiny();


    }

    /**
     * Read only on the first playing state, so it must be called before playback starts to take
     * effect.
     */
    public void setVideoMute(boolean isMute) {
        this.isMute = isMute;
    }

    /**
     * Callbacks for end states: playComplete from onAutoCompletion and playError from
     * onStateError.
     */
    public interface OnPlayStateListener {

        void playComplete();

        void playError();
    }


}
