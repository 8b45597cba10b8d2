package com.ys.ysm.bean;

/**
 * Text of an update notice: download link, title and description.
 */
public class UploadParamBean {
    private String url;
    private String title;
    private String content;

    public UploadParamBean(String url, String title, String content) {
        this.url = url;
        this.title = title;
        this.content = content;
    }
}
