/*
 * Measures and empties cache directories by walking them recursively: folderSize adds up the
 * lengths of all files below a folder, and deleteContents removes entries depth-first. Both public
 * methods include the external cache only when storage reports MEDIA_MOUNTED. formatSize turns the
 * byte total into text with two decimals and a unit.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches: the internal cache folder and, when storage is mounted,
 * the external one.
 */
public class FileCacheUtils {

    /**
     * Total size of both cache folders, formatted e.g. "0.00MB", "512.00KB", "12.35MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir can return null when storage is unavailable, and folderSize counts
        // null as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is refused, and such a folder then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // delete() cannot remove a directory that still has entries, so the recursion empties
            // it first.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Anything under 1 KB is shown as "0.00MB"; for example, 500 bytes gives "0.00MB".
        if (kb < 1) {
            return "0.00MB";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            // 524288 bytes is 512 KB, which is under 1 MB, so the result is "512.00KB".
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            // 12950000 bytes gives kb = 12646.48 and mb = 12.35, so the result is "12.35MB".
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        // GB is the largest unit, so larger totals still show in GB, such as "1536.00GB".
        return new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
