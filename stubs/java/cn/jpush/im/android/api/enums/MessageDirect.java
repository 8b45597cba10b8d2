// Stand-in for JMessage's MessageDirect (Jiguang IM SDK, not served here): whether the holder of a
// message sent it or received it.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
