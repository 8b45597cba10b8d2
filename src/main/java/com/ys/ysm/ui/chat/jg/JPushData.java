/*
 * Holds a push payload (type, related ID, peer IM account) and parses it from JSON with Gson.
 */
package com.ys.ysm.ui.chat.jg;

import com.google.gson.Gson;

public class JPushData {
    /*
    * "type" : "2",//消息类型
    * "value" : "111",//相关ID
    * "im_account" :"im3"//对方的IM账号
    *
    * */
    public int type;
    public String value;
    public String im_account;

    /**
     * Gson fills fields by matching JSON keys to field names; a new Gson is built on each call.
     */
    public static JPushData parseJSON(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, JPushData.class);
    }

}
