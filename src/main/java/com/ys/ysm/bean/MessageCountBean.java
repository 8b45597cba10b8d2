package com.ys.ysm.bean;

/**
 * EventBus event: the number of unread messages for the home badge.
 */
public class MessageCountBean {
    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }
}
