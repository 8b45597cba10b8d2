package com.ys.ysm.tool;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Size of the file at path in KB (bytes / 1024, rounded down); 0 when there is no such file.
     * Callers upload images under 500 (KB) as they are and compress the larger ones.
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return 0;
        }
        return file.length() / 1024;
    }
}
