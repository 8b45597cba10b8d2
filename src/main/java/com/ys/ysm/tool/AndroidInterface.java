/*
 * Exposes methods to JavaScript in a WebView and forwards each bridge call to the main thread
 * through a Handler. There the call shows a toast, posts an EventConfig constant on EventBus for
 * another screen to handle, or starts an activity. watchSelectedLectures parses its JSON argument
 * to choose between a single video and the lecture list.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.just.agentweb.AgentWeb;
import com.ys.ysm.bean.watchSelectedLecturesBean;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.ShareFriendActivity;
import com.ys.ysm.ui.VideoDetailActivity;
import com.ys.ysm.ui.media.VideoListActivity;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterface {

    /**
     * WebView runs JavascriptInterface methods on a background thread, so UI work and activity
     * starts are posted to the main looper through this handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private Context context;
    private AgentWeb agent;

    public AndroidInterface(Context context) {
        this.context = context;
    }

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void goShopPay(String payParams) {
        deliver.post(() -> Toast.makeText(context.getApplicationContext(), payParams + "", Toast.LENGTH_LONG).show());
        // This log runs on the bridge thread, outside the posted runnable, so it records the
        // calling thread.
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void shareCollectionDoctor() {
        deliver.post(() -> EventBus.getDefault().post(EventConfig.SHARECOLLECTDOCTOR));
    }

    @JavascriptInterface
    public void placeOrder() {
        deliver.post(() -> EventBus.getDefault().post(EventConfig.GOORDERDOWN));
    }

    @JavascriptInterface
    public void backAction() {
        deliver.post(() -> EventBus.getDefault().post(EventConfig.BACKACTION));
    }

    @JavascriptInterface
    public void shopShare(String teJson) {
        deliver.post(() -> {
        });
    }

    @JavascriptInterface
    public void shareGoods() {
        deliver.post(() -> EventBus.getDefault().post(EventConfig.SHAREGOODS));
    }

    @JavascriptInterface
    public void shareMedicalStyle() {
        deliver.post(() -> {
            context.startActivity(new Intent(context, VideoListActivity.class));
        });
    }

    @JavascriptInterface
    public void loginInvalid() {
    }

    @JavascriptInterface
    public void watchSelectedLectures(String itemJson) {
        deliver.post(() -> {
            watchSelectedLecturesBean bean;
            try {
                // A JSON syntax error returns without navigating; Gson can also return null for
                // empty input, and the check below covers that case.
                bean = new Gson().fromJson(itemJson, watchSelectedLecturesBean.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return;
            }
            if (bean == null) {
                return;
            }
            // A non-empty ID opens VideoDetailActivity with videoId and time extras; an empty or
            // missing ID opens the lecture list instead.
            if (!TextUtils.isEmpty(bean.getID())) {
                context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("videoId", bean.getID()).putExtra("time", bean.getTime()));
            } else {
                context.startActivity(new Intent(context, SelectedLectureActivity.class));
            }

        });
    }

    @JavascriptInterface
    public void shareFriend() {
        deliver.post(() -> {
            // Passes the invite code from LoginUtilsManager as the "code" extra.
            context.startActivity(new Intent(context, ShareFriendActivity.class).putExtra("code", LoginUtilsManager.getInstance().getInviteCode()));
        });
    }
}
