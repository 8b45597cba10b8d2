// Stand-in for JMessage's Conversation (Jiguang IM SDK, not served here): one user's single chat
// with another user in the local IM (ImServer), holding that user's copies of the messages in the
// order they were sent.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

public class Conversation {
    /** User name of the account this conversation belongs to. */
    final String owner;
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;
    long lastMsgDate;
    String extra = "";

    Conversation(String owner, UserInfo target, long created) {
        this.owner = owner;
        this.target = target;
        this.lastMsgDate = created;
    }

    /** The single conversation of the logged-in user with userName, created when missing; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImServer.createSingleConversation(userName);
    }

    public String getId() {
        return "single_" + owner + "_" + target.getUserName();
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    public Object getTargetInfo() {
        return target;
    }

    /** The target's nickname, or its user name when it has none. */
    public String getTitle() {
        return target.getDisplayName();
    }

    public String getExtra() {
        return extra;
    }

    public boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    public List<Message> getAllMessage() {
        synchronized (ImServer.class) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Counting back from the newest message, skips offset messages and returns up to limit older
     * ones, oldest first.
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (ImServer.class) {
            int end = messages.size() - Math.max(offset, 0);
            if (end <= 0 || limit <= 0) {
                return new ArrayList<>();
            }
            int start = Math.max(0, end - limit);
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    public Message getLatestMessage() {
        synchronized (ImServer.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public boolean resetUnreadCount() {
        synchronized (ImServer.class) {
            unreadCount = 0;
        }
        return true;
    }

    /** A new message from the owner to the target, to be sent with JMessageClient.sendMessage. */
    public Message createSendMessage(MessageContent content) {
        return ImServer.createMessage(this, content);
    }

    public boolean deleteMessage(int messageId) {
        synchronized (ImServer.class) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).id == messageId) {
                    messages.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public void retractMessage(Message message, BasicCallback callback) {
        ImServer.retract(this, message, callback);
    }

    public boolean updateMessageExtra(Message message, String key, String value) {
        if (message == null) {
            return false;
        }
        message.content.setStringExtra(key, value);
        return true;
    }

    public boolean updateMessageExtras(Message message, Map<String, String> extras) {
        if (message == null || extras == null) {
            return false;
        }
        for (Map.Entry<String, String> e : extras.entrySet()) {
            message.content.setStringExtra(e.getKey(), e.getValue());
        }
        return true;
    }
}
