/*
 * Implements press-back-twice-to-exit. The first back press shows a tip and records the time, and
 * a second press within the interval runs the configured action. By default that action sends the
 * user to the home screen. Instances come from the Builder, the constructor fills in defaults for
 * a missing tip, interval or action, and the activity must forward its onBackPressed to this
 * helper.
 */
package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ys.ysm.ui.chat.util.ToastUtil;

import java.lang.ref.WeakReference;

public class BackToExitHelper {
    // 动作超时间隔
    private static final int DEFAULT_INTERVAL = 2 * 1000;
    private static final String DEFAULT_TIPS = "再按一次回到桌面";
    // 上次按返回键的时间(单位毫秒)
    private long lastPressedTimeMillis;
    // 动作超时间隔
    private int interval;
    private String tips;
    /**
     * A weak reference keeps the helper from holding the activity alive; once the activity is
     * collected, back presses are ignored.
     */
    private WeakReference<Activity> activityReference;
    // 自定义动作
    private Action action;

    private BackToExitHelper(AppCompatActivity activity, Action action, int interval, String tips) {
        this.activityReference = new WeakReference<>(activity);
        this.action = action != null ? action : this::escapeToLauncher;
        this.tips = TextUtils.isEmpty(tips) ? DEFAULT_TIPS : tips;
        // A zero or negative interval falls back to 2000 ms, which is also what an unset builder
        // interval gives.
        this.interval = interval <= 0 ? DEFAULT_INTERVAL : interval;
    }

    /**
     * 在onBackPressed()实现
     */
    public void onBackPressed() {
        if (activityReference.get() == null) {
            return;
        }

        long currentTimeMilis = System.currentTimeMillis();
        // lastPressedTimeMillis starts at 0, so the first press always shows the tip. With an
        // interval of 2000, a press at 10000 ms shows the tip and a press at 11500 ms runs the
        // action. The reset to 0 makes the next press show the tip again.
        if (currentTimeMilis - lastPressedTimeMillis < interval) {
            if (this.action != null) {
                this.action.perform();
            } else {
                this.escapeToLauncher();
            }

            this.lastPressedTimeMillis = 0;
        } else {
            ToastUtil.shortToast(BaseApplication.context, tips);
            this.lastPressedTimeMillis = currentTimeMilis;
        }
    }

    /**
     * 逃离到桌面
     */
    public void escapeToLauncher() {
        // Starts the launcher's home screen without finishing the activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        if (activityReference.get() != null) {
            activityReference.get().startActivity(home);
        }
    }

    public static Builder newBuilder(AppCompatActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        // 指定Activity
        private AppCompatActivity activity;
        // 动作超时间隔
        private int interval;
        // 自定义动作
        private Action action;
        private String tips;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        /**
         * Returns void, so it cannot be chained and must be called as its own statement before
         * build().
         */
        public void setInterval(int interval) {
            this.interval = interval;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public BackToExitHelper build() {
            return new BackToExitHelper(this.activity, this.action, this.interval,this.tips);
        }
    }

    public interface Action {
        void perform();
    }
}
