package com.ys.ysm.bean;

/**
 * EventBus event asking the order screen to end a service by scanning the patient's code.
 */
public class CloseServiceBean {
    public String orderId;
}
