package com.ys.ysm.tool;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.ys.ysm.tool.imagepreview.TestImageLoader;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * The app's Application: keeps the context every helper reads, starts IM and push, registers the
 * image preview's loader, gives every pull-to-refresh layout its header, and takes the backend's
 * address from the system property "ysm.host" (e.g. http://127.0.0.1:8089/api/) when one is given,
 * saving it where ContextAwitchActivity does.
 */
public class BaseApplication extends Application {

    public static Context context;
    private static BaseApplication baseApplication;
    /** Messages deleted in a chat, removed from its list on the next resume. */
    public static List<Message> ids = new ArrayList<>();
    /** The conversation a chat screen deleted, dropped from the conversation list. */
    public static Conversation delConversation;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        context = getApplicationContext();
        String host = System.getProperty("ysm.host");
        if (!TextUtils.isEmpty(host)) {
            LoginUtilsManager.getInstance().saveHost(host);
        }
        JPushInterface.init(this);
        JMessageClient.init(this, true);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        // SmartRefreshLayout's kernel brings no header, and without one a pull never refreshes
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((c, layout) -> new RefreshHeaderWrapper(new ProgressBar(c)));
    }

    public static Context getAppContext() {
        return context;
    }

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }
}
