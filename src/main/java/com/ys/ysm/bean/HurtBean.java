package com.ys.ysm.bean;

/**
 * One choice of a yes/no/unknown picker: its label and the code sent to the server.
 */
public class HurtBean {
    private String content;
    private int state;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
