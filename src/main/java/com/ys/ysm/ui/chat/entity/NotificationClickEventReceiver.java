package com.ys.ysm.ui.chat.entity;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.ys.ysm.ui.chat.CommonChatActivity;

/**
 * 处理Notification点击事件
 */
public class NotificationClickEventReceiver {

	private Context mContext;
	
	public NotificationClickEventReceiver(Context context) {
		mContext = context;
		// Registering here makes JMessageClient deliver NotificationClickEvent to onEvent. Each
		// new instance registers again.
		JMessageClient.registerEventReceiver(this);
	}
	
	/**
	 * 在 {@link NotificationClickEvent} 产生后将被调用
	 */
	public void onEvent(NotificationClickEvent event) {
		
		if (event == null) 
			return;
		
		Message msg = event.getMessage();
		if (msg != null) {
			String from = msg.getTargetID();
			String fromAppKey = msg.getFromAppKey();
			ConversationType type = msg.getTargetType();
			
			Intent notificationIntent = new Intent(mContext, CommonChatActivity.class);
			Conversation conv;
			if (type == ConversationType.single) {
				conv = JMessageClient.getSingleConversation(from, fromAppKey);
				notificationIntent.putExtra("targetId", from);
				notificationIntent.putExtra("targetAppKey", fromAppKey);
			} else {
				// For non-single types the target ID must be a numeric group ID, or Long.parseLong
				// throws NumberFormatException.
				conv = JMessageClient.getGroupConversation(Long.parseLong(from));
				notificationIntent.putExtra("groupId", Long.parseLong(from));
			}

			notificationIntent.putExtra("conv_title", conv.getTitle());

			// Clears the unread count before the chat opens.
			conv.resetUnreadCount();
			notificationIntent.putExtra("fromGroup", false);
			// NEW_TASK is required when mContext is not an Activity. CLEAR_TOP reuses a chat
			// screen already on the stack.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(notificationIntent);
		}
	}
}
