package com.ys.ysm.ui.chat.view.bean;

/**
 * One entry of a message's long-press menu (copy, forward, recall, delete).
 */
public class TipItem {
    private String title;

    public TipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
