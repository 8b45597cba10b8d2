// Stand-in for JMessage's MessageContent (Jiguang IM SDK, not served here): the body of a message,
// with its content type and string extras. The private field is named "contentType" as in the SDK,
// because the app sets it by reflection on EventNotificationContent.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    private ContentType contentType;
    private final Map<String, String> stringExtras = new HashMap<>();

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }
}
