package com.ys.ysm.bean;

/**
 * EventBus event: the order id read from a scanned code.
 */
public class ScanBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
