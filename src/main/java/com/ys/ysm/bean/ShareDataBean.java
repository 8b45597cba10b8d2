/*
 * Carries an integer shopID plus title, price, image and url strings, and can be written with
 * java.io serialization. Every String getter returns an empty string for null, while shopID reads
 * as 0 until set.
 */
package com.ys.ysm.bean;

import java.io.Serializable;

public class ShareDataBean implements Serializable {

    private int shopID;
    private String title;
    /**
     * The price is kept as a String, so any number formatting or arithmetic is up to the caller.
     */
    private String price;
    private String image;
    private String url;

    public int getShopID() {
        return shopID;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
