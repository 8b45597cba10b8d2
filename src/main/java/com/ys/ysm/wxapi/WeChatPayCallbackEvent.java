/*
 * EventBus message giving one payment outcome as one of three statuses.
 */
package com.ys.ysm.wxapi;

public class WeChatPayCallbackEvent {
    public enum Status {
        succeed, canceled, failed
    }
    public Status status;

    public WeChatPayCallbackEvent(Status status) {
        this.status = status;
    }
}
