/*
 * Runs the chat screen for one consultation order between a user and a doctor over JMessageClient,
 * and lets the order's state decide which header panels and bottom bars show. beforeSetView wires
 * everything in a fixed order: it reads the order id, builds the single conversation and its
 * ChattingListAdapter, fetches the order detail for the logged-in side, and sends an opening
 * greeting when launched with a paid order. Incoming IM events come through the JMessageClient
 * receiver and EventBus subscriptions and are filtered to the current target before they reach the
 * adapter. Typed text and picked images go out twice: as an IM message tagged with orderID and
 * imAccount extras, and as a Base64 report of a {"text": ...} JSON through
 * ImMessageManager.sendImMessage. orderID, ahId, telPhone and the two order-detail beans are
 * shared state that async callbacks fill in and click handlers read later.
 */
package com.ys.ysm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.ysm.R;
import com.ys.ysm.bean.MediaOrderDetailBean;
import com.ys.ysm.bean.OrderDetailBean;
import com.ys.ysm.bean.OrderListBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.FileUtil;
import com.ys.ysm.tool.ImMessageManager;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.MyLinearLayout;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.compresshelper.CompressHelper;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.dialog.ReturnDiagnosisDialog;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.adepter.ChattingListAdapter;
import com.ys.ysm.ui.chat.entity.Event;
import com.ys.ysm.ui.chat.entity.EventType;
import com.ys.ysm.ui.chat.listview.DropDownListView;
import com.ys.ysm.ui.chat.util.CommonUtils;
import com.ys.ysm.ui.chat.util.SharePreferenceManager;
import com.ys.ysm.ui.chat.util.ThreadUtil;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;
import com.ys.ysm.ui.order.CommentActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageChatActivity extends BaseActivity {

    private static final String TAG = "AAA";
    /**
     * Intent extra keys for the peer's IM user name and app key; initData reads them to build the
     * conversation and onResume reads them again to enter it.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * Request code passed by openAlbum to startActivityForResult; handResult only sends images
     * when the result comes back with this code.
     */
    public static final int REQUEST_ALMUM_SELECT = 0x1111;
    /**
     * Set to this activity in beforeSetView; the header click lambdas use it as the Context for
     * the detail and health-record screens.
     */
    private Activity mContext;
    private String mTitle;
    private String mTargetId, mTargetAppKey;
    private ChattingListAdapter mChatAdapter;
    private UserInfo mMyInfo;
    /**
     * The single conversation with mTargetId; it stays null in chat-room mode because initData is
     * skipped there, and every send path calls updateMessageExtras on it.
     */
    private Conversation mConv;
    private List<UserInfo> mAtList;
    /**
     * Checked together with target id and app key before incoming single-chat and offline messages
     * are shown, and before onResume enters the conversation.
     */
    private boolean mIsSingle = true;
    private boolean isChatRoom = false;//判断是不是聊天室会话类型
    private boolean mAtAll = false;
    /**
     * Handler message id posted by the drop-down listener; UIHandler loads the next older page
     * when it arrives.
     */
    private static final int REFRESH_LAST_PAGE = 0x1023;
    /**
     * Holds only a weak reference to this activity, so a delayed page-load message does not keep a
     * finished activity alive.
     */
    private final UIHandler mUIHandler = new UIHandler(this);
    /**
     * Cleared after every single-chat text send; nothing in this class adds to it.
     */
    private List<UserInfo> forDel = new ArrayList<>();
    /**
     * Header inflated in initData and added above the messages; initHeadView and
     * setDoctorStateLayout look up their views through it, so both need it set first.
     */
    private View view = null;
    private TextView content_tv, timeTv, patientResTv;
    private int unfilledHeight = 0;

    /**
     * Static, so it holds the order id of whichever instance last ran getOrderId with an "id"
     * extra. UIHandler reads orderID, not this, when loading older pages.
     */
    private static String jussageOrderId = "";
    private TextView telPhoneTv, query_all_tv, query_data_tv;
    private RelativeLayout headLineView;
    private LinearLayout physician_visits_ll;
    private TextView timeSecondTv;
    /**
     * The one live consultation countdown; getCountDownTime cancels the previous timer before
     * replacing it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Patient phone filled from the doctor-side order detail; the header phone button does nothing
     * while it is empty.
     */
    private String telPhone = "";
    private ImagePicker imagePicker;
    /**
     * Filled from the doctor-side order detail as a string and passed as "id" or "an_id" to the
     * health-record and patient-data screens.
     */
    private String ahId = "";
    /**
     * Upper bound on images per album pick; openAlbum subtracts AlbumList's size from it.
     */
    private int albumMax = 9;
    /**
     * Paths of the images from the latest album pick, after optional compression; openAlbum
     * empties it and handResult fills it and sends each entry.
     */
    List<String> AlbumList = new ArrayList<>();
    /**
     * Order this chat belongs to, or empty when no "id" extra was given; every IM extra, server
     * report and order request uses it.
     */
    private String orderID = "";
    /**
     * User-side order detail; sendTextMessage sends nothing while it is null.
     */
    private OrderDetailBean orderDetailNewBean = null;
    /**
     * Doctor-side order detail; the accept button, ll_fish and sendTextMessage all refuse to act
     * while it is null.
     */
    private MediaOrderDetailBean mediaOrderDetailNewBean = null;
    @BindView(R.id.chat_rela)
    RelativeLayout chat_rela;
    @BindView(R.id.consult_rela)
    LinearLayout consult_rela;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.bottom_action)
    LinearLayout bottom_action;
    @BindView(R.id.bottom_action2)
    RelativeLayout bottom_action2;
    @BindView(R.id.ll_fish)
    LinearLayout ll_fish;
    @BindView(R.id.bottom_action3)
    RelativeLayout bottom_action3;
    @BindView(R.id.commentTv)
    TextView commentTv;
    @BindView(R.id.consultTimeTv)
    TextView consultTimeTv;
    @BindView(R.id.recycler_view)
    DropDownListView recycler_view;//listview
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;//刷新控件
    @BindView(R.id.dataStateLayout)
    DataStateLayout dataStateLayout;//数据加载状态控件

    /**
     * Order handed in through the "data" extra; setPay uses it to greet the doctor.
     */
    private OrderListBean.DataBean.OrderBean orderBean;
    private OrderDetailBean orderDetailBean;


    //初始化参数配置
    @Override
    protected void beforeSetView() {
        JMessageClient.registerEventReceiver(this);
        initPushNotification();
        // EventBus throws when the same subscriber is registered twice, so registration is skipped
        // if it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading view stays until an order-detail callback or a greeting report switches to
        // content or error.
        dataStateLayout.showLoadingLayout();
        mContext = this;
        initView();
        initPickView();
        // getOrderId must run before initChat, because initData passes orderID to the adapter and
        // jussageLoginType sends it in requests; the greeting senders run after initChat because
        // they need mConv and mChatAdapter; forChatListRv runs last so it filters the list the
        // adapter already loaded.
        getOrderId();
        initDataList();
        initChat();
        initClick();
        buttonClick();
        setToBottom();
        getIntentData();
        getOrderDetailIntentData();
        forChatListRv();
    }

    //获取订单id
    private void getOrderId() {
        // Without an "id" extra, orderID stays empty and the accept/reject bar (bottom_action2) is
        // hidden; otherwise the id also goes into the static jussageOrderId.
        if (getIntent().getStringExtra("id") != null) {
            jussageOrderId = orderID = getIntent().getStringExtra("id");
        } else {
            bottom_action2.setVisibility(View.GONE);
        }
    }

    //获取列表的值
    private void getIntentData() {
        // A non-null "data" extra means the screen opened from an order list entry, so setPay
        // sends the opening greeting for that order.
        if (getIntent().getSerializableExtra("data") != null) {
            orderBean = (OrderListBean.DataBean.OrderBean) getIntent().getSerializableExtra("data");
            setPay(orderBean);
        }
    }

    //获取详情的值
    private void getOrderDetailIntentData() {
        // A non-null "orderDetail" extra takes the same greeting path through setDetailPay, which
        // only acts for type_hc 1.
        if (getIntent().getSerializableExtra("orderDetail") != null) {
            orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetail");
            setDetailPay(orderDetailBean);
        }
    }

    //推送注册
    private void initPushNotification() {
        // Logs into IM only for a logged-in account with a known side: the IM token for "user",
        // the doctor IM account for any other value; both callbacks are empty, so the result does
        // not change this screen.
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                ImUsereUtils.register("user".equals(LoginUtilsManager.getInstance().getLoginType()) ? LoginUtilsManager.getInstance().getImToken() : LoginUtilsManager.getInstance().getDoctorImAccount(), "<IM_PASSWORD>", new ImUsereUtils.LoginCallBack() {
                    @Override
                    public void ImLoginError() {

                    }

                    @Override
                    public void ImLoginSuccess() {

                    }
                });
            }
        }
    }

    //配置
    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    //返回
    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    //照片
    @OnClick(R.id.pic_rela)
    public void pic_rela() {
        openAlbum();
    }

    //发送消息
    @OnClick(R.id.ll_send)
    public void ll_send() {
        String msgContent = edit_text.getText().toString();
        // Empty input only shows a toast; the text is not trimmed, so input made of spaces is
        // still sent.
        if (TextUtils.isEmpty(msgContent)) {
            ToastUtil.shortToast(this, "请输入聊天内容");
            return;
        }
        if (msgContent.equals("")) return;
        sendMessage(msgContent);
    }

    /**
     * 初始化聊天室会话或单聊会话的信息
     */
    private void initChat() {
        ConversationType type = (ConversationType) getIntent().getSerializableExtra("conversationType");
        // For a chat room the target id is the chatRoomId long as a string ("0" when the extra is
        // missing), and initData is skipped, so mConv, mChatAdapter and the title are not set
        // here.
        if (type != null && type == ConversationType.chatroom) {
            mTargetId = String.valueOf(getIntent().getLongExtra("chatRoomId", 0));
            isChatRoom = true;
        } else {
            initData();
        }
    }

    /**
     * 初始化单聊会话信息
     */
    private void initData() {
        Intent intent = getIntent();
        // Target id and app key pick the single conversation; the title comes from "conv_title"
        // unless a "name" extra replaces it below.
        mTargetId = intent.getStringExtra(TARGET_ID);
        mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);
        mTitle = intent.getStringExtra("conv_title");
        mMyInfo = JMessageClient.getMyInfo();
        title_text.setText(mTitle);//标题
        if (getIntent().getStringExtra("name") != null) {
            title_text.setText(getIntent().getStringExtra("name"));
        }
        // The conversation and adapter exist only when a target id was given; if the adapter
        // constructor throws, mChatAdapter stays null and the list gets a null adapter.
        if (!TextUtils.isEmpty(mTargetId)) {
            mIsSingle = true;
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }
            try {
                // orderID is already set by getOrderId, so the adapter is created with the order
                // this chat belongs to.
                mChatAdapter = new ChattingListAdapter(this, mConv, null, orderID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recycler_view.setAdapter(mChatAdapter);
        // Pulling down posts REFRESH_LAST_PAGE with a one-second delay; UIHandler then loads the
        // older page and restores the scroll position.
        recycler_view.setOnDropDownListener(() -> mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000));
        // The header must be inflated and added before initHeadView, because that method looks up
        // all its children through view.
        view = getHeadView();
        recycler_view.addHeaderView(view);
        initHeadView();

        // Fetches the order detail for the logged-in side once the adapter and header exist, since
        // the callbacks fill header text and toggle the bars.
        jussageLoginType();
    }

    /**
     * Caches the header's child views and binds its three buttons; it reads view, so initData must
     * inflate the header before calling it.
     */
    private void initHeadView() {
        content_tv = view.findViewById(R.id.content_tv);
        timeTv = view.findViewById(R.id.timeTv);
        patientResTv = view.findViewById(R.id.patientResTv);
        physician_visits_ll = view.findViewById(R.id.physician_visits_ll);
        timeSecondTv = view.findViewById(R.id.timeSecondTv);
        telPhoneTv = view.findViewById(R.id.telPhoneTv);
        query_all_tv = view.findViewById(R.id.query_all_tv);
        query_data_tv = view.findViewById(R.id.query_data_tv);
        headLineView = view.findViewById(R.id.headLineView);
        telPhoneTv.setOnClickListener(v -> {
            // telPhone is only filled by the doctor-side detail callback, so before that arrives,
            // or on the user side, the tap does nothing.
            if (!TextUtils.isEmpty(telPhone)) {
                requestPhone(MessageChatActivity.this, telPhone);
            }
        });
        query_all_tv.setOnClickListener(v -> {
            // Both buttons open screens keyed by values from the order detail: orderID for the
            // full order, ahId for the health records.
            startActivity(new Intent(mContext, MediaOrderDetailActivity.class).putExtra("id", orderID));
        });
        query_data_tv.setOnClickListener(v -> {
            startActivity(new Intent(mContext, HealthRecordsActivity.class).putExtra("type", "type").putExtra("id", ahId));
        });
    }

    /**
     * Drops every loaded message whose "orderID" extra names a different order, so one
     * conversation with the same peer shows only this order's messages. Messages without that
     * extra stay. After a removal i is stepped back so the element that slid into slot i is
     * checked too: with [A(1), B(2), C(2)] and orderID "1", B is removed at i=1, C moves to 1, and
     * i-- makes the next pass check C. Any exception, such as a null adapter, is only logged.
     */
    private void forChatListRv() {
        try {
            if (mChatAdapter.getMessageList() != null) {
                for (int i = 0; i < mChatAdapter.getMessageList().size(); i++) {
                    Message message = (Message) mChatAdapter.getMessageList().get(i);
                    if (message.getContent().getStringExtra("orderID") != null) {
                        if (!message.getContent().getStringExtra("orderID").equals(orderID)) {
                            mChatAdapter.getMessageList().remove(i);
                            i--;
                        }
                    }
                }
                mChatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestPhone(Context mContext, String telPhone) {
        // requestEach emits one result for CALL_PHONE; granted shows the confirm dialog, and
        // anything else shows a toast.
        new RxPermissions((Activity) mContext).requestEach(Manifest.permission.CALL_PHONE).subscribe(permission -> {
            if (permission.granted) {
                playPhone(mContext, telPhone);
            } else {
                ToastUtil.shortToast(mContext, "拨打电话权限未开启，功能无法正常运行！");
            }
        });
    }

    private void playPhone(Context mContext, String telPhone) {
        // Both callbacks are empty here, so whatever happens on confirm is handled inside
        // MobilePhoneDialog with the number it was given.
        MobilePhoneDialog dialog = new MobilePhoneDialog(mContext, "是否拨打电话?", telPhone);
        dialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

            }
        });
        dialog.show();
    }

    private View getHeadView() {
        // Inflated with a null parent so it can be handed to addHeaderView.
        return LayoutInflater.from(this).inflate(R.layout.chat_head_layout, null);
    }

    /**
     * 强制滚动到底部，用于实时滚动到底部
     */
    public void setToBottom() {
        // Two posts in a row: the outer one runs after the current UI work, and recycler_view.post
        // waits for the list to lay out, so the selection lands on the item that was just added.
        // getCount() includes the header, so the last index is the newest message.
        new Handler().post(() -> {
            recycler_view.clearFocus();
            recycler_view.post(() -> {
                if (recycler_view.getAdapter() != null) {
                    recycler_view.setSelection(recycler_view.getAdapter().getCount() - 1);
                }
            });
        });
    }

    /**
     * 本地发送消息
     * 就是在界面上显示的这条消息
     * 不是发给服务器的那个消息体
     *
     * @param msg message
     */
    private void handleSendMsg(Message msg) {
        mChatAdapter.setSendMsgs(msg);
        setToBottom();
    }

    /*结束和去评价按钮*/
    private void buttonClick() {
        // Reject opens a reason dialog for orderID; accept is guarded below because receive reads
        // type_hc from the doctor detail.
        findViewById(R.id.returnTv).setOnClickListener(v -> {
            returnDialig(this, orderID);
        });
        findViewById(R.id.receiveTv).setOnClickListener(v -> {
            if (mediaOrderDetailNewBean == null) {
                toast("数据异常,请稍后重试~");
                return;
            }
            receiveDialog(this, orderID);
        });

    }

    private void initClick() {
        // Orders in status 5, 6 or 10 open the patient data screen straight away with a "type"
        // extra; any other status asks for confirmation first, and the confirmed path opens the
        // same screen without "type".
        ll_fish.setOnClickListener(v -> {
            if (mediaOrderDetailNewBean == null) {
                toast("数据异常");
                return;
            }
            if (mediaOrderDetailNewBean.getData().getStatus() == 5 || mediaOrderDetailNewBean.getData().getStatus() == 6 || mediaOrderDetailNewBean.getData().getStatus() == 10) {
                startActivity(new Intent(MessageChatActivity.this, PatientDataActivity.class).putExtra("id", orderID).putExtra("type", "type").putExtra("an_id", ahId));
            } else {
                sureEndPhysicianVisits();
            }
        });
        // Same actions as the @OnClick methods for back, picture and send.
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.pic_rela).setOnClickListener(v -> openAlbum());
        findViewById(R.id.ll_send).setOnClickListener(v -> {
            String msgContent = edit_text.getText().toString();
            if (TextUtils.isEmpty(msgContent)) {
                ToastUtil.shortToast(this, "请输入聊天内容");
                return;
            }
            if (msgContent.equals("")) return;
            sendMessage(msgContent);
        });
    }

    public void sendMessage(String msgContent) {
        sendTextMessage(msgContent);
    }

    public void initDataList() {
        // Touching the list moves focus to it and hides the keyboard; returning false leaves the
        // touch unconsumed, so scrolling and item clicks still work.
        recycler_view.setOnTouchListener((v, event) -> {
            //触摸view之后recycler_view不再获取焦点,
            // 重新设置焦点 覆盖这部分代码
            try {
                recycler_view.setFocusable(true);
                recycler_view.setFocusableInTouchMode(true);
                recycler_view.requestFocus();
                CommonUtils.hideKeyboard(MessageChatActivity.this, mylinearlayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        // Entering the single conversation while the screen is visible pairs with exitConversation
        // in onPause.
        String targetId = getIntent().getStringExtra(TARGET_ID);
        if (mIsSingle && targetId != null) {
            String targetAppKey = getIntent().getStringExtra(TARGET_APP_KEY);
            JMessageClient.enterSingleConversation(targetId, targetAppKey);
        }
        // Messages listed in BaseApplication.ids are removed from the adapter each time the screen
        // resumes; the list itself is not cleared here.
        if (mChatAdapter != null && BaseApplication.ids != null && BaseApplication.ids.size() > 0) {
            for (Message id : BaseApplication.ids) {
                mChatAdapter.removeMessage(id);
            }
        }

        if (mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
        // A set IsOpen flag rebuilds the single-chat state through initData once and then resets
        // the flag, so later resumes skip the rebuild.
        if (SharePreferenceManager.getIsOpen()) {
            if (!isChatRoom) {
                initData();
            }
            SharePreferenceManager.setIsOpen(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the IM conversation whenever the screen is not in front.
        JMessageClient.exitConversation();
    }

    /**
     * Pairs with the register calls in beforeSetView, so no event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from touching this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 命令透传消息事件
     *
     * @param event 命令透传消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandNotificationEvent event) {
        // Only single-target command messages are parsed, as JSON with content.message; the parsed
        // text is not used yet, and bad JSON is only logged.
        if (event.getType().equals(CommandNotificationEvent.Type.single)) {
            String msg = event.getMsg();
            MessageChatActivity.this.runOnUiThread(() -> {
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONObject object1 = object.getJSONObject("content");
                    String messge = object1.getString("message");
                    if (!TextUtils.isEmpty(messge)) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * 极光IM监听事件
     * 聊天室消息接收事件
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatRoomMessageEvent event) {
        // Chat-room messages go straight into the adapter without checking the room id.
        List<Message> msgs = event.getMessages();
        mChatAdapter.addMsgListToList(msgs);
    }

    /**
     * 监听通知事件
     * 聊天室通知事件
     *
     * @param event 通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatRoomNotificationEvent event) {
        try {
            //利用反射机制实例化EventNotificationContent，并调用私有构造函数
            Class[] classes = new Class[0];
            Constructor<EventNotificationContent> constructor;
            constructor = EventNotificationContent.class.getDeclaredConstructor(classes);
            constructor.setAccessible(true);
            final List<Message> messages = new ArrayList<>();
            switch (event.getType()) {
                case add_chatroom_admin:
                case del_chatroom_admin:
                    event.getTargetUserInfoList(new GetUserInfoListCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                            // Only a responseCode of 0 builds notices; each affected user gets one
                            // local notice message, and all of them are added to the adapter
                            // together after the loop.
                            if (responseCode == 0) {
                                for (UserInfo info : userInfoList) {
                                    try {
                                        EventNotificationContent eventNotificationContent = constructor.newInstance();
                                        //反射获取规定消息结构体的私有字段ContentType，设置类型是eventNotification类型
                                        Class cls = eventNotificationContent.getClass();
                                        // contentType is declared on the superclass, so it is
                                        // looked up there and set to eventNotification, which lets
                                        // the adapter render the message as a notice.
                                        Field contentTypeFiled = cls.getSuperclass().getDeclaredField("contentType");
                                        contentTypeFiled.setAccessible(true);
                                        contentTypeFiled.set(eventNotificationContent, ContentType.eventNotification);

                                        long myUid = JMessageClient.getMyInfo().getUserID();
                                        // The current user is shown with the second-person word;
                                        // anyone else is shown by nickname, falling back to user
                                        // name when the nickname is empty.
                                        String name = (info.getUserID() == myUid) ? "你" : (TextUtils.isEmpty(info.getNickname()) ? info.getUserName() : info.getNickname());
                                        eventNotificationContent.setStringExtra("msg", name + ((event.getType() == ChatRoomNotificationEvent.Type.add_chatroom_admin) ? "被设置成管理员" : "被取消管理员"));
                                        //创建新的消息体不需要msgId和serverMsgId
                                        if (mConv != null) {
                                            Message message = mConv.createSendMessage(eventNotificationContent);
                                            messages.add(message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (messages.size() > 0) {
                                    mChatAdapter.addMsgListToList(messages);
                                }
                            }
                        }
                    });
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收消息类事件
     * 判断是否是当前会话的消息，是的话做出响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent event) {
        final Message msg = event.getMessage();
        runOnUiThread(() -> {
            try {
                // Only single messages from this chat's target, matching both user name and app
                // key, are shown. A message with the same id as the adapter's last message is
                // already in the list, so the list is only refreshed instead of adding it twice.
                if (msg.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) msg.getTargetInfo();
                    String targetId = userInfo.getUserName();
                    String targetAppKey = userInfo.getAppKey();
                    if (mIsSingle && targetId.equals(mTargetId) && targetAppKey.equals(mTargetAppKey)) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        if (lastMsg != null && msg.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMsgToList(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // clearMessage runs for every MessageEvent, whether or not the message belonged to this
        // chat.
        clearMessage();
    }

    /**
     * 消息撤回事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRetractEvent event) {
        Message retractedMessage = event.getRetractedMessage();
        // The adapter removes the retracted message from the list; clearMessage then resets unread
        // state for this order on the server.
        mChatAdapter.delMsgRetract(retractedMessage);
        clearMessage();
    }

    /**
     * 消息已读事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Each meta updates the unread-receipt count shown for the message with that server id.
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            long serverMsgId = meta.getServerMsgId();
            int unreceiptCnt = meta.getUnReceiptCnt();
            mChatAdapter.setUpdateReceiptCount(serverMsgId, unreceiptCnt);
        }
        clearMessage();
    }

    /**
     * 离线消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineMessageEvent event) {
        // Offline batches are only applied when they belong to this chat's target and app key, and
        // the list scrolls to the end only when the batch was not empty.
        Conversation conversation = event.getConversation();
        if (conversation.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            String targetId = userInfo.getUserName();
            String targetAppKey = userInfo.getAppKey();
            if (mIsSingle && targetId.equals(mTargetId) && targetAppKey.equals(mTargetAppKey)) {
                List<Message> newMessageList = event.getOfflineMessageList();
                if (newMessageList != null && newMessageList.size() > 0) {
                    mChatAdapter.addMsgListToList(newMessageList);
                    setToBottom();
                }
            }
        }
        clearMessage();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; returnBtn then saves the draft and cleans up the
        // conversation.
        super.onBackPressed();
        returnBtn();
    }

    /**
     * 返回按钮
     */
    private void returnBtn() {
        // Resets unread count, leaves the conversation and posts the trimmed input as a draft
        // event for this conversation. If the conversation holds no messages, the single
        // conversation is deleted and stored in BaseApplication.delConversation; otherwise that
        // field is left null. Any exception, such as a null mConv, is logged and finish still
        // runs.
        try {
            mConv.resetUnreadCount();
            JMessageClient.exitConversation();
            Event draftEvent = new Event.Builder().setType(EventType.draft).setConversation(mConv)
                    .setDraft(edit_text.getText().toString().trim()).build();
            EventBus.getDefault().post(draftEvent);
            BaseApplication.delConversation = null;
            if (mConv.getAllMessage() == null || mConv.getAllMessage().size() == 0) {
                if (mIsSingle) {
                    JMessageClient.deleteSingleConversation(mTargetId);

                }
                BaseApplication.delConversation = mConv;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Handles the delayed drop-down page load; the weak reference means a message that arrives
     * after the activity is collected does nothing.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<MessageChatActivity> mActivity;

        public UIHandler(MessageChatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            MessageChatActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    case REFRESH_LAST_PAGE:
                        try {
                            // Loads the next older page for this order and closes the pull-down
                            // indicator.
                            activity.mChatAdapter.dropDownToRefresh(activity.orderID);
                            activity.recycler_view.onDropDownComplete();
                            // With more pages left, the view keeps the message that was on top
                            // before the load in place: on API 21+ it is placed just below the
                            // header height. With no more pages it jumps to the top, and either
                            // way the list's offset is set to the adapter's.
                            if (activity.mChatAdapter.isHasLastPage()) {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    activity.recycler_view
                                            .setSelectionFromTop(
                                                    activity.mChatAdapter
                                                            .getOffset(),
                                                    activity.recycler_view
                                                            .getHeaderHeight());
                                } else {
                                    activity.recycler_view
                                            .setSelection(activity.mChatAdapter
                                                    .getOffset());
                                }
                                activity.mChatAdapter.refreshStartPosition();
                            } else {
                                activity.recycler_view.setSelection(0);
                            }
                            activity.recycler_view.setOffset(activity.mChatAdapter.getOffset());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }
    }

    /**
     * 初始化相机、相册
     */
    private void initPickView() {
        // Sets up the shared ImagePicker once per screen: camera shortcut shown, several images at
        // a time, no cropping.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);                       //不裁剪
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // AlbumList is emptied first, so the select limit is always albumMax, which is 9.
        AlbumList.clear();
        imagePicker.setSelectLimit(albumMax - AlbumList.size());   //选中数量限制
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_ALMUM_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handResult(requestCode, resultCode, data);
    }


    public void handResult(int requestCode, int resultCode, Intent data) {
        // Result code RESULT_CODE_ITEMS carries the picked items under EXTRA_RESULT_ITEMS. Any other result
        // code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                // Picked items come back as a serializable list; nothing is sent when it is null
                // or empty, or when the request code is not the album one.
                ArrayList<ImageItem> selectedItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedItems != null && selectedItems.size() > 0) {
                    if (requestCode == REQUEST_ALMUM_SELECT) {//相册选择图片
                        String imageAddress;
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (images != null) {
                            for (ImageItem item : images) {
                                imageAddress = item.path;
                                // Files reported below 100 by FileUtil.getFileSize and any path
                                // containing ".gif" are sent as they are; all others are
                                // compressed first and the compressed file's path is sent instead.
                                long fileSize = FileUtil.getFileSize(imageAddress);
                                if (fileSize < 100) {
                                    AlbumList.add(imageAddress);
                                } else {
                                    if (imageAddress.contains(".gif")) {
                                        AlbumList.add(imageAddress);
                                    } else {
                                        AlbumList.add(CompressHelper.getDefault(BaseApplication.context).compressToFile(new File(imageAddress)).getAbsolutePath());
                                    }

                                }
                            }
                        }
                        // One IM image message is sent per path; an empty result only shows a
                        // toast.
                        if (AlbumList.size() > 0) {
                            for (String str : AlbumList) {
                                sendImageMessage(new File(str));
                            }
                        } else {
                            toast("请上传图片");
                        }
                    }
                }
            }
        }
    }

    private void receiveDialog(Context mContext, String orderId) {
        // Confirming the dialog runs the accept request; cancelling only closes it.
        CommonDialog dialog = new CommonDialog(mContext, "是否接单");
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {
                receive(orderId, mContext, dialog);
            }
        });
        dialog.show();
    }

    private void receive(String orderId, Context mContext, CommonDialog dialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // Posts order_id to the accept endpoint with a progress dialog. On code 200 the bars
        // switch by type_hc: 2 shows bottom_action3; any other value shows the input bar and sends
        // the doctor's greeting. Both branches post LIJISHANGMEN. Any other code shows the server
        // message and leaves the dialog open.
        RetrofitHelper.getInstance().goOrder_receiving(map).subscribe(new BaseObserver(mContext, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean bean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (bean.getCode() == 200) {
                        // mediaOrderDetailNewBean is known to be non-null because the accept
                        // button checks it before opening the dialog.
                        if (mediaOrderDetailNewBean.getData().getType_hc() == 2) {
                            bottom_action.setVisibility(View.GONE);
                            bottom_action2.setVisibility(View.GONE);
                            bottom_action3.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                        } else {
                            /*图文接单之后 走这里*/
                            bottom_action.setVisibility(View.VISIBLE);
                            bottom_action3.setVisibility(View.GONE);
                            bottom_action2.setVisibility(View.GONE);
                            // The recipient is the conversation's target account (mTargetId), not the
                            // display title; the image and text sends below do the same.
                            Message message = JMessageClient.createSingleTextMessage(mTargetId, "你好!我是" + LoginUtilsManager.getInstance().getDoctorName() + ",请问有什么我可以帮你的？");
                            // The orderID extra is what lets forChatListRv on either side keep
                            // this greeting in this order's chat.
                            Map<String, String> extras = new HashMap<>();
                            extras.put("orderID", orderID);
                            extras.put("imAccount", LoginUtilsManager.getInstance().getDoctorImAccount());
                            mConv.updateMessageExtras(message, extras);
                            MessageSendingOptions options = new MessageSendingOptions();
                            options.setNotificationTitle("医上门");// 需要自定义（必填）
                            options.setNotificationText("你收到一条新的消息");// 需要自定义（必填）
                            options.setShowNotification(true);//接收方有通知栏提示
                            options.setCustomNotificationEnabled(true);
                            options.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(message, options);
                            mChatAdapter.addMsgToList(message);
                            EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                            clearMessage();
                        }
                        // The dialog is dismissed only after a 200 response; on failure it stays
                        // open so the doctor can retry.
                        dialog.dismiss();
                    } else {
                        ToastUtil.shortToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                toast(errorMsg);
            }
        }));
    }

    private void returnDialig(Context mContext, String orderId) {//拒绝
        // Confirming passes the typed reason text to returnDiagnosis along with the order id.
        ReturnDiagnosisDialog dialog = new ReturnDiagnosisDialog(mContext, "");
        dialog.setCallBack(new ReturnDiagnosisDialog.CallBack() {
            @Override
            public void cance() {
            }

            @Override
            public void sure(String text) {
                returnDiagnosis(mContext, dialog, orderId, text);
            }
        });
        dialog.show();
    }

    private void returnDiagnosis(Context mContext, ReturnDiagnosisDialog dialog, String orderId, String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("reason", text);
        // Posts order_id and reason; on code 200 it posts LIJISHANGMEN, closes the dialog and
        // finishes this screen, otherwise it shows the server message.
        RetrofitHelper.getInstance().goOrderWithdrawal(map).subscribe(new BaseObserver(mContext, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean bean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (bean.getCode() == 200) {
                        EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                        dialog.dismiss();
                        finish();
                    } else {
                        ToastUtil.shortToast(mContext, bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                toast(errorMsg);
            }
        }));
    }

    private void getCountDownTime(Long time) {
        // time is the remaining duration in milliseconds, ticking once per second.
        CountDownTimer timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    //天
                    long day = millisUntilFinished / (24 * 60 * 60 * 1000);

                    //小时
                    long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);

                    //分钟
                    long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);

                    //秒
                    long s = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
                    // Days are split off first so hour stays below 24; only hours, minutes and
                    // seconds are shown. For 5,025,000 ms left: day 0, hour 1 (3,600,000),
                    // 1,425,000 left gives min 23, and 45,000 left gives s 45.
                    consultTimeTv.setText("咨询中   " + hour + "小时" + min + "分钟" + s + "秒后结束订单");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                try {
                    // When time runs out, setView is posted to the UI thread and hides the action
                    // bars and the consult countdown.
                    ThreadUtil.runInUiThread(() -> {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Cancelling the old timer first leaves only one countdown updating consultTimeTv when the
        // detail loads more than once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = timer;
        timer.start();
    }

    final void setView() {
        try {
            // Ends the consultation on screen: the input bar, accept/reject bar, countdown and end
            // button are hidden and the keyboard is closed; bottom_action3 is left as it was.
            bottom_action.setVisibility(View.GONE);
            bottom_action2.setVisibility(View.GONE);
            consult_rela.setVisibility(View.GONE);
            ll_fish.setVisibility(View.GONE);
            CommonUtils.hideKeyboard(MessageChatActivity.this, mylinearlayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片消息
     *
     * @param file File
     */
    private void sendImageMessage(File file) {
        try {
            // The side decides the imAccount extra and the report type: 1 with the IM token for
            // "user", 2 with the doctor IM account otherwise.
            String current_user_accId = "";
            int type = 1;
            if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {//用户端
                current_user_accId = LoginUtilsManager.getInstance().getImToken();
                type = 1;
            } else {//医生端
                current_user_accId = LoginUtilsManager.getInstance().getDoctorImAccount();
                type = 2;
            }

            // Same send pattern as text: create, tag with orderID and imAccount, send with a
            // notification, then show it locally at once through handleSendMsg.
            Message message = JMessageClient.createSingleImageMessage(mTargetId, file);
            Map<String, String> extras = new HashMap<>();
            extras.put("orderID", orderID);
            extras.put("imAccount", current_user_accId);
            mConv.updateMessageExtras(message, extras);
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNotificationTitle("医上门");// 需要自定义（必填）
            options.setNotificationText("你收到一条新的消息");// 需要自定义（必填）
            options.setShowNotification(true);//接收方有通知栏提示
            options.setCustomNotificationEnabled(true);
            JMessageClient.sendMessage(message, options);
            handleSendMsg(message);
            // The server report carries a fixed image placeholder text instead of the image,
            // Base64-encoded as {"text": ...} JSON; failure only shows a toast.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", "[图片]");
            String messageContent = Base64Utils.encodingToStr(jsonObject.toString());
            int finalType = type;
            ImMessageManager.sendImMessage(this, orderID, messageContent, finalType, new ImMessageManager.MessageCallBack() {
                @Override
                public void sendMessageSuccess() {

                }

                @Override
                public void sendMessageError() {
                    toast("发送图片信息失败 售后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserOrderDetail() {
        // User-side detail: it is stored first so sendTextMessage can use it, and the layout only
        // changes for type_hc 1; other types just show content.
        ImMessageManager.getUserOrderDetail(this, orderID, new ImMessageManager.UserConsultOrderDetailCallBack() {
            @Override
            public void getUserOrderDetailSuccess(OrderDetailBean bean) {
                dataStateLayout.showContentLayout();
                try {
                    orderDetailNewBean = bean;
                    // Status 2, 3 or 4 shows the input bar; 5 shows bottom_action3 with the label
                    // that commentTv() checks to open the comment screen; 6 to 11 show a status
                    // label in bottom_action3, and other values leave the label as it was.
                    if (bean.getData().getOrder().getType_hc() == 1) {
                        if (bean.getData().getOrder().getStatus() == 2 || bean.getData().getOrder().getStatus() == 3 || bean.getData().getOrder().getStatus() == 4) {//就诊中
                            bottom_action2.setVisibility(View.GONE);
                            consult_rela.setVisibility(View.GONE);
                            bottom_action.setVisibility(View.VISIBLE);
                            ll_fish.setVisibility(View.GONE);
                        } else if (bean.getData().getOrder().getStatus() == 5) {
                            bottom_action2.setVisibility(View.GONE);
                            consult_rela.setVisibility(View.GONE);
                            bottom_action.setVisibility(View.GONE);
                            bottom_action3.setVisibility(View.VISIBLE);
                            ll_fish.setVisibility(View.GONE);
                            commentTv.setText("去评价");
                        } else {
                            bottom_action2.setVisibility(View.GONE);
                            consult_rela.setVisibility(View.GONE);
                            bottom_action.setVisibility(View.GONE);
                            ll_fish.setVisibility(View.GONE);
                            bottom_action3.setVisibility(View.VISIBLE);
                            switch (bean.getData().getOrder().getStatus()) {
                                case 6://已取消
                                    commentTv.setText("已取消");
                                    break;
                                case 7://退款中
                                    commentTv.setText("退款中");
                                    break;
                                case 8://已退款
                                    commentTv.setText("已退款");
                                    break;
                                case 9://退款失败
                                    commentTv.setText("退款失败");
                                    break;
                                case 10://完成
                                    commentTv.setText("已完成");
                                    break;
                                case 11:
                                    commentTv.setText("退款");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while laying out switches to the error view; that call is also
                    // guarded, since the callback can run while the screen is going away.
                    try {
                        dataStateLayout.showErrorLayout();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void getUserOrderDetailError(String msg) {
                try {
                    dataStateLayout.showErrorLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getDoctorOrderDetail() {
        // Doctor-side detail: stored first, then the bars, header description, patient line, ahId,
        // telPhone and countdown are filled from it, in that order.
        ImMessageManager.getDoctorOrderDetail(this, orderID, new ImMessageManager.DoctorConsultOrderDetailCallBack() {
            @Override
            public void getDoctorOrderDetailSuccess(MediaOrderDetailBean bean) {
                dataStateLayout.showContentLayout();
                try {
                    mediaOrderDetailNewBean = bean;
                    // jussageSate runs after setDoctorStateLayout, so its consult_rela setting
                    // wins: for type_hc 1 status 2 the first method shows consult_rela and the
                    // second hides it again.
                    setDoctorStateLayout(bean);
                    setDoctorDescrible(bean);
                    setPatientSex(bean);
                    // ahId is turned into a string by concatenation, so a numeric id becomes its
                    // decimal text.
                    ahId = bean.getData().getAh_id() + "";
                    telPhone = bean.getData().getMobile();
                    jussageSate(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    dataStateLayout.showErrorLayout();
                }
            }

            @Override
            public void getDoctorOrderDetailError(String msg) {
                toast(msg);
                dataStateLayout.showErrorLayout();
            }
        });
    }

    @OnClick(R.id.commentTv)
    public void commentTv() {
        // Only the label set for status 5 in getUserOrderDetail opens the comment screen; any
        // other label text makes the tap do nothing.
        if ("去评价".equals(commentTv.getText().toString().trim())) {
            startActivity(new Intent(MessageChatActivity.this, CommentActivity.class).putExtra("id", orderID).putExtra("type", "user"));
        }
    }

    private void setDoctorStateLayout(MediaOrderDetailBean bean) {

        // Shows the doctor's bars by type_hc (1 or 2) and status: 2 waits for acceptance, 4 is in
        // progress, 5 or 10 is finished, and 6 is cancelled (type_hc 1 only). A pair that matches
        // no branch leaves every view as it was. Only type_hc 2 shows the phone row in the header.
        if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 2) {//图文
            //待接单
            headLineView.setVisibility(View.VISIBLE);
            bottom_action2.setVisibility(View.VISIBLE);
            bottom_action.setVisibility(View.GONE);
            physician_visits_ll.setVisibility(View.GONE);
            ll_fish.setVisibility(View.GONE);
            consult_rela.setVisibility(View.VISIBLE);
            view.findViewById(R.id.phoneRela).setVisibility(View.GONE);
            bottom_action3.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 4) {
            //图文就诊中
            headLineView.setVisibility(View.VISIBLE);
            bottom_action2.setVisibility(View.GONE);
            bottom_action.setVisibility(View.VISIBLE);
            physician_visits_ll.setVisibility(View.VISIBLE);
            ll_fish.setVisibility(View.VISIBLE);
            consult_rela.setVisibility(View.VISIBLE);
            tvRight.setText("结束订单");
            bottom_action3.setVisibility(View.GONE);
            view.findViewById(R.id.phoneRela).setVisibility(View.GONE);

        } else if (bean.getData().getType_hc() == 1 && (bean.getData().getStatus() == 10 || bean.getData().getStatus() == 5)) {
            //图文结束
            bottom_action.setVisibility(View.GONE);
            bottom_action2.setVisibility(View.GONE);
            consult_rela.setVisibility(View.VISIBLE);
            headLineView.setVisibility(View.VISIBLE);
            ll_fish.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("查看病历");
            bottom_action3.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 6) {
            //图文已取消
            bottom_action.setVisibility(View.GONE);
            bottom_action2.setVisibility(View.GONE);
            consult_rela.setVisibility(View.VISIBLE);
            headLineView.setVisibility(View.VISIBLE);
            ll_fish.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("查看病历");
            bottom_action3.setVisibility(View.GONE);
            commentTv.setText("已取消");
        } else if (bean.getData().getType_hc() == 2 && bean.getData().getStatus() == 2) {
            //待接单
            bottom_action2.setVisibility(View.VISIBLE);
            bottom_action.setVisibility(View.GONE);
            ll_fish.setVisibility(View.GONE);
            view.findViewById(R.id.phoneRela).setVisibility(View.VISIBLE);
            consult_rela.setVisibility(View.VISIBLE);
            physician_visits_ll.setVisibility(View.GONE);
            headLineView.setVisibility(View.VISIBLE);
            bottom_action3.setVisibility(View.GONE);
            tvRight.setText("结束订单");
        } else if (bean.getData().getType_hc() == 2 && bean.getData().getStatus() == 4) {
            //就诊中
            bottom_action2.setVisibility(View.GONE);
            consult_rela.setVisibility(View.VISIBLE);
            ll_fish.setVisibility(View.VISIBLE);
            physician_visits_ll.setVisibility(View.VISIBLE);
            view.findViewById(R.id.phoneRela).setVisibility(View.VISIBLE);
            bottom_action.setVisibility(View.GONE);
            headLineView.setVisibility(View.VISIBLE);
            bottom_action3.setVisibility(View.VISIBLE);
            tvRight.setText("结束订单");
        } else if (bean.getData().getType_hc() == 2 && (bean.getData().getStatus() == 10 || bean.getData().getStatus() == 5)) {
            //视频电话结束
            bottom_action.setVisibility(View.GONE);
            bottom_action2.setVisibility(View.GONE);
            consult_rela.setVisibility(View.VISIBLE);
            headLineView.setVisibility(View.VISIBLE);
            ll_fish.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            bottom_action3.setVisibility(View.GONE);
            view.findViewById(R.id.phoneRela).setVisibility(View.VISIBLE);
            tvRight.setText("查看病历");
        }
    }

    private void jussageSate(MediaOrderDetailBean bean) {
        // Shows the countdown bar only while in progress (status 4), and starts the timer only
        // when remaining_time is above zero. The type_hc 2 finished case keeps the bar visible,
        // and unmatched pairs leave it unchanged.
        if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 2) {//图文
            consult_rela.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 4) {
            consult_rela.setVisibility(View.VISIBLE);
            if (bean.getData().getRemaining_time() > 0) {
                getCountDownTime(bean.getData().getRemaining_time());
            }
        } else if (bean.getData().getType_hc() == 1 && (bean.getData().getStatus() == 10 || bean.getData().getStatus() == 5)) {
            //图文结束
            consult_rela.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 1 && bean.getData().getStatus() == 6) {
            //图文已取消
            consult_rela.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 2 && bean.getData().getStatus() == 2) {
            consult_rela.setVisibility(View.GONE);
        } else if (bean.getData().getType_hc() == 2 && bean.getData().getStatus() == 4) {
            consult_rela.setVisibility(View.VISIBLE);
            //就诊中
            if (bean.getData().getRemaining_time() > 0) {
                getCountDownTime(bean.getData().getRemaining_time());
            }
        } else if (bean.getData().getType_hc() == 2 && (bean.getData().getStatus() == 10 || bean.getData().getStatus() == 5)) {
            //视频电话结束
            consult_rela.setVisibility(View.VISIBLE);
        }
        // The header text is set for every status, including pairs no branch matched.
        timeSecondTv.setText("问诊已开始，本次问诊可持续" + bean.getData().getConfig_service_time() + "小时");
        // getTime() is multiplied by 1000, so the server value is treated as seconds and
        // TimeFormat gets milliseconds.
        timeTv.setText("问诊时间: " + TimeFormat.getTransUtils(bean.getData().getTime() * 1000L));

    }

    private void setDoctorDescrible(MediaOrderDetailBean bean) {
        String str = "病情描述: " + bean.getData().getDescribe();
        SpannableString spanString = new SpannableString(str);
        // The grey span starts at index 5, the space after the label's colon, and runs to the end,
        // so only the label prefix keeps the default color.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content_tv.setText(spanString);
    }

    private void setPatientSex(MediaOrderDetailBean bean) {
        // Sex 1 and 2 map to the two labels; any other value keeps the unknown label.
        String sex = "未知";
        if (bean.getData().getSex() == 1) {
            sex = "男";
        } else if (bean.getData().getSex() == 2) {
            sex = "女";
        }
        patientResTv.setText(bean.getData().getName() + " " + sex + " " + bean.getData().getAge() + "岁");
    }

    private void setohtherData(MediaOrderDetailBean bean) {
        try {
            // Status 2 or 4 shows the countdown bar and starts the timer when time remains, and
            // hides the bar when it does not; any other status hides it.
            if (bean.getData().getStatus() == 4 || bean.getData().getStatus() == 2) {
                consult_rela.setVisibility(View.VISIBLE);
                if (bean.getData().getRemaining_time() > 0) {
                    getCountDownTime(bean.getData().getRemaining_time());
                } else {
                    consult_rela.setVisibility(View.GONE);

                }
            } else {
                consult_rela.setVisibility(View.GONE);
            }
            timeSecondTv.setText("问诊已开始，本次问诊可持续" + bean.getData().getConfig_service_time() + "小时");
            timeTv.setText("问诊时间: " + TimeFormat.getTransUtils(bean.getData().getTime() * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearMessage() {
        // Asks the server to clear this order's unread state, with type "1" for the user side and
        // "2" otherwise; nothing is sent when logged out or when the login type is empty.
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {//用户端
                    clearMessage(orderID, "1");
                } else {//医生端
                    clearMessage(orderID, "2");
                }
            }
        }
    }

    private void jussageLoginType() {
        // Clears unread state and fetches the order detail for the logged-in side; with no login
        // or no login type, the loading view is never replaced here.
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {//用户端
                    clearMessage(orderID, "1");
                    getUserOrderDetail();
                } else {//医生端
                    clearMessage(orderID, "2");
                    getDoctorOrderDetail();
                }
            }
        }
    }

    /**
     * Sending needs the order detail for the current side to be loaded (until then the text stays
     * in the box). Only type_hc 1 or 2 sends anything. Other values drop the text without feedback.
     */
    public void sendTextMessage(String msgContent) {
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {//用户端
                    //用户
                    if (orderDetailNewBean != null && (orderDetailNewBean.getData().getOrder().getType_hc() == 1 || orderDetailNewBean.getData().getOrder().getType_hc() == 2)) {
                        setTextMessage(msgContent, 1);
                    }
                } else {//医生端
                    //医生
                    if (mediaOrderDetailNewBean != null && (mediaOrderDetailNewBean.getData().getType_hc() == 1 || mediaOrderDetailNewBean.getData().getType_hc() == 2)) {
                        setTextMessage(msgContent, 2);
                    }
                }
            }
        }


    }

    private void doTextMessage(String msgContent, int type) {
        // Reports the text to the server as Base64 of {"text": msgContent} with the side's type (1
        // user, 2 doctor); success and failure callbacks are both empty, so a failed report is not
        // shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", msgContent);
            String messageContent = Base64Utils.encodingToStr(jsonObject.toString());
            ImMessageManager.sendImMessage(this, orderID, messageContent, type, new ImMessageManager.MessageCallBack() {
                @Override
                public void sendMessageSuccess() {

                }

                @Override
                public void sendMessageError() {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single-chat path sends with read receipts and adds the message through
     * addMsgFromReceiptToList. The chat-room path uses a plain send. The single-chat path takes
     * imAccount from the login side, and the chat-room path from getDoctorImAccount.
     */
    private void setTextMessage(String msgContent, int type) {
        try {
            if (!isChatRoom) {
                Message message = JMessageClient.createSingleTextMessage(mTargetId, msgContent);
                Map<String, String> extras = new HashMap<>();
                extras.put("orderID", orderID);
                extras.put("imAccount", "user".equals(LoginUtilsManager.getInstance().getLoginType()) ? LoginUtilsManager.getInstance().getImToken() : LoginUtilsManager.getInstance().getDoctorImAccount());
                mConv.updateMessageExtras(message, extras);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNotificationTitle("医上门");// 需要自定义（必填）
                options.setNotificationText("你收到一条新的消息");// 需要自定义（必填）
                options.setShowNotification(true);//接收方有通知栏提示
                options.setCustomNotificationEnabled(true);
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, options);
                // The server report runs before the message is added to the list, and the input
                // box is only cleared after the IM send was queued.
                doTextMessage(msgContent, type);
                mChatAdapter.addMsgFromReceiptToList(message);
                edit_text.setText("");
                if (mAtList != null) {
                    mAtList.clear();
                }
                if (forDel != null) {
                    forDel.clear();
                }
                setToBottom();
            } else {
                Message message = JMessageClient.createSingleTextMessage(mTargetId, msgContent);
                Map<String, String> extras = new HashMap<>();
                extras.put("orderID", orderID);
                extras.put("imAccount", LoginUtilsManager.getInstance().getDoctorImAccount());
                mConv.updateMessageExtras(message, extras);
                JMessageClient.sendMessage(message);
                mChatAdapter.addMsgToList(message);
                doTextMessage(msgContent, type);
                edit_text.setText("");
                setToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_chat;
    }

    private void sureEndPhysicianVisits() {
        // Confirming does not end the order here; it opens the patient data screen, and this
        // screen finishes when DOCTORCREATEPATIENTSUCCESS arrives.
        CommonDialog dialog = new CommonDialog(this, "确认结束订单?");
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {
                startActivity(new Intent(MessageChatActivity.this, PatientDataActivity.class).putExtra("id", orderID).putExtra("an_id", ahId));

            }
        });
        dialog.show();
    }

    private void endPhysicianVisits() {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig config) {
        // DOCTORCREATEPATIENTSUCCESS closes this screen; COMMENTORDERSUCCESS switches the
        // user-side bars to the finished state. Other values are ignored.
        switch (config) {
            case DOCTORCREATEPATIENTSUCCESS:
                endPhysicianVisits();
                break;
            case COMMENTORDERSUCCESS://用户端
                userFinishCommentOrder();
                break;
            default:
                break;
        }
    }

    private void userFinishCommentOrder() {
        // Matches the finished layout of getUserOrderDetail, so the user sees the completed label
        // without reloading the detail.
        bottom_action2.setVisibility(View.GONE);
        consult_rela.setVisibility(View.GONE);
        bottom_action.setVisibility(View.GONE);
        bottom_action3.setVisibility(View.VISIBLE);
        ll_fish.setVisibility(View.GONE);
        commentTv.setText("已完成");
    }

    private void clearMessage(String order_id, String type) {
        // Sends type and order_id as a JSON body without a progress dialog. On code 200 it posts
        // CLEARMESSAGESUCCESS, other codes show the server message, and network faults are silent.
        RequestBody requestBody = JSONReqParams.construct().put("type", type).put("order_id", "" + order_id).buildRequestBody();
        RetrofitHelper.getInstance().clearMessage(requestBody).subscribe(new BaseObserver(this, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    RequestBean bean = new Gson().fromJson(result.toString(), RequestBean.class);
                    if (bean.getCode() == 200) {
                        EventBus.getDefault().post(EventConfig.CLEARMESSAGESUCCESS);
                    } else {
                        toast(bean.getMsg());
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

    private void setPay(OrderListBean.DataBean.OrderBean orderBean) {
        // For type_hc 1 or 2 the title becomes the doctor's name and a greeting goes to the
        // doctor's IM account, tagged with orderID and the user's IM token. The report to the
        // server is made at once with type 1, and either outcome replaces the loading view with
        // content.
        if (orderBean.getType_hc() == 1 || orderBean.getType_hc() == 2) {//图文
            title_text.setText(orderBean.getDoctor_id().getName());
            try {
                Message message = JMessageClient.createSingleTextMessage(orderBean.getDoctor_id().getIm_account(), "你好!");
                Map<String, String> extras = new HashMap<>();
                extras.put("orderID", orderID);
                extras.put("imAccount", LoginUtilsManager.getInstance().getImToken());
                mConv.updateMessageExtras(message, extras);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNotificationTitle("医上门");// 需要自定义（必填）
                options.setNotificationText("你收到一条新的消息");// 需要自定义（必填）
                options.setShowNotification(true);//接收方有通知栏提示
                options.setCustomNotificationEnabled(true);
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, options);
                mChatAdapter.addMsgToList(message);
                edit_text.setText("");
                setToBottom();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("text", "你好!");
                String messageContent = Base64Utils.encodingToStr(jsonObject.toString());
                // Both outcomes show content, so the loading view ends whether or not the report
                // succeeded; an exception before this shows the error view instead.
                ImMessageManager.sendImMessage(MessageChatActivity.this, orderID, messageContent, 1, new ImMessageManager.MessageCallBack() {
                    @Override
                    public void sendMessageSuccess() {
                        dataStateLayout.showContentLayout();
                    }

                    @Override
                    public void sendMessageError() {
                        dataStateLayout.showContentLayout();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dataStateLayout.showErrorLayout();
            }

        }
    }

    private void setDetailPay(OrderDetailBean orderDetailBean) {
        // Only type_hc 1 sends a greeting, to the order's IM account; other types change nothing
        // here.
        if (orderDetailBean.getData().getOrder().getType_hc() == 1) {//图文
            title_text.setText(orderDetailBean.getData().getOrder().getDoctor_name());
            try {
                Message message = JMessageClient.createSingleTextMessage(orderDetailBean.getData().getOrder().getIm_account(), "你好!");
                Map<String, String> extras = new HashMap<>();
                extras.put("orderID", orderID);
                extras.put("imAccount", LoginUtilsManager.getInstance().getImToken());
                mConv.updateMessageExtras(message, extras);
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNotificationTitle("医上门");// 需要自定义（必填）
                options.setNotificationText("你收到一条新的消息");// 需要自定义（必填）
                options.setShowNotification(true);//接收方有通知栏提示
                options.setCustomNotificationEnabled(true);
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, options);
                mChatAdapter.addMsgToList(message);
                edit_text.setText("");
                // The server report waits until the IM send completes and runs whatever result
                // code comes back; only a JSON failure while building it shows the error view.
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("text", "你好!");
                            String messageContent = Base64Utils.encodingToStr(jsonObject.toString());

                            ImMessageManager.sendImMessage(MessageChatActivity.this, orderID, messageContent, 1, new ImMessageManager.MessageCallBack() {
                                @Override
                                public void sendMessageSuccess() {
                                    dataStateLayout.showContentLayout();
                                }

                                @Override
                                public void sendMessageError() {
                                    dataStateLayout.showContentLayout();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataStateLayout.showErrorLayout();
                        }
                    }
                });

                setToBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
