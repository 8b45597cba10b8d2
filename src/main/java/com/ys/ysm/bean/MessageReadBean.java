package com.ys.ysm.bean;

/**
 * EventBus event: the number of unread messages.
 */
public class MessageReadBean {
    public int messageCount;
}
