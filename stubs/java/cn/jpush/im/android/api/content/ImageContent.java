// Stand-in for JMessage's ImageContent (Jiguang IM SDK, not served here): an image message. Sender
// and receiver live in the same process, so both read the image from the sender's local file; the
// "download" calls hand that file over on the main thread.
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final String localPath;
    private final int width;
    private final int height;

    public ImageContent(File image) throws FileNotFoundException {
        super(ContentType.image);
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException(image == null ? "null" : image.getPath());
        }
        localPath = image.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, bounds);
        width = bounds.outWidth;
        height = bounds.outHeight;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        deliver(callback);
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        deliver(callback);
    }

    private void deliver(final DownloadCompletionCallback callback) {
        if (callback == null) {
            return;
        }
        final File file = new File(localPath);
        ImServer.runOnMain(() -> {
            if (file.isFile()) {
                callback.onComplete(0, "Success", file);
            } else {
                callback.onComplete(ImServer.CODE_INVALID_PARAM, "file not found: " + localPath, null);
            }
        });
    }
}
