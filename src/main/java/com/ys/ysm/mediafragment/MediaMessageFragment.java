/*
 * Shows the doctor's list of IM conversations and reloads it from the server. Tapping an entry
 * first clears its unread messages, then opens the chat for it. init registers the fragment for IM
 * and EventBus events, starts a background handler thread, and shows or hides an offline banner
 * from the current network state before loading the list. Pull to refresh, onResume and each event
 * handled below reload the list again through goRequestApi. Events are turned into messages for
 * BackgroundHandler, so those reloads start on mThread rather than the main thread. A connectivity
 * receiver keeps the banner up to date until onDestroy, while the event registrations and the
 * thread end in onDestroyView.
 */
package com.ys.ysm.mediafragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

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

import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MessageDoctorAdepter;
import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.chat.entity.Event;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaMessageFragment extends BaseFragment {

    /**
     * These four views are filled in by MediaMessageFragment_ViewBinding; they are null before
     * binding and after unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smartRefresh)
   com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefresh;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.netWorkRela)
  RelativeLayout netWorkRela;

    /**
     * Background thread and the handler on its looper; initView creates both, and onDestroyView
     * quits the thread.
     */
    private HandlerThread mThread;
    private BackgroundHandler mBackgroundHandler;
    /**
     * Message codes for BackgroundHandler; only REFRESH_CONVERSATION_LIST is acted on, and any
     * other code falls through to the empty default.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int ROAM_COMPLETED = 0x3002;
    private MessageDoctorAdepter messageAdepter;
    /**
     * Created and registered on mContext in initReceiver, and unregistered in onDestroy.
     */
    private NetworkReceiver mReceiver;

    public static MediaMessageFragment getInstance() {
        return new MediaMessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.doctor_message_list_fragment_layout;
    }

    @Override
    public void init(View view) {
        JMessageClient.registerEventReceiver(this);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // mContext must be set before initView, which uses it both for the connectivity service
        // and for registering the receiver.
        mContext = getActivity();
        initView();
        // initRv has to run before the first request, because a successful load hands its data to
        // messageAdepter.
        initRv();
        goRequestApi(getActivity());
        // A pull to refresh repeats the same request; both response callbacks call finishRefresh,
        // which closes the header again.
        smartRefresh.setOnRefreshListener(refreshLayout -> {   goRequestApi(getActivity()); });
    }

    private void initView() {
        // start must come before getLooper, which returns null for a thread that has not been
        // started.
        mThread = new HandlerThread("MedicalMainActivity");
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());
        // Show the offline banner when there is no active network
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and only that case
        // shows the banner; any non-null result hides it, even one that is not yet connected.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            netWorkRela.setVisibility(View.VISIBLE);
        } else {
            netWorkRela.setVisibility(View.GONE);
        }
        initReceiver();

    }
    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdepter = new MessageDoctorAdepter(R.layout.item_message_layout);
        rv_list.setAdapter(messageAdepter);
        messageAdepter.bindToRecyclerView(rv_list);
        // position indexes the adapter's current data, so the tapped entry is the one whose unread
        // messages get cleared.
        messageAdepter.setOnItemClickListener((adapter, view, position) -> {
            JsonMessageBean.DataBean messageDataJson= messageAdepter.getData().get(position);
            clearMessage(messageDataJson);
        });
    }
    private void setDataList(JsonMessageBean jsonMessageBean){
        try {
            stateLayout.showContentLayout();
            // A null list and an empty list are handled the same way: the adapter is cleared and
            // the empty layout is shown, so no stale rows remain.
            if(jsonMessageBean.getData()!=null&&jsonMessageBean.getData().size()>0){
                messageAdepter.setNewData(jsonMessageBean.getData());
            }else{
                messageAdepter.setNewData(new ArrayList<>());
                messageAdepter.setEmptyView(R.layout.no_im_message_empty_layout);
            }
        } catch (Exception e) {
            // Any exception, for example from a null bean, is only logged, and the adapter keeps
            // its previous rows.
            e.printStackTrace();
        }

    }

    /**
     * Clears the unread messages of the order, then opens its chat.
     */
    private void clearMessage(JsonMessageBean.DataBean messageDataJson) {
        // The body carries type 2 and the order id as a string; the same order id is later passed
        // to the chat screen as the id extra.
        RequestBody body = JSONReqParams.construct()
                .put("type", "2")
                .put("order_id", "" + messageDataJson.getOrder_id())
                .buildRequestBody();
        RetrofitHelper.getInstance().clearMessage(body)
                .subscribe(new BaseObserver(getActivity(), false, new ResponseCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The response is reparsed from its string form into RequestBean. Only
                            // code 200 opens the chat; any other code shows the server's msg as a
                            // toast.
                            RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                Intent intent = new Intent(getActivity(), MessageChatActivity.class);
                                // The other user's IM account serves as both the conversation
                                // title and the chat target; draft is the literal text null.
                                intent.putExtra("conv_title", messageDataJson.getIm_account_user());
                                intent.putExtra("targetId", messageDataJson.getIm_account_user());
                                intent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey);
                                intent.putExtra("draft", "null");
                                intent.putExtra("conversationType", ConversationType.single);
                                intent.putExtra("id", "" + messageDataJson.getOrder_id());
                                intent.putExtra("name", "" + messageDataJson.getName());
                                startActivity(intent);
                            } else {
                                toast(requestBean.getMsg());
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

    /**
     * The loading layout is shown before the request. On error the refresh header is closed and
     * the error layout is shown.
     */
    private void goRequestApi(Context context){
        try {
            // Every reload, including the ones triggered by IM events, swaps the content for the
            // loading layout first.
            stateLayout.showLoadingLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This passes 2, the same value that clearMessage sends as type; the list comes back
        // through the callback below.
        ImUsereUtils.getDoctorImMessageList(context, 2, new ImUsereUtils.MessageListCallBack() {
            @Override
            public void getDoctorListMessageSuccess(JsonMessageBean jsonMessageBean) {
                // finishRefresh is called on both outcomes, so the pull-to-refresh header is
                // closed whether the load succeeds or fails.
                smartRefresh.finishRefresh();
                stateLayout.showContentLayout();
                // setDataList shows the content layout again and chooses between showing the rows
                // and showing the empty view.
                setDataList(jsonMessageBean);
            }

            @Override
            public void getDoctorListMessageError(String errorMsg) {
                smartRefresh.finishRefresh();
                // On error the adapter is left untouched; only the error layout is shown.
                stateLayout.showErrorLayout();
            }
        });
    }
    /**
     * Handles connectivity broadcasts and repeats the banner check from initView each time the
     * network changes.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The literal is the value of ConnectivityManager.CONNECTIVITY_ACTION, the only action
            // that the filter in initReceiver admits.
            if (intent != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                if (activeNetInfo == null) {
                    netWorkRela.setVisibility(View.VISIBLE);
                } else {
                    netWorkRela.setVisibility(View.GONE);
                }
            }
        }
    }
    private void initReceiver() {
        mReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity context rather than through the fragment, so it has to be
        // unregistered explicitly, which onDestroy does.
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Event registrations end together with the view, because the handlers lead to
        // goRequestApi, which uses the bound views.
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        if (mThread != null) {
            // After quit, any messages still sent to mBackgroundHandler are dropped instead of
            // handled.
            mThread.quit();
        }
        super.onDestroyView();
    }

    // Every IM event below only triggers a reload of the conversation list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The returned message is discarded, and the null obj of the handler message is never
        // read.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Receipt status changes request the same reload as the other events, without reading the
        // event.
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationRefreshEvent event) {
        event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST));
    }

    /**
     * Runs on mThread's looper, so each queued REFRESH_CONVERSATION_LIST calls goRequestApi off
     * the main thread; several events in a row produce one request each.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    goRequestApi(getActivity());
                    break;
               default:
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment, for example coming back from the chat screen, reloads the
        // list; on first display this follows the request already made in init.
        goRequestApi(getActivity());
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The connectivity receiver outlives the view and is unregistered only here, at the end of
        // the fragment's life.
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
