package com.ys.ysm.bean;

/**
 * EventBus event: the value just recorded for a health item (e.g. "120,80" for blood pressure).
 */
public class HealthyEventBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
