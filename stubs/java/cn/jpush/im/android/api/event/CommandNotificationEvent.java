// Stand-in for JMessage's CommandNotificationEvent (Jiguang IM SDK, not served here): a
// pass-through command with its text.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    private final Type type;
    private final String msg;

    public CommandNotificationEvent(Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public Type getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public enum Type {
        single, group, self
    }
}
