/*
 * Hosts the app's three-tab home screen: a ViewPager of a discover fragment, a web-view fragment
 * and a mine fragment, driven by a RadioGroup whose checked button selects the page. beforeSetView
 * registers this activity for JMessage events, builds the tabs, then reads any push payload from
 * the launching Intent and hands it to JYPageDelegate; onNewIntent does the same for later
 * intents. The middle tab is gated on login. Chat notification taps open MessageChatActivity for
 * the single or group conversation, and two back presses within two seconds kill the process.
 */
package com.ys.ysm;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindViews;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.MyFragmentPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.ArrayUtils;
import com.ys.ysm.fragment.DiscoverFragment;
import com.ys.ysm.fragment.MineFragment;
import com.ys.ysm.fragment.WebViewFragment;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ChatUseTool;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.NotificationSetUtil;
import com.ys.ysm.tool.version.RequestUtils;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.chat.jg.JPushData;
import com.ys.ysm.ui.chat.jg.JYPageDelegate;
import com.ys.ysm.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    ViewPager viewPager;
    RadioGroup radioGroup;
    /**
     * Filled by MainActivity_ViewBinding in the order index, cart, mine, so list indices 0..2
     * match the page indices set up in initFragment.
     */
    @BindViews({R.id.radioButton_index, R.id.radioButton_cart, R.id.radioButton_mine})
    List<RadioButton> radioButtons;

    List<Fragment> fragments = new ArrayList<>();


    /**
     * Last tab the user was allowed onto; the listener goes back to it when the login gate rejects
     * tab 1.
     */
    private int lastTabPosition = 0;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeSetView() {
        JMessageClient.registerEventReceiver(this);
        initView();
        initFragment();
        RequestUtils.goRequestApi(this);
        getData();
        ChatUseTool.INSTANCE.initUserChat();
        jussageNotify();
    }

    private void jussageNotify() {
        // The notification settings prompt runs only on API 19 and above; the callback passed in
        // does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            NotificationSetUtil.OpenNotificationSetting(this, new NotificationSetUtil.TransAction() {

                @Override
                public void run() {

                }
            });

        }
    }



    private void initFragment() {
        viewPager = findViewById(R.id.viewPager_uu);
        radioGroup = findViewById(R.id.radioGroup);
        fragments.add(DiscoverFragment.getInstance());

        Bundle bundle = new Bundle();
        WebViewFragment mHomeTabFragment = WebViewFragment.getInstance(bundle);
        bundle.putString("url_key", "https://h5.example/h5/index.html#/");
        fragments.add(mHomeTabFragment);

        fragments.add(MineFragment.getInstance());
        MyFragmentPagerAdapter adapter = new com.common.baselibrary.base.MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page alive, so switching tabs does not destroy and recreate the
        // fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button id back to its position in radioButtons; that position is
            // also the page index.
            RadioButton rb = ArrayUtils.findByCondition(radioButtons, checkedId, (radioButton, integer) -> radioButton.getId() == integer);
            final int index = radioButtons.indexOf(rb);

            // When logged out, tab 1 re-checks the previous tab and starts LoginActivity from the
            // application context, which needs FLAG_ACTIVITY_NEW_TASK. Re-checking fires this
            // listener again with lastTabPosition, which passes the gate.
            if (1 == index) {
                if (!LoginUtilsManager.getInstance().isLogin()) {
                    setCurrentPage(lastTabPosition);
                    Intent intent = new Intent(BaseApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.context.startActivity(intent);
                    return;
                }

            }
            viewPager.setCurrentItem(index, false);
            lastTabPosition = index;
        });
        // Checking the first button fires the listener above, selecting page 0 and setting
        // lastTabPosition to 0.
        radioButtons.get(0).setChecked(true);

        // Any non-null "type" extra opens the mine tab directly, but only for a logged-in user;
        // otherwise the first tab stays selected.
        if (getIntent().getStringExtra("type")!=null){
            Log.e("ysm=====","111111111111111111");
            if (LoginUtilsManager.getInstance().isLogin()){
                //直接跳转到我的界面
                radioButtons.get(2).setChecked(true);
                viewPager.setCurrentItem(2);
            }

        }


    }
    public void setCurrentPage(int i){
        radioButtons.get(i).setChecked(true);

    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        JCoreInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JCoreInterface.onResume(this);
        super.onResume();
    }

    /**
     * setChecked triggers the listener only if tab 2 was not already checked; the explicit
     * setCurrentItem covers the case where it was.
     */
    public void goBuyMedicine() {
        radioButtons.get(2).setChecked(true);
        viewPager.setCurrentItem(2, false);
    }

    public void goMineCustomer() {
        radioButtons.get(2).setChecked(true);
        viewPager.setCurrentItem(2, false);
    }


    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last prompt, only shows a toast
            // and restarts the window; a quicker second press exits. E.g. presses at t=10000 and
            // t=11500 exit, while t=10000 and t=12500 prompt again. Returning true keeps the
            // activity from finishing normally.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出程序
     */
    public void exitApp() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        // Only SWITCHSUCCESS finishes this activity; other EventConfig values are ignored.
        if (eventConfig == EventConfig.SWITCHSUCCESS) {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an Intent delivered to a running instance: the JPush ALERT extra is parsed into
        // JPushData and routed. Exceptions are caught and printed, so a bad payload does not crash
        // the activity.
        if (null != intent && intent.getExtras() != null) {
            try {
                Bundle bundle = intent.getExtras();
                String extra = bundle.getString("cn.jpush.android.ALERT");
                if (null != bundle) {//如果数据不为空
                    JPushData jPushData = JPushData.parseJSON(extra);
                    JYPageDelegate.openPage(this, jPushData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any launching Intent with extras reaches the parse, even one carrying only "type", in which
     * case extra is null; exceptions are only printed.
     */
    private void getData() {
        if (getIntent() != null) {
            try {
                if (getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    String extra = bundle.getString("cn.jpush.android.ALERT");
                    JPushData jPushData = JPushData.parseJSON(extra);
                    JYPageDelegate.openPage(this, jPushData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives notification taps from the JMessage client registered in beforeSetView; a null
     * event or message is dropped.
     */
    public void onEvent(NotificationClickEvent event) {
        if (event == null) {
            return;
        }
        Message msg = event.getMessage();
        if (msg == null) {
            return;
        }
        String targetId = msg.getTargetID();
        String appKey = msg.getFromAppKey();
        Conversation conv;
        ConversationType conversationType = msg.getTargetType();

        Log.e("ysm消息===", msg.toJson());

        Intent intent = new Intent(this, MessageChatActivity.class);
        // Single chats are keyed by target user id plus app key; group chats by targetId parsed as
        // a long, which throws NumberFormatException if it is not numeric.
        if (conversationType == ConversationType.single) {
            conv = JMessageClient.getSingleConversation(targetId, appKey);
            intent.putExtra("targetId", targetId);
            intent.putExtra("targetAppKey", appKey);
        } else {
            long groupId = Long.parseLong(targetId);
            conv = JMessageClient.getGroupConversation(groupId);
            intent.putExtra("groupId", groupId);
        }

        // Passes an optional orderID from the message content to the chat screen as "id".
        if (msg.getContent().getStringExtra("orderID") != null) {
            intent.putExtra("id", msg.getContent().getStringExtra("orderID"));
        }
        intent.putExtra("conv_title", conv.getTitle());
        conv.resetUnreadCount();
        intent.putExtra("fromGroup", false);
        // CLEAR_TOP clears activities above an existing MessageChatActivity in the task and reuses
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
