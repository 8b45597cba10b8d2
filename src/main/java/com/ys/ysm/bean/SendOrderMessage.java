/*
 * Holds one message record as plain fields with getters and setters, and can be written with
 * java.io serialization together with its nested body object that carries the text. Most String
 * getters turn a null field into an empty string, so callers can use the result without a null
 * check. getSet_from_name and getMsg_body return the stored reference unchanged, so they can yield
 * null. The int and long fields read as 0 until set.
 */
package com.ys.ysm.bean;

import java.io.Serializable;

public class SendOrderMessage implements Serializable {
    /**
     * The nested class is Serializable too. Serializing the outer object writes this field
     * whenever it is non-null, and a non-serializable value here would make writeObject throw.
     */
    private MsgBodyBean msg_body;
    private int sui_mtime;
    private String target_appkey;
    private int version;
    private int status;
    private String from_id;
    private String from_appkey;
    private String from_name;
    private String from_platform;
    private String target_id;
    private String target_type;
    private String msgid;
    private String target_name;
    /**
     * Unlike sui_mtime, which is an int, this is a long, so values beyond the int range fit here.
     */
    private long create_time;
    private String from_type;
    private String msg_type;
    private String set_from_name;

    public MsgBodyBean getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(MsgBodyBean msg_body) {
        this.msg_body = msg_body;
    }

    public int getSui_mtime() {
        return sui_mtime;
    }

    public void setSui_mtime(int sui_mtime) {
        this.sui_mtime = sui_mtime;
    }

    public String getTarget_appkey() {
        // Null maps to an empty string, but the stored field itself stays null.
        return target_appkey == null ? "" : target_appkey;
    }

    public void setTarget_appkey(String target_appkey) {
        this.target_appkey = target_appkey;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFrom_id() {
        return from_id == null ? "" : from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_appkey() {
        return from_appkey == null ? "" : from_appkey;
    }

    public void setFrom_appkey(String from_appkey) {
        this.from_appkey = from_appkey;
    }

    public String getFrom_name() {
        return from_name == null ? "" : from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_platform() {
        return from_platform == null ? "" : from_platform;
    }

    public void setFrom_platform(String from_platform) {
        this.from_platform = from_platform;
    }

    public String getTarget_id() {
        return target_id == null ? "" : target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getMsgid() {
        return msgid == null ? "" : msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTarget_name() {
        return target_name == null ? "" : target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getFrom_type() {
        return from_type == null ? "" : from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getSet_from_name() {
        // Unlike the other String getters, this returns null when the field was never set.
        return set_from_name;
    }

    public void setSet_from_name(String set_from_name) {
        this.set_from_name = set_from_name;
    }

    public String getMsg_type() {
        return msg_type == null ? "" : msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Serializable because it is written as part of the outer message's object graph.
     */
    public static class MsgBodyBean  implements Serializable{

        private String text;

        public String getText() {
            // Returns an empty string when no text was set.
            return text == null ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
