/*
 * A plain mutable holder of five Strings, each with a getter and setter, with no checks or
 * conversions between them.
 */
package com.ys.ysm.bean;

/**
 * One goods row of an order screen, filled from the order details.
 */
public class GoodsBean {
    private String image;
    private String title;
    /**
     * The spelling describle is part of the accessor names getDescrible and setDescrible, so
     * renaming those methods breaks every caller.
     */
    private String describle;
    private String price;
    /**
     * price and price_cope are both Strings set independently; nothing here keeps them consistent
     * with each other.
     */
    private String price_cope;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_cope() {
        return price_cope;
    }

    public void setPrice_cope(String price_cope) {
        this.price_cope = price_cope;
    }
}
