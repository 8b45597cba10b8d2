package com.ys.ysm.bean;

/**
 * EventBus event: the patient record with this id was chosen.
 */
public class HeartBYtBeanEvent {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
