// Stand-in for JMessage's EventNotificationContent (Jiguang IM SDK, not served here): a local event
// line in a chat. As in the SDK its only constructor is private and takes no arguments; the app
// creates it by reflection and puts the line text in the "msg" string extra.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {

    private EventNotificationContent() {
        super(ContentType.eventNotification);
    }
}
