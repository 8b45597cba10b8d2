/*
 * Sets up a chat screen. It binds the layout through data binding, then reads the chat partner
 * from the intent and fetches or creates a JMessage single conversation for it. On start it
 * builds, once, a PanelSwitchHelper that coordinates the system keyboard with the input panels and
 * keeps the emotion button's selected state in step. A scroll listener on the message list
 * measures the empty space below the last item into unfilledHeight, and the helper's distance
 * measurer reads that field. For a chatroom conversation type the conversation lookup is skipped.
 */
package com.ys.ysm.ui.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.common.baselibrary.base.BaseActivity;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ViewDistanceMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.effective.android.panel.view.panel.PanelView;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.databinding.ActivityChatNewBinding;
import com.ys.ysm.ui.chat.adepter.ChattingListAdapter;

import java.util.List;

public class ChatNewActivity extends BaseActivity {
    private static final String TAG = "AAA";
    ActivityChatNewBinding mBinding;
    private PanelSwitchHelper mHelper;
    private LinearLayoutManager mLinearLayoutManager;
    private ChattingListAdapter mChatAdapter;
    private Conversation mConv;
    private UserInfo mMyInfo;
    /**
     * 列表底部未填充的距离
     */
    private int unfilledHeight = 0;
    /**
     * Intent extra keys from which initData reads the partner's user id and app key.
     */
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    private static final String DRAFT = "draft";
    private String mTargetId;
    private String mTitle;
    private boolean mIsSingle = true;
    private List<UserInfo> mAtList;
    private boolean mAtAll = false;
    private boolean isChatRoom = false;
    private String mTargetAppKey;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chat_new;
    }

    @Override
    protected void beforeSetView() {
        initView();
        jussageChat();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Sets the content view through data binding, so mBinding holds the on-screen views.
        // initPanel reaches the list and emotion button only through mBinding, so this must run
        // first.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat_new);

    }


    private void jussageChat() {
        ConversationType type = (ConversationType) getIntent().getSerializableExtra("conversationType");
        // A missing conversationType extra counts as a non-chatroom chat. For a chatroom, initData
        // is skipped and the target and conversation fields stay unset.
        if (type == null || type != ConversationType.chatroom) {
            initData();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra(TARGET_ID);
        mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);
        mTitle = intent.getStringExtra("conv_title");

        mMyInfo = JMessageClient.getMyInfo();
        // With an empty target id, mConv stays null. Otherwise the stored single conversation is
        // fetched, and if none exists yet, one is created for the same id and app key.
        if (!TextUtils.isEmpty(mTargetId)) {
            mIsSingle = true;
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        initPanel();
    }

    private void initPanel() {
        // onStart runs each time the screen becomes visible. Building the helper and adding the
        // scroll listener only while mHelper is null keeps them from being added again.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    //可选
                    .addKeyboardStateListener((visible, height) -> Log.d(TAG, "系统键盘是否可见 : " + visible + " 高度为：" + height))
                    //可选
                    .addEditTextFocusChangeListener((view, hasFocus) -> Log.d(TAG, "输入框是否获得焦点 : " + hasFocus))
                    //可选
                    .addViewClickListener(view -> {
                        int id = view.getId();
                        Log.d(TAG, "点击了View : " + view);
                    })
                    //可选
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            Log.d(TAG, "唤起系统输入法");
                            // photoSelectImg is selected only while the emotion panel is open; the
                            // keyboard, no panel or any other panel clears it.
                            mBinding.photoSelectImg.setSelected(false);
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
                                if (((PanelView) view).getId() == R.id.panel_emotion) {
                                    mBinding.photoSelectImg.setSelected(true);
                                } else {
                                    mBinding.photoSelectImg.setSelected(false);
                                }
                            }
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (panelView instanceof PanelView) {
                                int id = ((PanelView) panelView).getId();

                            }
                        }

                    })
                    //可选
                    .addDistanceMeasurer(new ViewDistanceMeasurer() {
                        @Override
                        public String getViewTag() {//返回的是相对于RecyclerView的view的tag
                            return "recycler_view";
                        }

                        @Override
                        public int getUnfilledHeight() {//返回的是未填充的距离
                            // Reports the latest gap measured by the scroll listener below, or 0
                            // when the list reaches the bottom.
                            return unfilledHeight;
                        }
                    })
                    //打印log
                    .logTrack(true)
                    .build();

            mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        // getChildCount counts laid-out children, so the last index is the lowest
                        // visible item, not an adapter position. For example, height 1000, bottom
                        // padding 20 and a last child ending at 700 give a gap of 280; a child
                        // ending at 1100 gives -120, which is stored as 0.
                        int lastVisibleItem = recyclerView.getChildCount();
                        if (lastVisibleItem > 0) {
                            View child = recyclerView.getChildAt(lastVisibleItem - 1);
                            int b = child.getBottom();
                            //RecyclerView可见底部
                            int recyclerBottom = mBinding.recyclerView.getHeight() - mBinding.recyclerView.getPaddingBottom();
                            int distance = recyclerBottom - b;
                            if (distance > 0) {
                                //本次滑动需要填补未填充的空白距离
                                unfilledHeight = distance;
                            } else {
                                unfilledHeight = 0;
                            }
                        }
                    }
                }
            });
        }
    }

    private View getHeadView() {
        // Inflated without a parent, so each call returns a new detached view.
        View headView = LayoutInflater.from(this).inflate(R.layout.chat_head_layout, null);
        return headView;
    }

}
