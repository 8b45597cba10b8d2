// Stand-in for JMessage's ContentType (Jiguang IM SDK, not served here): the kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
