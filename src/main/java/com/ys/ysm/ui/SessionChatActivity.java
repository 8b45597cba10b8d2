/*
 * Shows a one-to-one JMessage chat for an order, with a header view and a countdown, and lets the
 * user accept or return the order. beforeSetView runs its setup in a fixed order, and initView
 * must run first because every later step dereferences the mBinding it sets. The order id from the
 * "id" extra is shared by the chat adapter and both dialogs. Accepting or returning goes through a
 * confirmation dialog and then a Retrofit call. A response code of 200 posts
 * EventConfig.LIJISHANGMEN on EventBus, dismisses the dialog and finishes the activity, and
 * onDestroy cancels the countdown.
 */
package com.ys.ysm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.databinding.ActivitySessionChatBinding;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.ReturnDiagnosisDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.chat.adepter.ChattingListAdapter;
import com.ys.ysm.ui.chat.util.CommonUtils;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SessionChatActivity extends BaseActivity {
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * Set only in initData from the target id; it stays null when that id is empty, and the
     * adapter is then built with null.
     */
    private Conversation mConv;
    private String mTargetId;
    private String mTitle;
    private String mTargetAppKey;
    /**
     * Order kind from the "type" extra; it is an empty string until initData reads it.
     */
    private String type="";
    private String orderId="";

    private ChattingListAdapter mChatAdapter;

    ActivitySessionChatBinding mBinding;
    private RelativeLayout phoneRela;

    @Override
    protected void beforeSetView() {
            // Read first because initData passes orderId to the adapter and initClick's lambdas
            // capture it.
            orderId =getIntent().getStringExtra("id");
            initView();
            initDataList();
            initChat();
            initClick();
           getCountDownTime();
    }
    /**
     * Total countdown length in milliseconds, passed as the timer's millisInFuture; ticks are one
     * second apart.
     */
    int timeStemp=1632382108;
    CountDownTimer countDownTimer;
    private void getCountDownTime() {
        countDownTimer=new CountDownTimer(timeStemp, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds by removing whole days, then hours, then
                // minutes; for example, 3,723,000 ms gives day 0, hour 1, minute 2, second 3,
                // shown as 1小时2分钟3秒后结束订单.
                long perRiodOfValidity=millisUntilFinished;
                long day=millisUntilFinished/(1000*60*60*24);
                perRiodOfValidity=perRiodOfValidity-(day*1000*60*60*24);
                long hour=perRiodOfValidity/(1000*60*60);
                perRiodOfValidity=perRiodOfValidity-(hour*1000*60*60);
                long minute=perRiodOfValidity/(1000*60);
                perRiodOfValidity=perRiodOfValidity-(minute*1000*60);
                long second=perRiodOfValidity/1000;
                mBinding.timeTv.setText((hour)+"小时"+(minute)+"分钟"+second+"秒后结束订单");
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    private void initClick() {
        mBinding.returnTv.setOnClickListener(view -> returnDialig(this,orderId));
        mBinding.receiveTv.setOnClickListener(view -> receiveDialog(this,orderId));
    }

    private void initChat() {
        // A missing extra or any type other than chatroom loads a single conversation through
        // initData. A chatroom only stores the room id as mTargetId (0 when the extra is absent)
        // and builds no adapter.
        ConversationType type = (ConversationType) getIntent().getSerializableExtra("conversationType");
        if (type == null || type != ConversationType.chatroom) {
            initData();
        } else { //群聊

            mTargetId = String.valueOf(getIntent().getLongExtra("chatRoomId", 0));
        }
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mBinding= DataBindingUtil.setContentView(this, R.layout.activity_session_chat);

    }

    /**
     * 加载数据
     */
    private void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra(TARGET_ID);
        mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);
        // Reuses the stored single conversation for this user and app key, and creates one only
        // when JMessageClient returns none.
        if (!TextUtils.isEmpty(mTargetId)) {
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);

            if (null == mConv) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }
        }
        mChatAdapter = new ChattingListAdapter(this, mConv, null, orderId);
        mChatAdapter.clearMsgList();
        mBinding.recyclerView.setAdapter(mChatAdapter);
        View headView = getHeadView();
        // The header is added after the adapter is set, and phoneRela is looked up inside the
        // header, not in the activity layout.
        mBinding.recyclerView.addHeaderView(headView);
        phoneRela=headView.findViewById(R.id.phoneRela);
        mTitle = intent.getStringExtra("conv_title");
        mBinding.toolbar.setTitleText(mTitle);
        // Only two order kinds change the phone row: 图文订单 hides it and 电话订单 shows it, and any
        // other value keeps the layout's default visibility.
        if(getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
            switch (type) {
                case "图文订单":
                    phoneRela.setVisibility(View.GONE);
                    break;
                case "电话订单":
                    phoneRela.setVisibility(View.VISIBLE);
                    break;

            }
        }
        setToBottom();
    }

    private View getHeadView(){
        View view= LayoutInflater.from(this).inflate(R.layout.chat_head_layout,null);
        return view;
    }
    public void setToBottom() {
        mBinding.recyclerView.clearFocus();
        // Posted to the view's queue so the selection runs after pending layout work; selecting
        // index count - 1 jumps to the last row.
        mBinding.recyclerView.post(() ->{ mBinding.recyclerView.setSelection(mBinding.recyclerView.getAdapter().getCount() - 1);});

    }

    public void initDataList() {

        // On any touch the list takes focus and the keyboard opened for chatview is hidden, so
        // tapping the message list closes input.
        mBinding.recyclerView.setOnTouchListener((v, event) -> {
            mBinding.recyclerView.setFocusable(true);
            mBinding.recyclerView.setFocusableInTouchMode(true);
            mBinding.recyclerView.requestFocus();

            CommonUtils.hideKeyboard(this,
                    mBinding.chatview);
            return false; //设置成false，listview的点击事件正常响应，否则onItemClick不起作用
        });
    }
    private void receiveDialog(Context context,String orderId) {
        // Only sure() sends the request and cance() does nothing; this code dismisses the dialog
        // only after a 200 response.
        CommonDialog commonDialog=new CommonDialog(context,"是否接诊");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                receive(orderId,context,commonDialog);
            }

            @Override
            public void cance() {

            }
        });
        commonDialog.show();
    }

    private void receive(String orderId,Context context,CommonDialog commonDialog) {
        // Progress is closed on both success and fault. The body is parsed as a RequestBean from
        // its toString(), and a code other than 200 toasts the server's msg while the dialog and
        // activity stay open.
        showProgress();
        HashMap<String,String> map=new HashMap<>();
        map.put("order_id",orderId);
        RetrofitHelper.getInstance().goOrder_receiving(map).
                subscribe(new BaseObserver(context, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        closeProgress();
                        try{
                            RequestBean bean=new Gson().fromJson(data.toString(),RequestBean.class);
                            if(bean.getCode()!= 200){
                                ToastUtil.shortToast(context,bean.getMsg());
                                return;
                            }
                            EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                            commonDialog.dismiss();
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        closeProgress();
                    }
                }));
    }

    private void returnDialig(Context context,String orderId) {
        // The dialog collects a reason string, and sure(str) forwards it as the "reason" field of
        // the withdrawal request.
        ReturnDiagnosisDialog returnDiagnosisDialog=new ReturnDiagnosisDialog(context,"");
        returnDiagnosisDialog.setCallBack(new ReturnDiagnosisDialog.CallBack() {
            @Override
            public void sure(String str) {
                returnDiagnosis(context,returnDiagnosisDialog,orderId,str);

            }

            @Override
            public void cance() {

            }
        });
        returnDiagnosisDialog.show();
    }

    /**
     * Same flow as receive, but it calls goOrderWithdrawal with order_id and reason. Its success
     * path posts the same LIJISHANGMEN event and then finishes.
     */
    private void returnDiagnosis(Context context,ReturnDiagnosisDialog returnDiagnosisDialog,String orderId,String reason) {
        showProgress();
        HashMap<String,String> map=new HashMap<>();
        map.put("order_id",orderId);
        map.put("reason",reason);
        RetrofitHelper.getInstance().goOrderWithdrawal(map).subscribe(new BaseObserver(context, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                closeProgress();
                try{
                    RequestBean bean=new Gson().fromJson(data.toString(),RequestBean.class);
                    if(bean.getCode()!=200){
                        ToastUtil.shortToast(context,bean.getMsg());
                        return;
                    }
                    EventBus.getDefault().post(EventConfig.LIJISHANGMEN);
                    returnDiagnosisDialog.dismiss();
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                closeProgress();
            }
        }));
    }

    @Override
    protected int getContentViewLayoutID() {
        // Returns the same layout that initView binds through DataBindingUtil.
        return R.layout.activity_session_chat;
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onTick stops writing to timeTv once the activity is destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }


}
