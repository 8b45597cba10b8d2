package com.ys.ysm.bean;

/**
 * EventBus event: the order with this id was deleted.
 */
public class DeleteOrderBean {
    public String orderId;
}
