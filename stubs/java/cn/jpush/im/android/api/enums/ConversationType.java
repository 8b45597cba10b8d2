// Stand-in for JMessage's ConversationType (Jiguang IM SDK, not served here).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
