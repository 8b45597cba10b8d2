/*
 * Shows a list of message conversations for the user and posts a total count over EventBus as a
 * MessageReadBean. The list is fetched through ImUsereUtils.getDoctorImMessageList during setup,
 * on pull-to-refresh, on every onResume, and whenever an IM or EventBus event arrives. Event
 * handlers do not fetch directly: they post REFRESH_CONVERSATION_LIST to a handler on a dedicated
 * HandlerThread, which then starts the fetch. Tapping a row opens MessageChatActivity for that
 * row. beforeSetView registers the event receivers, EventBus, a network receiver and the thread,
 * and onDestroy undoes all of these.
 */
package com.ys.ysm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.state.DataStateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MessageAdepter;
import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.bean.MessageReadBean;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.chat.entity.Event;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明   我得消息
 */

public class MyMessageActivity extends BaseActivity {
    /**
     * Filled by the generated binding before use; null again after unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.dataStateLayout)
    DataStateLayout stateLayout;

    /**
     * Holds the rows last passed to setNewData; the item click reads from this list by position.
     */
    private MessageAdepter messageAdepter;
    /**
     * Runs on mThread's looper, so refreshes triggered by events start their fetch off the main
     * thread.
     */
    private MyMessageActivity.BackgroundHandler mBackgroundHandler;
    private HandlerThread mThread;
    /**
     * Message code handled by BackgroundHandler.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int ROAM_COMPLETED = 0x3002;

    @Override
    protected void beforeSetView() {
        // Receives IM events through handlers named onEvent or onEventMainThread; each
        // registration here is undone in onDestroy.
        JMessageClient.registerEventReceiver(this);
        EventBus.getDefault().register(this);
        initView();
        // The adapter must exist before the first fetch, because the success callback calls
        // setNewData and setEmptyView on it.
        initRv();
        getMyMessage();
        // Pull-to-refresh reruns the same fetch; both callbacks call finishRefresh, so the refresh
        // header stops on success and on error.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            getMyMessage();
        });

        initListener();
        initReceiver();
    }

    private void initListener() {
        // The thread must be started before getLooper, which waits for its looper and returns null
        // if the thread never started.
        mThread = new HandlerThread("MyMessageActivity");
        mThread.start();
        mBackgroundHandler = new MyMessageActivity.BackgroundHandler(mThread.getLooper());
        // 判断网络
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.getActiveNetworkInfo();

    }

    /**
     * Processes messages on the looper passed in, here mThread's.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only REFRESH_CONVERSATION_LIST triggers work; any other code does nothing beyond the
            // base handler.
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    getMyMessage();
                    break;
            }
        }
    }

    // 监听网络
    private MyMessageActivity.NetworkReceiver mReceiver;


    private void initReceiver() {
        mReceiver = new MyMessageActivity.NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string has the same value as ConnectivityManager.CONNECTIVITY_ACTION, which
        // onReceive checks against.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores null intents and any other broadcast action.
            if (intent == null || !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) MyMessageActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getActiveNetworkInfo();
        }
    }


    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Each row is inflated from item_message_layout.
        messageAdepter = new MessageAdepter(R.layout.item_message_layout);
        rv_list.setAdapter(messageAdepter);
        // Binding the adapter to the list lets setEmptyView with a layout id, used in
        // setMessageData, inflate into this RecyclerView.
        messageAdepter.bindToRecyclerView(rv_list);
        messageAdepter.setOnItemClickListener((adapter, view, i) -> {
            // Position i indexes the adapter's current data, which is the list last passed to
            // setNewData.
            JsonMessageBean.DataBean bean = messageAdepter.getData().get(i);
            Intent intent = new Intent(this, MessageChatActivity.class);
            // The doctor IM account serves as both the chat title and the chat target.
            intent.putExtra("conv_title", bean.getIm_account_doctor());
            intent.putExtra("targetId", bean.getIm_account_doctor());
            intent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey);
            // draft is passed as the four-letter text "null", not as a null reference.
            intent.putExtra("draft", "null");
            intent.putExtra("conversationType", ConversationType.single);
            // Appending "" turns the value into text, so an order id of 42 is sent as "42" and a
            // null name as "null".
            intent.putExtra("id", bean.getOrder_id() + "");
            intent.putExtra("name", bean.getName() + "");
            startActivity(intent);
        });
    }

    private void getMyMessage() {
        // Both callbacks stop the refresh header; only success updates the list.
        ImUsereUtils.getDoctorImMessageList(this, 1, new ImUsereUtils.MessageListCallBack() {
            @Override
            public void getDoctorListMessageSuccess(JsonMessageBean jsonMessageBean) {
                smartRefresh.finishRefresh();
                setMessageData(jsonMessageBean);
            }

            @Override
            public void getDoctorListMessageError(String message) {
                smartRefresh.finishRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in beforeSetView; the null checks cover setup that did not
        // reach initReceiver or initListener.
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);//解除订阅
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mThread != null) {
            // quit stops the looper and discards any REFRESH_CONVERSATION_LIST messages still
            // queued.
            mThread.quit();
        }
        super.onDestroy();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_message;
    }


    /**
     * A null or empty list clears the rows, shows the empty layout and posts a count of 0;
     * otherwise the posted count is the sum of each row's getNum, e.g. rows with 2, 0 and 3 post
     * 5. An exception is printed and nothing is posted.
     */
    private void setMessageData(JsonMessageBean jsonMessageBean) {
        try {
            int conut = 0;
            if (jsonMessageBean.getData() == null || jsonMessageBean.getData().size() <= 0) {
                messageAdepter.setNewData(new ArrayList<>());
                messageAdepter.setEmptyView(R.layout.no_im_message_empty_layout);
                MessageReadBean readBean = new MessageReadBean();
                readBean.messageCount = 0;
                EventBus.getDefault().post(readBean);
                return;
            }else {
                messageAdepter.setNewData(jsonMessageBean.getData());
            }


            for (JsonMessageBean.DataBean bean : jsonMessageBean.getData()) {
                conut = bean.getNum() + conut;
            }

            MessageReadBean readBean = new MessageReadBean();
            readBean.messageCount = conut;
            EventBus.getDefault().post(readBean);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Each event handler ignores the event's content and queues a full list refetch on the
     * background handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        event.getMessage();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineMessageEvent event) {
        event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRetractEvent event) {
        event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }

    /**
     * Same refetch as the onEvent handlers, under the onEventMainThread name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationRefreshEvent event) {
        event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }

    /**
     * Also reacts to the app's own Event type posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {

        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }


    /**
     * Refetches whenever the screen returns to the foreground, for example after leaving a chat,
     * in addition to the setup, refresh and event fetches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyMessage();
    }
}
