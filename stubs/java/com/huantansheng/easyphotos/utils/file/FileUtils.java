// Stand-in for EasyPhotos (com.huantansheng.easyphotos): the Uri of a file (a file:// Uri).
package com.huantansheng.easyphotos.utils.file;

import android.net.Uri;

import java.io.File;

public class FileUtils {

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
