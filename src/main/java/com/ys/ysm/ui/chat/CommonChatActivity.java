/*
 * Runs a one-to-one JMessage chat screen tied to an order ID. It shows the conversation in a paged
 * list, with a header of order and patient details. beforeSetView builds the UI, finds or creates
 * the conversation, then requests order details for the logged-in side ("user" or otherwise).
 * Those callbacks store the detail bean, choose which bottom bars show and build the keyboard
 * panel helper. Text and image sends go first to the app server through ImMessageManager; only on
 * success is a JMessage message created, tagged with the order ID and added to the list. JMessage
 * and EventBus events feed incoming, offline, retracted and receipt updates into the same adapter.
 */
package com.ys.ysm.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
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
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ViewDistanceMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.effective.android.panel.view.panel.PanelView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.ysm.R;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.MediaOrderDetailBean;
import com.ys.ysm.bean.OrderDetailBean;
import com.ys.ysm.databinding.ActivityCommonChatBinding;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.FileUtil;
import com.ys.ysm.tool.ImMessageManager;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.TimeFormat;
import com.ys.ysm.tool.compresshelper.CompressHelper;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.dialog.ReturnDiagnosisDialog;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.Base64Utils;
import com.ys.ysm.ui.chat.adepter.ChattingListAdapter;
import com.ys.ysm.ui.chat.entity.Event;
import com.ys.ysm.ui.chat.entity.EventType;
import com.ys.ysm.ui.chat.util.CommonUtils;
import com.ys.ysm.ui.chat.util.SharePreferenceManager;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.chat.view.TipView;
import com.ys.ysm.ui.chat.view.bean.TipItem;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * chat页面
 */
public class CommonChatActivity extends BaseActivity {
    /**
     * Created by initView through data binding. Every other view access goes through it, so
     * nothing that touches views may run before initView.
     */
    ActivityCommonChatBinding mBinding;
    /**
     * Built once, lazily, by initPanel after order details arrive; it stays null until then.
     */
    PanelSwitchHelper mHelper;
    /**
     * The activity itself, set in beforeSetView and used as the context for the long-press menu
     * and the clipboard.
     */
    private Activity mContext;
    private ChattingListAdapter mChatAdapter;
    /**
     * Holds the activity only weakly and receives the delayed page-refresh message posted by the
     * list's pull-down.
     */
    private final UIHandler mUIHandler = new UIHandler(this);
    /**
     * The what-code that the pull-down posts and UIHandler matches to finish loading an earlier
     * page.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    /**
     * Extra height reported to the panel helper's distance measurer for the view tagged
     * "recycler_view"; nothing in this class changes it from 0.
     */
    private int unfilledHeight = 0;
    private static final String TAG = "AAA";
    /**
     * The conversation on screen. Sending, tagging, deleting and retracting messages all go
     * through it. It stays null on the chat room path, where initData is not run.
     */
    private Conversation mConv;
    private UserInfo mMyInfo;
    /**
     * Only ever set to true in this class; onResume and the incoming and offline handlers check it
     * before matching a conversation.
     */
    private boolean mIsSingle = true;
    /**
     * Set when the intent's conversationType is chatroom. It skips initData, turns off long-press
     * menus and selects the plain-send branch in the text senders.
     */
    private boolean isChatRoom = false;
    /**
     * With mTargetAppKey it identifies the peer: incoming and offline messages are shown only when
     * both values match the sender's user name and app key.
     */
    private String mTargetId;
    private String mTargetAppKey;
    /**
     * The conv_title extra. Besides labelling the title bar, it is passed as the user name
     * whenever an outgoing single message is created.
     */
    private String mTitle;
    private List<UserInfo> mAtList;
    private boolean mAtAll = false;
    /**
     * Cleared after each successful single-chat text send.
     */
    private List<UserInfo> forDel = new ArrayList<UserInfo>();

    /**
     * Views inside the chat header. initHeadView rebinds them each time initData inflates a new
     * header, and the order detail callbacks fill them.
     */
    private TextView content_tv;
    private TextView timeTv;
    private TextView patientResTv;
    private LinearLayout physician_visits_ll;
    private TextView timeSecondTv;
    private TextView telPhoneTv;
    private TextView query_all_tv;
    private TextView query_data_tv;


    /**
     * Intent extra keys for the peer's user name and app key, read in initData and again in
     * onResume.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * Read from the "id" extra before the chat is set up, because the adapter, the order detail
     * requests and every message tag use it. It stays empty when the extra is absent.
     */
    private String orderID = "";   //订单 id
    /**
     * The header view from getHeadView; it is replaced on every initData call and added to the
     * list by setDoctorStateLayout.
     */
    private View view = null;

    /**
     * Filled from the doctor order detail. telPhone enables the header call button, ahId is passed
     * to the health records screen, and isCase keeps -1 until details load.
     */
    private String telPhone = "";
    private String ahId = "";
    private int isCase = -1;


    /**
     * Registers for JMessage and EventBus events, then sets up views in a fixed order. initView
     * must run first because it creates mBinding. orderID is read before initChat because initData
     * hands it to the adapter and to the order detail requests. The isRegistered check stops
     * EventBus from throwing on a second registration of the same subscriber.
     */
    @Override
    protected void beforeSetView() {
        // 注册
        JMessageClient.registerEventReceiver(this);
        // 检查是否注册了 订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // 订阅者 注册
            EventBus.getDefault().register(this);
        }

        mContext = this;

        initView();

        initPickView();//初始化选择图片view


        // Without an "id" extra, orderID stays empty and the second bottom action bar is hidden.
        if (getIntent().getStringExtra("id") != null) {
            //工单id
            orderID = getIntent().getStringExtra("id");
        } else {
            mBinding.bottomAction2.setVisibility(View.GONE);
        }
        initDataList();//触摸列表时隐藏键盘

        initChat();

        initClick();

        buttonClick();

        setToBottom();
    }

    /**
     * Lets the default back handling run first. returnBtn then saves the draft, resets the unread
     * count, may delete an empty conversation, and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnBtn();
    }

    /**
     * The return-order button opens the reason dialog and the receive button opens the confirm
     * dialog; both read orderID at the moment of the click.
     */
    private void buttonClick() {
        mBinding.returnTv.setOnClickListener(view -> {
            returnDialig(this, orderID);

        });
        mBinding.receiveTv.setOnClickListener(view -> {

            receiveDialog(this, orderID);

        });
    }


    /**
     * Reports the same layout that initView binds through DataBindingUtil.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_chat;
    }


    /**
     * Unregisters both event sources registered in beforeSetView. It also cancels any running
     * countdown so its ticks stop writing to the consult time view.
     */
    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);//解绑
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void initChat() {

        // For a chat room only the room ID is kept, as a string, with 0 when the chatRoomId extra
        // is missing. initData is skipped, so no conversation, adapter or header is created on
        // this path. Any other or missing conversationType goes through initData.
        ConversationType conversationType = (ConversationType) getIntent().getSerializableExtra("conversationType");
        if (null != conversationType && conversationType == ConversationType.chatroom) {
            mTargetId = String.valueOf(getIntent().getLongExtra("chatRoomId", 0));
            isChatRoom = true;

        } else {
            initData();  //初始化数据

        }

    }

    /**
     * Sets a dark status bar font with ImmersionBar and binds the content layout; mBinding is null
     * until this returns.
     */
    private void initView() {
        ImmersionBar.with(CommonChatActivity.this).statusBarDarkFont(true, 0.2f).init();


        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_common_chat);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Builds the PanelSwitchHelper only once, so repeated order detail loads reuse it. Focusing
     * the input or raising the keyboard scrolls the list to the bottom. Showing a panel marks
     * photoSelectImg selected only when that panel is panel_emotion. Raising the keyboard or
     * hiding everything clears the mark.
     */
    private void initPanel() {
        if (null == mHelper) {
            mHelper = new PanelSwitchHelper.Builder(CommonChatActivity.this)
                    // 可选]键盘状态监听
                    .addKeyboardStateListener((show, height) ->
                            Log.d(TAG, "系统键盘是否可见 : " + show + " 高度为：" + height))
                    // 可选]输入框焦点监听
                    .addEditTextFocusChangeListener((v, hasFocus) -> {
                        Log.d(TAG, "输入框是否获得焦点 : " + hasFocus);
                        if (hasFocus) {
                            setToBottom();
                        }
                    })
                    // 可选]view的点击监听
                    .addViewClickListener(v -> {    //监听View的点击 （除了获取输入框焦点事件）
                        v.getId();
                        Log.d(TAG, "点击了View : " + v);
                    })
                    // 可选]panel的切换监听
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            Log.d(TAG, "唤起系统输入法");
                            mBinding.photoSelectImg.setSelected(false);
                            setToBottom();
                        }

                        @Override
                        public void onNone() {
                            Log.d(TAG, "隐藏所有面板");
                            mBinding.photoSelectImg.setSelected(false);
                        }

                        @Override
                        public void onPanel(IPanelView view) {
                            Log.d(TAG, "唤起面板 : " + view);
                            if (view instanceof PanelView) {
                                mBinding.photoSelectImg.setSelected(((PanelView) view).getId() == R.id.panel_emotion);
                                setToBottom();

                            }
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (panelView instanceof PanelView) {
                                ((PanelView) panelView).getId();
                            }

                        }
                    })
                    //可选]自定义未填充高度，一般用于适配各种非正常操作，
                    .addDistanceMeasurer(new ViewDistanceMeasurer() {
                        // Tells the helper how much of the view tagged recycler_view is unfilled,
                        // taken from the unfilledHeight field.
                        @Override
                        public int getUnfilledHeight() {
                            return unfilledHeight;
                        }

                        @Override
                        public String getViewTag() {
                            return "recycler_view";
                        }
                    })
                    // 可选]打印log信息
                    .logTrack(true)
                    .build();
        }
    }


    /**
     * 初始化，获取传过来的targetId, targetAppKey, 然后获取或创建相应的会话
     */
    private void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra(TARGET_ID);
        mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);
        mTitle = intent.getStringExtra("conv_title");
        mMyInfo = JMessageClient.getMyInfo();

        mBinding.titleText.setText(mTitle);

        // An empty target leaves mConv as it was, which is null on the first call, and the adapter
        // below is still built with that value.
        if (!TextUtils.isEmpty(mTargetId)) {
            mIsSingle = true;
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            if (null == mConv) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }

        }

        //初始化消息列表
        mChatAdapter = new ChattingListAdapter(this, mConv, longClickListener, orderID);
        // A fresh adapter replaces any earlier one each time initData runs, including the re-run
        // from onResume. The long-click listener passed to it is already set, because instance
        // field initializers run at construction, before beforeSetView.
        mBinding.recyclerView.setAdapter(mChatAdapter);
        // Pulling down schedules REFRESH_LAST_PAGE one second later; UIHandler then ends the
        // pull-down and repositions the list around the earlier page.
        mBinding.recyclerView.setOnDropDownListener(() -> {
            mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
        });

        // A new header is inflated and bound on each call, so text set by an earlier detail load
        // is not carried over. The list receives the header later, in setDoctorStateLayout.
        view = getHeadView();

        initHeadView();
        //获取医生 或者 患者详情
        jussageLoginType();
        setToBottom();

    }

    /**
     * 初始化HeadView
     */
    private void initHeadView() {
        // Binds the header's views and clicks; timeTv is looked up with an ID from the
        // com.im.marqueeview R class. The call button acts only once telPhone holds a number. The
        // two query links open the order detail with orderID and the health records screen with
        // ahId and type "type".
        content_tv = view.findViewById(R.id.content_tv);
        timeTv = view.findViewById(com.im.marqueeview.R.id.timeTv);
        patientResTv = view.findViewById(R.id.patientResTv);
        physician_visits_ll = view.findViewById(R.id.physician_visits_ll);
        timeSecondTv = view.findViewById(R.id.timeSecondTv);
        telPhoneTv = view.findViewById(R.id.telPhoneTv);
        query_all_tv = view.findViewById(R.id.query_all_tv);
        query_data_tv = view.findViewById(R.id.query_data_tv);
        telPhoneTv.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(telPhone))
                requestPhone(this, telPhone);
        });
        query_all_tv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MediaOrderDetailActivity.class).putExtra("id", orderID);
            startActivity(intent);
        });
        query_data_tv.setOnClickListener(v -> {
            Intent intent = new Intent(this, HealthRecordsActivity.class).putExtra("type", "type")
                    .putExtra("id", ahId);
            startActivity(intent);
        });
    }


    /**
     * 申请拨打电话权限
     */

    private void requestPhone(Context context, String doctor_mobile) {

        // requestEach emits one Permission per requested permission, and only CALL_PHONE is
        // requested, so the callback runs once. When granted, a confirmation dialog is shown with
        // the number; otherwise a toast says the call permission is off.
        new RxPermissions((Activity) context)
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        playPhone(context, doctor_mobile);
                    } else {
                        ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                    }
                });

    }

    private void playPhone(Context context, String phone) {
        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(context, "是否拨打电话?", phone);
        mobilePhoneDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void sure() {

            }

            @Override
            public void cance() {

            }
        });
        mobilePhoneDialog.show();
    }

    private View getHeadView() {
        // Inflates chat_head_layout with no parent, so the root's XML layout parameters are not
        // applied at inflation time.
        LayoutInflater inflater = LayoutInflater.from(this);
        //加载head对应的xml布局文件
        View headView = inflater.inflate(R.layout.chat_head_layout, null);
        return headView;
    }

    //滚动到列表最下面
    public void setToBottom() {
        // Clears list focus, then posts the scroll so it runs after any layout or adapter change
        // queued in the same main-thread turn. With an adapter count of 12 it selects position 11.
        // Nothing happens while no adapter is set.
        mBinding.recyclerView.clearFocus();
        mBinding.recyclerView.post(() -> {
            if (mBinding.recyclerView.getAdapter() != null) {
                mBinding.recyclerView.setSelection(mBinding.recyclerView.getAdapter().getCount() - 1);
            }
        });

    }

    /**
     * Hands an outgoing message to the adapter's send path, then scrolls down. The image senders
     * use it after the server accepts an image.
     */
    private void handleSendMsg(Message msg) {
        // 将新的消息显示到聊天界面
        mChatAdapter.setSendMsgs(msg);
        // 发送后滑动到底部
        setToBottom();
    }

    private void initClick() {
        mBinding.llFish.setOnClickListener(v -> {


        });
        // 返回按钮
        mBinding.llBack.setOnClickListener(v -> {
            // Finishes directly, without the draft and unread handling that returnBtn runs on
            // system back.
            finish();
        });
        // 相册选择框
        mBinding.picRela.setOnClickListener(v -> {
            openAlbum();


        });
        // 发送文本按钮
        mBinding.llSend.setOnClickListener(v -> {
            // An empty draft shows a toast and stops; any other text goes through sendMessage's
            // order detail check.
            String draft = mBinding.editText.getText().toString();
            //判断信息是否为空
            if (TextUtils.isEmpty(draft)) {
                ToastUtil.shortToast(this, "请输入聊天内容");
                return;
            }

            if (draft.equals("")) {
                return;
            }

            sendMessage(draft);


        });


    }

    /**
     * When logged in with a login type, sending needs the matching order detail: "user" needs
     * orderDetailNewBean and any other type needs mediaOrderDetailNewBean. A missing one shows a
     * retry toast. When logged out or with an empty type the check is skipped, but sendTextMessage
     * then sends nothing, because it runs the same login test.
     */
    public void sendMessage(String mentionName) {
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                    if (orderDetailNewBean == null) {
                        toast("数据异常不支持发送，请稍候重试~");
                        return;
                    }
                } else {
                    if (mediaOrderDetailNewBean == null) {
                        toast("数据异常不支持发送，请稍候重试~");
                        return;
                    }
                }
            }
        }
        sendTextMessage(mentionName);
    }

    /**
     * 触摸消息列表时获取焦点并隐藏键盘
     */
    public void initDataList() {
        // Moving focus onto the list takes it off the input before the keyboard is hidden.
        // Returning false leaves the touch to the list, so scrolling and clicks still work.
        mBinding.recyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            mBinding.recyclerView.setFocusable(true);
            mBinding.recyclerView.setFocusableInTouchMode(true);
            mBinding.recyclerView.requestFocus();
            CommonUtils.hideKeyboard(this, mBinding.chatview);
            return false;
        });
    }

    /**
     * Tells JMessage which single conversation is in view when the target extra is present;
     * onPause leaves it. Any messages listed in BaseApplication.ids are dropped from the adapter,
     * which is then refreshed.
     */
    @Override
    protected void onResume() {
        String str = getIntent().getStringExtra(TARGET_ID);
        if (mIsSingle && str != null) {
            String appKey = getIntent().getStringExtra(TARGET_APP_KEY);
            JMessageClient.enterSingleConversation(str, appKey);
        }
        if (null != mChatAdapter && null != BaseApplication.ids && BaseApplication.ids.size() > 0) {
            for (Message msg : BaseApplication.ids) {
                mChatAdapter.removeMessage((msg));
            }
        }
        if (null != mChatAdapter) {
            mChatAdapter.notifyDataSetChanged();
        }
        // The shared preference flag forces initData to run again for non chat rooms and is then
        // cleared, so each setting triggers one reload.
        boolean isOpen = SharePreferenceManager.getIsOpen();
        if (isOpen) {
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
        // Pairs with enterSingleConversation in onResume.
        JMessageClient.exitConversation();
    }

    /**
     * 命令类消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandNotificationEvent event) {
        // Only single-target commands are read. The message text is parsed as JSON and
        // content.message is read; bad JSON or a missing key throws JSONException, which is
        // logged.
        CommandNotificationEvent.Type type = event.getType();
        if (type.equals(CommandNotificationEvent.Type.single)) {
            String msg = event.getMsg();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject content = jsonObject.getJSONObject("content");
                        String message = content.getString("message");
                        TextUtils.isEmpty(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * 聊天室消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatRoomMessageEvent event) {

        // Chat room messages are appended as a batch. The adapter null check matters because the
        // chat room path never runs initData.
        List<Message> msgs = event.getMessages(); //获取到聊天室消息

        if (null != mChatAdapter) {
            mChatAdapter.addMsgListToList(msgs);
        }

    }

    /**
     * 聊天室通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatRoomNotificationEvent event) {
        try {
            // Only admin add and remove notices are handled. For each affected user, an
            // EventNotificationContent is built through its non-public no-argument constructor and
            // its inherited contentType field is set by reflection. A text such as "你被设置成管理员" or
            // "<nickname>被取消管理员" is then stored under "msg".
            ChatRoomNotificationEvent.Type type = event.getType();

            Constructor<EventNotificationContent> declaredConstructor = EventNotificationContent.class.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            final List<Message> msgList = new ArrayList<>();

            switch (type) {
                case add_chatroom_admin:
                case del_chatroom_admin:
                    // The user list arrives asynchronously, and it is used only when the status
                    // code is 0.
                    event.getTargetUserInfoList(new GetUserInfoListCallback() {
                        @Override
                        public void gotResult(int i, String s, List<UserInfo> list) {
                            if (0 == i) {
                                for (UserInfo info : list) {
                                    try {
                                        EventNotificationContent content = declaredConstructor.newInstance();
                                        Field contentType = content.getClass().getSuperclass().getDeclaredField("contentType");
                                        contentType.setAccessible(true);
                                        contentType.set(content, ContentType.eventNotification);
                                        // The current user shows as "你"; others show their
                                        // nickname, or their user name when the nickname is empty.
                                        String showName = info.getUserID() == JMessageClient.getMyInfo().getUserID() ?
                                                "你" : TextUtils.isEmpty(info.getNickname()) ? info.getUserName() : info.getNickname();
                                        String ss = showName + (type == ChatRoomNotificationEvent.Type.add_chatroom_admin ? "被设置成管理员" : "被取消管理员");
                                        content.setStringExtra("msg", ss);

                                        // Messages are created only while a conversation exists. A
                                        // reflection or creation failure for one user is logged
                                        // and that user is skipped. The batch is added once, after
                                        // the loop.
                                        if (mConv != null) {
                                            Message msg = mConv.createSendMessage(content);
                                            msgList.add(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (msgList.size() > 0) {
                                    mChatAdapter.addMsgListToList(msgList);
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only single messages whose sender user name and app key both match this chat are shown.
        // A message with the same ID as the adapter's last message is treated as an update to a
        // row already shown, so the list is refreshed instead of gaining a duplicate.
        final Message msg = event.getMessage();
        runOnUiThread(() -> {
            if (msg.getTargetType() == ConversationType.single) {
                UserInfo userInfo = (UserInfo) msg.getTargetInfo();
                String targetID = userInfo.getUserName();
                String appKey = userInfo.getAppKey();
                if (mIsSingle) {
                    if (targetID.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        if (null != lastMsg && msg.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {

                            mChatAdapter.addMsgToList(msg);
                        }
                    }
                }
            }
        });
    }


    /**
     * 撤回消息的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRetractEvent event) {
        // Passes the retracted message to delMsgRetract, the same adapter call the local retract
        // menu makes on success.
        Message retractedMessage = event.getRetractedMessage();
        mChatAdapter.delMsgRetract(retractedMessage);
    }


    /**
     * 消息已读事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Each receipt meta carries a server message ID and its remaining unread count, which the
        // adapter applies to the matching row.
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> list = event.getMessageReceiptMetas();
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : list) {
            long serverMsgId = meta.getServerMsgId();
            int unReceiptCnt = meta.getUnReceiptCnt();
            mChatAdapter.setUpdateReceiptCount(serverMsgId, unReceiptCnt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineMessageEvent event) {
        // Matches the peer the same way as live messages, using the conversation's target.
        // setToBottom posts its scroll, so although it is called first, the scroll runs after this
        // handler has added the list.
        Conversation conversation = event.getConversation();
        if (conversation.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            String targetID = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (mIsSingle) {
                if (targetID.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                    List<Message> newMessageList = event.getOfflineMessageList(); //获取离线消息列表
                    if (null != newMessageList && newMessageList.size() > 0) {
                        setToBottom();
                        mChatAdapter.addMsgListToList(newMessageList);
                    }
                }
            }
        }
    }

    /**
     * 返回按钮 判断草稿有没有内容并发送事件
     */
    private void returnBtn() {
        // Resets the unread count, leaves the conversation, and posts the trimmed input as a draft
        // event for this conversation. When the conversation holds no messages, it is deleted and
        // published through BaseApplication.delConversation; otherwise that field is left null.
        // Any exception, such as mConv being null, is logged and the activity still finishes.
        try {
            mConv.resetUnreadCount();
            JMessageClient.exitConversation();  // 告诉消息到达时不需要再发送通知了
            // 草稿判断
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.draft)
                    .setConversation(mConv)     //设置会话
                    .setDraft(mBinding.editText.getText().toString().trim())
                    .build());
            BaseApplication.delConversation = null;
            //没有消息时从会话列表中删除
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
     * The shared ImagePicker instance, set up in initPickView for multi-select with a camera entry
     * and no cropping.
     */
    private ImagePicker imagePicker;

    private void initPickView() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setMultiMode(true);                         //多选模式
        imagePicker.setCrop(false);                             //不裁剪
    }

    /**
     * AlbumList holds the paths from the last pick, after compression. openAlbum empties it, so
     * the limit passed to the picker is always albumMax, 9.
     */
    private int albumMax = 9;
    List<String> AlbumList = new ArrayList<>();

    /*
     * 相册选择
     * */
    private void openAlbum() {

        if (AlbumList.size() > 0) {
            AlbumList.clear();
        }
        imagePicker.setSelectLimit(albumMax - AlbumList.size());
        Intent intent = new Intent(CommonChatActivity.this, ImageGridActivity.class);
        // The result comes back through onActivityResult to handResult under REQUEST_ALMUM_SELECT.
        startActivityForResult(intent, REQUEST_ALMUM_SELECT);

    }

    /**
     * The request code handResult matches; a result under any other code is ignored.
     */
    public static final int REQUEST_ALMUM_SELECT = 4369; //本地选择


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handResult(requestCode, resultCode, data);

    }

    // 后处理结果
    public void handResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode RESULT_CODE_ITEMS with a non-empty EXTRA_RESULT_ITEMS list is handled. Cancelling
        // or any other code leaves AlbumList untouched and sends nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null) {
                ArrayList<ImageItem> images_select = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images_select && images_select.size() > 0) {
                    if (requestCode == REQUEST_ALMUM_SELECT) {
                        /*储存图片*/
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                        if (null != images) {
                            for (ImageItem imageItem : images) {
                                // Images whose FileUtil size is below 500 are kept as they are.
                                // Larger ones are kept only when the path contains ".gif";
                                // otherwise they are compressed with CompressHelper and the
                                // compressed file's path is stored. Picking a small photo, a large
                                // GIF and a large JPEG gives two original paths, one compressed
                                // path and three image sends.
                                if (FileUtil.getFileSize(imageItem.path) < 500) {
                                    AlbumList.add(imageItem.path);
                                } else {
                                    if (imageItem.path.contains(".gif")) {
                                        AlbumList.add(imageItem.path);
                                    } else {
                                        File actualImage = new File(imageItem.path);
                                        File compressedImg = CompressHelper.getDefault(BaseApplication.context).compressToFile(actualImage);
                                        AlbumList.add(compressedImg.getAbsolutePath());
                                    }
                                }
                            }
                        }

                        // sendImage sends one message per collected path.
                        if (AlbumList.size() > 0) {
                            //发送图片
                            sendImage();
                        } else {
                            toast("请上传图片");
                        }
                    }
                }
            }
        }
    }


    /*
     * 接单
     * */
    private void receiveDialog(Context context, String order_id) {
        // Confirming calls receive with the dialog, which stays open until the request succeeds.
        CommonDialog commonDialog = new CommonDialog(context, "是否接单");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                receive(order_id, context, commonDialog);
            }

            @Override
            public void cance() {

            }
        });
        commonDialog.show();
    }

    /**
     * Posts order_id to the receive endpoint. On code 200, a greeting naming the doctor is created
     * for mTitle as user name, tagged with orderID, sent and added to the list. An order event is
     * then posted, details are fetched again so the layout follows the new status, and the dialog
     * closes. Other codes toast the server message and leave the dialog open.
     */
    private void receive(String order_id, Context context, CommonDialog commonDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        RetrofitHelper.getInstance().goOrder_receiving(map).subscribe(new BaseObserver(context, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (bean.getCode() != 200) {
                        ToastUtil.shortToast(context, bean.getMsg());
                        return;
                    }
                    Message message = JMessageClient.createSingleTextMessage(mTitle, "你好!我是" + LoginUtilsManager.getInstance().getDoctorName() + ",请问有什么我可以帮你的？");
                    mConv.updateMessageExtra(message, "orderID", order_id);
                    JMessageClient.sendMessage(message);

                    // 将新的消息显示到聊天界面
                    mChatAdapter.addMsgToList(message);
                    EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                    jussageLoginType();
                    commonDialog.dismiss();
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


    /**
     * 退单
     */
    private void returnDialig(Context context, String order_id) {
        // The dialog hands back the reason text entered, which is sent together with the order ID.
        ReturnDiagnosisDialog returnDiagnosisDialog = new ReturnDiagnosisDialog(context, "");
        returnDiagnosisDialog.setCallBack(new ReturnDiagnosisDialog.CallBack() {

            @Override
            public void sure(String content) {

                returnDiagnosis(context, returnDiagnosisDialog, order_id, content);


            }

            @Override
            public void cance() {

            }
        });
        returnDiagnosisDialog.show();
    }

    /**
     * Sends order_id and reason. On code 200 it posts the same order event as receive, closes the
     * dialog and finishes the activity; other codes toast the server message.
     */
    private void returnDiagnosis(Context context, ReturnDiagnosisDialog returnDiagnosisDialog, String order_id, String cancel_reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("reason", cancel_reason);
        RetrofitHelper.getInstance().goOrderWithdrawal(map).subscribe(
                new BaseObserver(context, true, new ResponseCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (bean.getCode() != 200) {
                                ToastUtil.shortToast(context, bean.getMsg());
                                return;
                            }
                            EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                            returnDiagnosisDialog.dismiss();

                            finish();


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
     * Requests the doctor order detail with the current location as "lon,lat". It then fills the
     * header text and consult timer the way getDoctorOrderDetail's helpers do. Non-200 codes toast
     * the server message.
     */
    private void getOrderDetail() {
        HashMap hashMap = new HashMap();
        hashMap.put("order_id", orderID);
        hashMap.put("coordinate", String.valueOf(UserLocationManager.instance().getLon()) + "," + String.valueOf(UserLocationManager.instance().getLat()));
        RetrofitHelper.getInstance().getDoctorOrderDetail(hashMap).subscribe(new BaseObserver(CommonChatActivity.this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    RequestBean bean = new Gson().fromJson(o.toString(), RequestBean.class);
                    if (bean.getCode() != 200) {
                        toast(bean.getMsg());
                        return;
                    }
                    MediaOrderDetailBean data = new Gson().fromJson(o.toString(), MediaOrderDetailBean.class);

                    isCase = data.getData().getIs_case();
                    String content = "病情描述: " + data.getData().getDescribe();
                    SpannableString str = new SpannableString(content);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF999999"));
                    // The label "病情描述: " is six characters long and the span starts at index 5, so
                    // the label through the colon keeps the default colour and grey runs from the
                    // space to the end. For the description "头痛" the text is 8 characters and
                    // indices 5 to 7 are grey.
                    str.setSpan(span, 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    content_tv.setText(str);
                    ahId = data.getData().getAh_id() + "";

                    timeTv.setText("问诊时间: " + TimeFormat.getTransUtils(data.getData().getTime() * 1000));
                    String sex = "";
                    if (data.getData().getSex() == 1) {
                        sex = "男";
                    } else if (data.getData().getSex() == 2) {
                        sex = "女";
                    } else {
                        sex = "未知";
                    }


                    patientResTv.setText(data.getData().getName() + " " + sex + " " + data.getData().getAge() + "岁");
                    telPhone = data.getData().getMobile();

                    if (data.getData().getStatus() == 4) {
                        mBinding.consultRela.setVisibility(View.VISIBLE);
                        if (data.getData().getRemaining_time() != 0) {
                            getCountDownTime(data.getData().getRemaining_time());
                        } else {
                            mBinding.consultTimeTv.setText("咨询中   0小时0分钟0秒后结束订单");
                        }
                    } else {
                        mBinding.consultRela.setVisibility(View.GONE);
                    }
                    timeSecondTv.setText("问诊已开始，本次问诊可持续" + data.getData().getConfig_service_time() + "小时");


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
     * Cancels any earlier timer first, so a reload does not leave two timers writing the same
     * view; ticks arrive once a second.
     */
    private void getCountDownTime(Long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into day, hour, minute and second parts and
                // shows the hour, minute and second. For 3,725,000 ms: day 0, hour 1, minute
                // (3,725,000 mod 3,600,000) / 60,000 = 2, second (3,725,000 − 3,600,000 − 120,000)
                // / 1000 = 5, giving "1小时2分钟5秒".
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
                long s = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
                mBinding.consultTimeTv.setText("咨询中   " + hour + "小时" + min + "分钟" + s + "秒后结束订单");
            }

            @Override
            public void onFinish() {

                // When the time runs out, both bottom action bars are hidden.
                mBinding.bottomAction.setVisibility(View.GONE);
                mBinding.bottomAction2.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    /**
     * Applies the same order detail check as sendMessage, then sends each collected path as its
     * own image message, each making a separate server call.
     */
    public void sendImage() {
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                    if (orderDetailNewBean == null) {
                        toast("数据异常不支持发送，请稍候重试~");
                        return;
                    }
                } else {
                    if (mediaOrderDetailNewBean == null) {
                        toast("数据异常不支持发送，请稍候重试~");
                        return;
                    }
                }
            }
        }
        if (null != AlbumList) {
            if (AlbumList.size() > 0) {
                for (String path : AlbumList) {
                    sendImgMessage(new File(path));
                }
            } else {
                toast("请上传图片");
            }

        }
    }

    /**
     * Expects the bean that sendImage checked to be non-null. Only order types (type_hc) 1 and 2
     * send; any other type sends nothing. The "user" side goes through doUserMessage and the other
     * side through doDoctorMessage, both with the placeholder text "[图片]".
     */
    public void sendImgMessage(File imageContent) {
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                    if (orderDetailNewBean.getData().getOrder().getType_hc() == 1 || orderDetailNewBean.getData().getOrder().getType_hc() == 2) {
                        String pic_content = "[图片]";
                        // 先通过接口发送，成功后再发送极光消息
                        doUserMessage(imageContent, pic_content);
                    }


                } else {
                    if (mediaOrderDetailNewBean.getData().getType_hc() == 1 || mediaOrderDetailNewBean.getData().getType_hc() == 2) {
                        String pic_content = "[图片]";
                        // 先通过接口发送，成功后再发送极光消息
                        doDoctorMessage(imageContent, pic_content);
                    }

                }
            }
        }


    }

    /**
     * Sends {"text":"[图片]"} to the server, encoded by Base64Utils.encodingToStr, with the value 2.
     * On success, a JMessage image message for mTitle is created, tagged with orderID and passed
     * to handleSendMsg. A missing file throws FileNotFoundException, which is logged, and nothing
     * is added.
     */
    private void doDoctorMessage(File imageContent, String pic_content) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", pic_content);
            String textContent = Base64Utils.encodingToStr(jsonObject.toString());

            ImMessageManager.sendImMessage(this, orderID, textContent, 2, new ImMessageManager.MessageCallBack() {

                @Override
                public void sendMessageSuccess() {

                    Message imageMessage = null;
                    try {
                        imageMessage = JMessageClient.createSingleImageMessage(mTitle, imageContent);
                        mConv.updateMessageExtra(imageMessage, "orderID", orderID);

                        handleSendMsg(imageMessage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void sendMessageError() {
                    toast("发送图片信息失败 售后重试");

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as doDoctorMessage, but encodes with encodingToPicStr and passes the
     * value 1.
     */
    private void doUserMessage(File imageContent, String pic_content) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", pic_content);
            String textContent = Base64Utils.encodingToPicStr(jsonObject.toString());
            ImMessageManager.sendImMessage(this, orderID, textContent, 1, new ImMessageManager.MessageCallBack() {
                @Override
                public void sendMessageSuccess() {

                    Message imageMessage = null;
                    try {
                        imageMessage = JMessageClient.createSingleImageMessage(mTitle, imageContent);
                        mConv.updateMessageExtra(imageMessage, "orderID", orderID);

                        handleSendMsg(imageMessage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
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
     * Stores the user order detail, which unblocks sending. Order types 1 and 2 both hide the
     * second action bar, the consult bar and llFish, and show the main bottom bar; other types
     * leave visibility as it is. The panel helper is built afterwards, unless an exception from
     * the detail data skips that step.
     */
    private void getUserOrderDetail() {
        ImMessageManager.getUserOrderDetail(this, orderID, new ImMessageManager.UserConsultOrderDetailCallBack() {
            @Override
            public void getUserOrderDetailSuccess(OrderDetailBean object) {
                try {
                    orderDetailNewBean = object;
                    if (object.getData().getOrder().getType_hc() == 1) {
                        mBinding.bottomAction2.setVisibility(View.GONE);
                        mBinding.consultRela.setVisibility(View.GONE);
                        mBinding.bottomAction.setVisibility(View.VISIBLE);
                        mBinding.llFish.setVisibility(View.GONE);
                        forChatListRv();

                    } else if (object.getData().getOrder().getType_hc() == 2) {
                        mBinding.bottomAction2.setVisibility(View.GONE);
                        mBinding.consultRela.setVisibility(View.GONE);
                        mBinding.bottomAction.setVisibility(View.VISIBLE);
                        mBinding.llFish.setVisibility(View.GONE);
                        forChatListRv();

                    }
                    //初始化键盘和面板切换
                    initPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void getUserOrderDetailError(String errorStr) {

            }
        });
    }


    /**
     * The bean is stored before any view work, so sending is unblocked even if a later step
     * throws. The remaining steps set the layout, header text, phone, record ID and countdown.
     */
    private void getDoctorOrderDetail() {

        ImMessageManager.getDoctorOrderDetail(this, orderID, new ImMessageManager.DoctorConsultOrderDetailCallBack() {
            @Override
            public void getDoctorOrderDetailSuccess(MediaOrderDetailBean object) {
                try {
                    mediaOrderDetailNewBean = object;
                    setDoctorStateLayout(object);

                    isCase = object.getData().getIs_case();

                    setDoctorDescrible(object);

                    setPatientSex(object);

                    ahId = object.getData().getAh_id() + "";
                    telPhone = object.getData().getMobile();

                    setohtherData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void getDoctorOrderDetailError(String msg) {
                toast(msg);
            }
        });
    }

    /*
     * 根据订单类型和状态设置布局
     * */
    private void setDoctorStateLayout(MediaOrderDetailBean object) {
        // Chooses the layout from order type and status. Status 2, for either type, adds the
        // header, shows the second action bar, and hides the main bar, visits block, llFish,
        // consult bar and phone row. Status 4 removes and re-adds the header so it appears once
        // even after a reload. It shows the main bar, llFish, consult bar and visits block, and
        // shows the phone row only for type 2. Other combinations change nothing, but the panel
        // helper is still built.
        if (object.getData().getType_hc() == 1 && object.getData().getStatus() == 2) {
            forChatListRv();
            mBinding.recyclerView.addHeaderView(view);
            mBinding.bottomAction2.setVisibility(View.VISIBLE);
            mBinding.bottomAction.setVisibility(View.GONE);
            physician_visits_ll.setVisibility(View.GONE);
            mBinding.llFish.setVisibility(View.GONE);
            mBinding.consultRela.setVisibility(View.GONE);
            view.findViewById(R.id.phoneRela).setVisibility(View.GONE);
        } else if (object.getData().getType_hc() == 1 && object.getData().getStatus() == 4) {
            forChatListRv();
            mBinding.recyclerView.removeHeaderView(view);
            mBinding.recyclerView.addHeaderView(view);
            mBinding.bottomAction2.setVisibility(View.GONE);
            mBinding.bottomAction.setVisibility(View.VISIBLE);
            physician_visits_ll.setVisibility(View.VISIBLE);
            mBinding.llFish.setVisibility(View.VISIBLE);
            mBinding.consultRela.setVisibility(View.VISIBLE);
            view.findViewById(R.id.phoneRela).setVisibility(View.GONE);

        } else if ((object.getData().getType_hc() == 2 && object.getData().getStatus() == 2)) {
            forChatListRv();
            mBinding.recyclerView.addHeaderView(view);
            mBinding.bottomAction2.setVisibility(View.VISIBLE);
            mBinding.bottomAction.setVisibility(View.GONE);
            mBinding.llFish.setVisibility(View.GONE);
            view.findViewById(R.id.phoneRela).setVisibility(View.GONE);
            mBinding.consultRela.setVisibility(View.GONE);
            physician_visits_ll.setVisibility(View.GONE);

        } else if (object.getData().getType_hc() == 2 && object.getData().getStatus() == 4) {
            forChatListRv();
            mBinding.recyclerView.removeHeaderView(view);
            mBinding.recyclerView.addHeaderView(view);
            mBinding.bottomAction2.setVisibility(View.GONE);

            mBinding.consultRela.setVisibility(View.VISIBLE);
            mBinding.llFish.setVisibility(View.VISIBLE);
            physician_visits_ll.setVisibility(View.VISIBLE);

            view.findViewById(R.id.phoneRela).setVisibility(View.VISIBLE);
            mBinding.bottomAction.setVisibility(View.VISIBLE);

        }
        initPanel();

    }

    /**
     * Applies the same grey span from index 5 as the header text built in getOrderDetail.
     */
    private void setDoctorDescrible(MediaOrderDetailBean object) {
        String content = "病情描述: " + object.getData().getDescribe();
        SpannableString str = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF999999"));
        str.setSpan(span, 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content_tv.setText(str);
    }

    private void setPatientSex(MediaOrderDetailBean object) {
        // Sex 1 shows 男, 2 shows 女 and any other value shows 未知. The line reads name, sex and age,
        // as in "<name> 男 30岁".
        String sex = "";
        if (object.getData().getSex() == 1) {
            sex = "男";
        } else if (object.getData().getSex() == 2) {
            sex = "女";
        } else {
            sex = "未知";

        }
        patientResTv.setText(object.getData().getName() + " " + sex + " " + object.getData().getAge() + "岁");
    }

    private void setohtherData(MediaOrderDetailBean object) {
        // Status 4 shows the consult bar and starts the countdown from the remaining time, or
        // shows a zero text when that time is 0; other statuses hide the bar. The order time is
        // scaled by 1000 before formatting.
        if (object.getData().getStatus() == 4) {
            mBinding.consultRela.setVisibility(View.VISIBLE);
            if (object.getData().getRemaining_time() != 0) {
                getCountDownTime(object.getData().getRemaining_time());
            } else {
                mBinding.consultTimeTv.setText("咨询中   0小时0分钟0秒后结束订单");
            }
        } else {
            mBinding.consultRela.setVisibility(View.GONE);
        }
        timeSecondTv.setText("问诊已开始，本次问诊可持续" + object.getData().getConfig_service_time() + "小时");
        timeTv.setText("问诊时间: " + TimeFormat.getTransUtils(object.getData().getTime() * 1000));
    }

    /*
     * 判断是医生还是病患信息  获取详情
     * */
    private void jussageLoginType() {
        // Requests the user-side detail for login type "user" and the doctor-side detail for any
        // other non-empty type. When logged out or with an empty type, no request is made and both
        // beans stay null.
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                    getUserOrderDetail();
                } else {
                    getDoctorOrderDetail();
                }
            }
        }
    }

    /**
     * Reads type_hc from the bean that sendMessage checked. Only types 1 and 2 send, through the
     * user or doctor path according to login type.
     */
    public void sendTextMessage(String draft) {
        if (LoginUtilsManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType())) {
                if ("user".equals(LoginUtilsManager.getInstance().getLoginType())) {
                    if (orderDetailNewBean.getData().getOrder().getType_hc() == 1 || orderDetailNewBean.getData().getOrder().getType_hc() == 2) {
                        doUserTextMessage(draft);
                    }
                } else {
                    if (mediaOrderDetailNewBean.getData().getType_hc() == 1 || mediaOrderDetailNewBean.getData().getType_hc() == 2) {
                        doDoctorTextMessage(draft);
                    }
                }
            }
        }


    }

    /**
     * Sends {"text": draft} to the app server, encoded by Base64Utils.encodingToStr, with the
     * value 1; the JMessage message is created only after the server accepts it. In a single chat
     * it is sent with a read receipt request and added through the adapter's receipt path, and the
     * input, mAtList and forDel are cleared. The chat room branch sends without options, adds the
     * message plainly and scrolls.
     */
    private void doUserTextMessage(String draft) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("text", draft);
            String textContent = Base64Utils.encodingToStr(jsonObject.toString());
            ImMessageManager.sendImMessage(this, orderID, textContent, 1, new ImMessageManager.MessageCallBack() {
                @Override
                public void sendMessageSuccess() {
                    if (!isChatRoom) {
                        final Message msg = JMessageClient.createSingleTextMessage(mTitle, draft);
                        mConv.updateMessageExtra(msg, "orderID", orderID);

                        MessageSendingOptions options = new MessageSendingOptions();
                        options.setNeedReadReceipt(true);
                        JMessageClient.sendMessage(msg, options);
                        mChatAdapter.addMsgFromReceiptToList(msg);
                        mBinding.editText.setText("");
                        if (mAtList != null) {
                            mAtList.clear();
                        }
                        if (forDel != null) {
                            forDel.clear();
                        }
                    } else {
                        Message msg = JMessageClient.createSingleTextMessage(mTitle, draft);
                        mConv.updateMessageExtra(msg, "orderID", orderID);

                        JMessageClient.sendMessage(msg);
                        mChatAdapter.addMsgToList(msg);
                        mBinding.editText.setText("");
                        setToBottom();

                    }
                }

                @Override
                public void sendMessageError() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void forChatListRv() {
    }

    /**
     * Follows the same flow as doUserTextMessage, with the value 2 and a scroll to the bottom
     * after a single-chat send.
     */
    private void doDoctorTextMessage(String draft) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("text", draft);
            String textContent = Base64Utils.encodingToStr(jsonObject.toString());


            ImMessageManager.sendImMessage(this, orderID, textContent, 2, new ImMessageManager.MessageCallBack() {
                @Override
                public void sendMessageSuccess() {
                    if (!isChatRoom) {
                        final Message msg = JMessageClient.createSingleTextMessage(mTitle, draft);
                        mConv.updateMessageExtra(msg, "orderID", orderID);

                        MessageSendingOptions options = new MessageSendingOptions();
                        options.setNeedReadReceipt(true);
                        JMessageClient.sendMessage(msg, options);
                        mChatAdapter.addMsgFromReceiptToList(msg);
                        mBinding.editText.setText("");
                        if (mAtList != null) {
                            mAtList.clear();
                        }
                        if (forDel != null) {
                            forDel.clear();
                        }
                        setToBottom();
                    } else {
                        Message msg = JMessageClient.createSingleTextMessage(mTitle, draft);
                        mConv.updateMessageExtra(msg, "orderID", orderID);

                        JMessageClient.sendMessage(msg);
                        mChatAdapter.addMsgToList(msg);
                        mBinding.editText.setText("");
                        setToBottom();

                    }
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
     * Static, with a weak reference, so a delayed refresh does not keep a closed activity alive; a
     * message that arrives after the activity is gone is dropped.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<CommonChatActivity> mActivity;

        public UIHandler(CommonChatActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CommonChatActivity activity = mActivity.get();
            if (null != activity) {
                switch (msg.what) {
                    // Ends the pull-down indicator. With an earlier page loaded, the list is
                    // positioned at the adapter's offset, aligned below the header on API 21 and
                    // up, and the adapter's start position is then refreshed. Without an earlier
                    // page the list goes to the top. The list's offset is updated in both cases.
                    case REFRESH_LAST_PAGE:
                        activity.mBinding.recyclerView.onDropDownComplete();
                        if (activity.mChatAdapter.isHasLastPage()) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.mBinding.recyclerView.setSelectionFromTop(activity.mChatAdapter.getOffset(),
                                        activity.mBinding.recyclerView.getHeaderHeight());
                            } else {
                                activity.mBinding.recyclerView.setSelection(activity.mChatAdapter.getOffset());
                            }
                            activity.mChatAdapter.refreshStartPosition();
                        } else {
                            activity.mBinding.recyclerView.setSelection(0);
                        }
                        activity.mBinding.recyclerView.setOffset(activity.mChatAdapter.getOffset());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a popup menu for a long-pressed row; chat rooms get none and a missing message is
     * ignored. Text that is not a business card gets copy, forward and delete, plus retract when
     * outgoing. Other types get forward and delete, plus retract when outgoing. itemId counts
     * items from 0 in the order they are added, and each branch depends on that order.
     */
    private ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {

        @Override
        public void onContentLongClick(int position, View v) {
            if (isChatRoom) {
                return;
            }
            final Message msg = mChatAdapter.getMessage(position);
            if (null == msg) {

                return;
            }

            if ((msg.getContentType() == ContentType.text && ((TextContent) msg.getContent()).getStringExtra("businessCard") == null)) {
                if (msg.getDirect() == MessageDirect.receive) {
                    final int[] xy = {0, 0};
                    v.getLocationOnScreen(xy);
                    // The popup anchors at the pressed view's horizontal centre and bottom edge in
                    // screen coordinates. A view at (100, 400) that is 200 wide and 80 tall gives
                    // x = 200, y = 480.
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight();
                    new TipView.Builder(mContext, mBinding.chatview, x, y)
                            .addItem(new TipItem("复制"))
                            .addItem(new TipItem("转发"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String item, int itemId) {
                                    if (itemId == 0) {
                                        if (msg.getContentType() == ContentType.text) {
                                            TextContent content = (TextContent) msg.getContent();
                                            String txt = content.getText();
                                            // On API levels above 11, the text is put on the
                                            // clipboard as plain text labelled "Simple text", and
                                            // a copied toast follows.
                                            if (android.os.Build.VERSION.SDK_INT > 11) {
                                                // 得到剪贴板管理器
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                android.content.ClipData clipData = ClipData.newPlainText("Simple text", txt);
                                                cmb.setPrimaryClip(clipData);
                                            } else {
                                                //noinspection deprecation
                                                android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                if (cmb.hasText()) {
                                                    cmb.getText();
                                                }
                                            }
                                            Toast.makeText(CommonChatActivity.this,
                                                    "已复制", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(CommonChatActivity.this,
                                                    "只支持复制文字", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (itemId == 1) {
                                        msg.getContentType();
                                    } else {
                                        // Removes the message from the conversation by ID, then
                                        // from the adapter.
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .create();
                } else {
                    final int[] xy = {0, 0};
                    v.getLocationOnScreen(xy);
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight();
                    new TipView.Builder(CommonChatActivity.this, mBinding.chatview, x, y)
                            .addItem(new TipItem("复制"))
                            .addItem(new TipItem("转发"))
                            .addItem(new TipItem("撤回"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String item, int itemId) {
                                    if (itemId == 0) {
                                        if (msg.getContentType() == ContentType.text) {
                                            TextContent content = (TextContent) msg.getContent();
                                            String txt = content.getText();
                                            if (android.os.Build.VERSION.SDK_INT > 11) {
                                                // 得到剪贴板管理器
                                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                android.content.ClipData clipData = ClipData.newPlainText("Simple text", txt);
                                                cmb.setPrimaryClip(clipData);
                                            } else {
                                                //noinspection deprecation
                                                android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                if (cmb.hasText()) {
                                                    cmb.getText();
                                                }
                                            }
                                            Toast.makeText(CommonChatActivity.this,
                                                    "已复制", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(CommonChatActivity.this,
                                                    "只支持复制文字", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (itemId == 1) {
                                        // Forwarding accepts text, images, or a file carrying a
                                        // "video" extra; any other type shows a toast listing what
                                        // can be forwarded.
                                        if ((msg.getContentType() == ContentType.text || msg.getContentType() == ContentType.image)
                                                || (msg.getContentType() == ContentType.file && msg.getContent().getStringExtra("video") != null)) {

                                        } else {
                                            Toast.makeText(CommonChatActivity.this,
                                                    "只支持转发文本,图片,小视频", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (itemId == 2) {
                                        // A result code of 855001 shows a toast saying the message
                                        // was sent too long ago. A code of 0 removes it from the
                                        // list through delMsgRetract; other codes are ignored.
                                        mConv.retractMessage(msg, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                if (855001 == i) {
                                                    Toast.makeText(CommonChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                                } else if (0 == i) {
                                                    mChatAdapter.delMsgRetract(msg);
                                                }

                                            }
                                        });
                                    } else {
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .create();
                }
            } else {
                if (msg.getDirect() == MessageDirect.receive) {
                    final int[] xy = {0, 0};
                    v.getLocationOnScreen(xy);
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight();
                    new TipView.Builder(CommonChatActivity.this, mBinding.chatview, x, y)
                            .addItem(new TipItem("转发"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String item, int itemId) {
                                    // With the items forward and delete, only index 1, delete,
                                    // acts.
                                    if (itemId == 1) {
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .create();
                } else {
                    final int[] xy = {0, 0};
                    v.getLocationOnScreen(xy);
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight();
                    new TipView.Builder(CommonChatActivity.this, mBinding.chatview, x, y)
                            .addItem(new TipItem("转发"))
                            .addItem(new TipItem("撤回"))
                            .addItem(new TipItem("删除"))
                            .setOnItemClickListener(new TipView.OnItemClickListener() {
                                @Override
                                public void onItemClick(String item, int itemId) {
                                    // Items are forward, retract and delete. Index 1 retracts with
                                    // the same result handling as the text menu, and index 2
                                    // deletes.
                                    if (itemId == 1) {
                                        mConv.retractMessage(msg, new BasicCallback() {
                                            @Override
                                            public void gotResult(int i, String s) {
                                                if (855001 == i) {
                                                    Toast.makeText(CommonChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                                } else if (0 == i) {
                                                    mChatAdapter.delMsgRetract(msg);
                                                }

                                            }
                                        });
                                    } else if (itemId != 0) {
                                        mConv.deleteMessage(msg.getId());
                                        mChatAdapter.removeMessage(msg);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .create();
                }
            }
        }
    };

    /**
     * Order details from the user-side and doctor-side requests. Both stay null until their
     * callback runs, and sendMessage and sendImage refuse to send while the one for the current
     * login type is null.
     */
    private OrderDetailBean orderDetailNewBean = null;
    private MediaOrderDetailBean mediaOrderDetailNewBean = null;
}
