/*
 * Opens the chat screen for an instant message, both when its notification is clicked and when a
 * message event arrives. The constructor registers the object with JMessageClient so the two
 * onEvent overloads receive those events. Both hand the message to jumpToActivity, which resolves
 * the single or group conversation, clears its unread count and starts MessageChatActivity with
 * the conversation and order extras.
 */
package com.ys.ysm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.ys.ysm.ui.MessageChatActivity;

/**
 * 接收通知点击事件,
 *     以及全局的消息事件
  */

public class GlobalEventListener {

    private Context appContext;

    public GlobalEventListener(Context context) {
        // This context starts activities outside any activity task, which is why the intent later
        // gets FLAG_ACTIVITY_NEW_TASK.
        appContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Message msg = event.getMessage();
        jumpToActivity(msg);
    }

    /**
     * Every incoming message event also opens the chat screen, not only notification clicks.
     */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        jumpToActivity(msg);
    }

    private void jumpToActivity(Message msg) {
        if (msg != null) {
            msg.getFromUser();
            String targetId = msg.getTargetID();
            String appKey = msg.getFromAppKey();
            ConversationType type = msg.getTargetType();
            Log.e("ysm消息===",msg.toJson().toString());
            Intent notificationIntent = new Intent(appContext, MessageChatActivity.class);
            Conversation conv = null;
            if (type == ConversationType.single) {
                conv = JMessageClient.getSingleConversation(targetId, appKey);
            } else {
                // Any non-single target is treated as a group, so targetId must parse as a long or
                // Long.parseLong throws NumberFormatException.
                conv = JMessageClient.getGroupConversation(Long.parseLong(targetId));
                notificationIntent.putExtra("groupId", Long.parseLong(targetId));
            }
            if (type == ConversationType.single) {
                notificationIntent.putExtra("targetId", targetId);
                notificationIntent.putExtra("targetAppKey", appKey);
            }
            /* id,订单ID*/
            if (msg.getContent().getStringExtra("orderID") != null
                    ) {
                // The order id is read from the message content under orderID and forwarded as id
                // only when present.
                notificationIntent.putExtra("id", msg.getContent().getStringExtra("orderID"));
            }
            // conv must be non-null here, so a conversation has to exist for the target.
            notificationIntent.putExtra("conv_title", conv.getTitle());
            /**
                      * 清空此会话的消息未读数
                     */
            conv.resetUnreadCount();
            notificationIntent.putExtra("fromGroup", false);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MessageChatActivity in the task by
            // finishing the activities above it.
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(notificationIntent);

        }
    }

}
