// Stand-in for JMessage's MessageSendingOptions (Jiguang IM SDK, not served here): per-send options.
// The local IM uses the read-receipt flag, and the notification fields for the notification the
// receiver gets (see ImServer).
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private String notificationTitle;
    private String notificationText;
    private boolean showNotification = true;
    private boolean customNotificationEnabled;
    private boolean needReadReceipt;

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }
}
