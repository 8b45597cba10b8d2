// Stand-in for JMessage's DownloadCompletionCallback (Jiguang IM SDK, not served here): the file of
// a media message, ready to show.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
