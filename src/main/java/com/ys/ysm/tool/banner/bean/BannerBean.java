package com.ys.ysm.tool.banner.bean;

/**
 * One banner slide: picture URL, the id it links to and the link type.
 */
public class BannerBean {
    public String pic;
    public String id;
    public int type;
}
