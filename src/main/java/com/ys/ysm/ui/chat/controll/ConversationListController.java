/*
 * Builds and manages the conversation list shown inside a media fragment. It loads conversations
 * from the JMessage client, reorders and filters them, and hands them to an adapter and a
 * callback. It also reacts to taps and long presses on the list. The constructor runs
 * getMessageList before initConvListAdapter, so the adapter is created with the already filtered
 * and ordered mDatas. Taps and long presses map a list position to mDatas by subtracting two. A
 * long press opens a dialog whose buttons delete a conversation or toggle its pinned state through
 * the adapter.
 */
package com.ys.ysm.ui.chat.controll;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.ys.ysm.R;
import com.ys.ysm.mediafragment.MediaMessageFragment;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.ui.chat.CommonChatActivity;
import com.ys.ysm.ui.chat.adepter.ConversationListAdapter;
import com.ys.ysm.ui.chat.util.DialogCreator;
import com.ys.ysm.ui.chat.util.SortConvList;
import com.ys.ysm.ui.chat.util.SortTopConvList;
import com.ys.ysm.ui.chat.view.ConversationListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationListController implements AdapterView.OnItemClickListener,
		View.OnClickListener, AdapterView.OnItemLongClickListener {
	private ConversationListView mConvListView;
	private MediaMessageFragment mContext;
	private ConversationListAdapter mListAdapter;
	/**
	 * Conversations in display order, with pinned ones first and then the rest; it is reassigned
	 * on every getMessageList call.
	 */
	private List<Conversation> mDatas = new ArrayList<Conversation>();
	/**
	 * Screen width passed in by the fragment; the long-press dialog is sized to 80 percent of it.
	 */
	private int mWidth;
	/**
	 * Dialog from the latest long press; its own button listener dismisses it.
	 */
	private Dialog mDialog;
	/**
	 * Receives the ordered list after each getMessageList call, or an empty list when nothing
	 * remains.
	 */
	public interface MeaasgeCallBack {
		public void getMessage(List<Conversation> conversations);
	}

	public MeaasgeCallBack meaasgeCallBack = null;
	public ConversationListController(ConversationListView convListView,
			MediaMessageFragment context, int wdith,MeaasgeCallBack meaasgeCallBack) {
		mConvListView = convListView;
		mContext = context;
		mWidth = wdith;
		getMessageList(meaasgeCallBack);
		initConvListAdapter();

	}


	public void getMessageList(final MeaasgeCallBack meaasgeCallBack){
		// The scratch lists are class fields, so they are cleared first to keep results of an
		// earlier call out. Their initializers run before the constructor body even though they
		// are declared at the end of the class.
		forCurrent.clear();
		topConv.clear();
		delFeedBack.clear();
		//获取会话列表
		mDatas = JMessageClient.getConversationList();
		if (mDatas != null && mDatas.size() > 0) {
			// 会话排序
			SortConvList sort = new SortConvList();
			Collections.sort(mDatas, sort);
			// 把会话类型为聊天室的会话,和极光官方账号的会话，去掉置顶的会话
			for (Conversation conversation : mDatas) {
				// A conversation may land in both lists; removeAll drops it either way.
				if (conversation.getTargetId().equals("feedback_Android") || conversation.getType().equals(ConversationType.chatroom)) {
					delFeedBack.add(conversation);
				}
				// A non-empty extra marks a conversation as pinned; the long-press toggle below
				// uses the same test.
				if (!TextUtils.isEmpty(conversation.getExtra())) {
					forCurrent.add(conversation);
				}
			}
			topConv.addAll(forCurrent);
			//把置顶的会话，和极光账号，聊天室的会话，从会话列表里去除
			mDatas.removeAll(forCurrent);
			mDatas.removeAll(delFeedBack);
		}else {
			mConvListView.setNullConversation(false);
		}

		if (topConv != null && topConv.size() > 0) {
			SortTopConvList sort = new SortTopConvList();
			Collections.sort(topConv, sort);
			// Inserting at 0, 1, 2 and so on puts the sorted pinned conversations ahead of the
			// rest. For example, pinned A and B with remaining list [C, D] become [A, B, C, D].
			int i = 0;
			for (Conversation conversation : topConv) {
				mDatas.add(i, conversation);
				i++;
			}
		}

		if (meaasgeCallBack != null){
			// A null or empty list is reported as a new empty list, so the callback never receives
			// null.
			if (mDatas != null && mDatas.size() > 0){
				meaasgeCallBack.getMessage(mDatas);
			}else {
				meaasgeCallBack.getMessage(new ArrayList<Conversation>());
			}
		}
	}

	private void initConvListAdapter() {
		mListAdapter = new ConversationListAdapter(mContext.getActivity(),
				mDatas, mConvListView);
		mConvListView.setConvListAdapter(mListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("bst====","当前的position为====="+position);
		// Positions 0 and 1 do not map to conversations; position 5 opens mDatas.get(3).
		int offset = 2;
		Intent intent = new Intent();
		if (position >= offset) {
			Conversation conv = mDatas.get(position - offset);
			intent.putExtra("conv_title", conv.getTitle());
			// Only single chats pass the peer's username, app key and stored draft; other types
			// send just the title.
			if (conv.getType() == ConversationType.single) {
				intent.putExtra("targetId",
						((UserInfo) (conv.getTargetInfo())).getUserName());
				Log.e("bst===", " conv.getTargetAppKey()"+conv.getTargetAppKey());
				Log.e("bst===", " conv.conv.getId()()"+conv.getId());
				Log.e("bst===", " conv.getDraft()"+ getAdapter().getDraft(conv.getId()));
				intent.putExtra("targetAppKey", conv.getTargetAppKey());
				intent.putExtra("draft", getAdapter().getDraft(conv.getId()));
			}
			intent.setClass(mContext.getActivity(), CommonChatActivity.class);
			mContext.getContext().startActivity(intent);
		}
	}

	public ConversationListAdapter getAdapter() {
		return mListAdapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final int offset = 2;
		final Conversation conv = position >= offset ? mDatas.get(position - offset) : null;
		if (conv != null) {
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int viewId = v.getId();
					// Group conversations are deleted by group ID and all others by the peer's
					// username, then the same index is dropped from mDatas.
					if (viewId == R.id.jmui_delete_conv_ll) {
						// 要删除的会话，如果是单聊则传入的是username，是群聊则传入groupId
						if (conv.getType() == ConversationType.group) {
							JMessageClient
									.deleteGroupConversation(((GroupInfo) conv
											.getTargetInfo()).getGroupID());
						} else {
							JMessageClient
									.deleteSingleConversation(((UserInfo) conv
											.getTargetInfo()).getUserName());
						}
						mDatas.remove(position - offset);
						// True shows the list and false the empty state, depending on whether any
						// conversation remains.
						if (mDatas.size() > 0){
							mConvListView.setNullConversation(true);
						}else {
							mConvListView.setNullConversation(false);
						}
						mListAdapter.notifyDataSetChanged();
						mDialog.dismiss();
					} else if (viewId == R.id.jmui_top_conv_ll) {
						// A pinned conversation gets unpinned, and an unpinned one gets pinned.
						if (!TextUtils.isEmpty(conv.getExtra())) {
							mListAdapter.setCancelConvTop(conv);
						} else {
							mListAdapter.setConvTop(conv);
						}
						mDialog.dismiss();
					}
				}

			};

			// The last argument tells the dialog whether the conversation is currently unpinned.
			mDialog = DialogCreator.createDelConversationDialog(
					mContext.getActivity(), listener,
					TextUtils.isEmpty(conv.getExtra()));
			mDialog.show();
			// For example, an mWidth of 1080 gives a dialog 864 pixels wide.
			mDialog.getWindow().setLayout((int) (mWidth * 0.8),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 *删除会话
	 */
	public void delConversation() {
		try {
			// Removes, by object equality, the conversation stored in
			// BaseApplication.delConversation; any exception is printed and ignored.
			mDatas.remove(BaseApplication.delConversation);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Scratch lists for getMessageList: pinned conversations, the pass that collects them, and
	 * official-feedback or chatroom conversations to drop.
	 */
	List<Conversation> topConv = new ArrayList<>();
	List<Conversation> forCurrent = new ArrayList<>();
	List<Conversation> delFeedBack = new ArrayList<>();
}
