/*
 * Callback told when files of a type are selected or unselected, with a count.
 */
package com.ys.ysm.ui.chat.entity;

public interface SelectedHistoryFileListener {

    void onSelected(int fileType, int number);

    void onUnselected(int fileType, int number);

}
