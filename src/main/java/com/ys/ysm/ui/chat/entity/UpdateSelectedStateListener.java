/*
 * Callback for selecting or unselecting a message by ID, with an extra value and its file type.
 */
package com.ys.ysm.ui.chat.entity;

public interface UpdateSelectedStateListener {

    void onSelected(String messageID, long extra, FileType fileType);

    void onUnselected(String messageID, long extra, FileType fileType);

}
