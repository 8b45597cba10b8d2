package com.ys.ysm.bean;

/**
 * One action button of an order screen; its text picks the action.
 */
public class OrderBean {
    private String stateText;

    public OrderBean(String stateText) {
        this.stateText = stateText;
    }

    public String getStateText() {
        return stateText;
    }
}
