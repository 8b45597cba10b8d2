package com.common.baselibrary.request;

/**
 * The envelope every backend reply has: {"code": 200, "msg": "..."}; 200 means success.
 */
public class RequestBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
