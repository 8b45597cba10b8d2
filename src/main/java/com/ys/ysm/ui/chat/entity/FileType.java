/*
 * Enumerates file categories and maps a stored ordinal back to its constant.
 */
package com.ys.ysm.ui.chat.entity;

public enum FileType {
    image, audio, video, document, other;

    /**
     * Scans values in order, so 2 returns video, while an unknown ordinal such as 9 falls back to
     * image.
     */
    public static FileType getFileTypeByOrdinal(int ordinal) {
        for (FileType fileType : FileType.values()) {
            if(fileType.ordinal() == ordinal) {
                return fileType;
            }
        }
        //类型没找到返回默认类型
        return FileType.image;
    }
}
