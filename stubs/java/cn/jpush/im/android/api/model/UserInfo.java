// Stand-in for JMessage's UserInfo (Jiguang IM SDK, not served here): one user of the local IM
// (ImServer). There is one instance per user name, shared by every conversation that names it.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final long userID;
    private final String userName;
    String nickname = "";
    File avatarFile;

    UserInfo(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppKey() {
        return ImServer.appKey();
    }

    /** The nickname, or the user name when no nickname is set. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final File file = avatarFile;
        ImServer.runOnMain(() -> {
            Bitmap bitmap = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            if (bitmap != null) {
                callback.gotResult(0, "Success", bitmap);
            } else {
                callback.gotResult(ImServer.CODE_INVALID_PARAM, "user has no avatar", null);
            }
        });
    }
}
