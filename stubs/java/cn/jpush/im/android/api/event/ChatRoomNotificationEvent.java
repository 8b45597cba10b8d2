// Stand-in for JMessage's ChatRoomNotificationEvent (Jiguang IM SDK, not served here): a change of
// chat-room roles for some users; their user infos are looked up in the local IM.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.ImServer;

public class ChatRoomNotificationEvent {
    private final Type type;
    private final List<String> targetUserNames;

    public ChatRoomNotificationEvent(Type type, List<String> targetUserNames) {
        this.type = type;
        this.targetUserNames = targetUserNames;
    }

    public Type getType() {
        return type;
    }

    public void getTargetUserInfoList(GetUserInfoListCallback callback) {
        ImServer.getUserInfoList(targetUserNames, callback);
    }

    public enum Type {
        add_chatroom_admin, del_chatroom_admin
    }
}
