/*
 * Carries the user's picks as four plain strings that the sender sets one by one and the receiver
 * reads back.
 */
package com.ys.ysm.bean;

/**
 * EventBus event: the services chosen on the service screen (ids and titles comma-separated) and
 * their category.
 */
public class ChoiceServiceBean {
    /**
     * Several ids arrive joined by commas in one string, such as "3,7", rather than as a list, so
     * split the string to get each id.
     */
    private String serviceId;
    private String serviceContent;
    private String cateId;
    private String cateName;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
