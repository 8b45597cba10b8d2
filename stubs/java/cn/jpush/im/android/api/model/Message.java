// Stand-in for JMessage's Message (Jiguang IM SDK, not served here): one message as one user's
// conversation holds it. Sending stores a second copy (direct = receive) in the receiver's
// conversation; the two copies share the server message id and the content.
package cn.jpush.im.android.api.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    final int id;
    /** User name of the account whose conversation holds this copy. */
    final String owner;
    final UserInfo fromUser;
    /** The conversation's other side, seen from the owner. */
    final UserInfo target;
    final MessageDirect direct;
    final long createTime;
    MessageContent content;
    MessageStatus status;
    long serverMessageId;
    int unreceiptCnt;
    boolean haveRead;
    BasicCallback sendCompleteCallback;
    /** The other side's copy, set when the message is sent. */
    Message counterpart;
    /** For a received copy: whether the receiver gets a notification, and its title and text (null: the SDK's own). */
    boolean notify;
    String notifyTitle;
    String notifyText;

    Message(int id, String owner, UserInfo fromUser, UserInfo target, MessageDirect direct,
            MessageContent content, MessageStatus status, long createTime) {
        this.id = id;
        this.owner = owner;
        this.fromUser = fromUser;
        this.target = target;
        this.direct = direct;
        this.content = content;
        this.status = status;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromUser.getAppKey();
    }

    public String getTargetID() {
        return target.getUserName();
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public Object getTargetInfo() {
        return target;
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    /** Called once the send finished (also when set after sendMessage, which completes later). */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    /** For a sent message that asked for a read receipt: 1 until the receiver has read it. */
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /** Marks a received message read; the sender's copy then gets its receipt. */
    public void setHaveRead(BasicCallback callback) {
        ImServer.setHaveRead(this, callback);
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", id);
            json.put("server_message_id", serverMessageId);
            json.put("from_id", fromUser.getUserName());
            json.put("from_appkey", fromUser.getAppKey());
            json.put("target_id", target.getUserName());
            json.put("target_type", ConversationType.single.name());
            json.put("direct", direct.name());
            json.put("status", status.name());
            json.put("create_time", createTime);
            JSONObject body = new JSONObject();
            body.put("content_type", content.getContentType().name());
            if (content instanceof TextContent) {
                body.put("text", ((TextContent) content).getText());
            }
            JSONObject extras = new JSONObject();
            for (Map.Entry<String, String> e : content.getStringExtras().entrySet()) {
                extras.put(e.getKey(), e.getValue());
            }
            body.put("extras", extras);
            json.put("content", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
