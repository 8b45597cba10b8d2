/*
 * Describes one selectable item. Its textTv label and int resId are fixed by the constructor and
 * have no setters. Selection, cateId, door and service can change later through setters.
 */
package com.ys.ysm.bean;

public class ToolBean {

    private boolean isSelect=false;//是否被选中
    private String  textTv;//名称
    private String  cateId;//id
    private int  resId;
    /**
     * door and service start at -1, and no constructor changes them, so callers see -1 until a
     * setter runs.
     */
    private int door=-1;
    private int service=-1;

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    /**
     * Leaves isSelect false and cateId null, so getCateId returns an empty string.
     */
    public ToolBean(String textTv, int resId){
        this.textTv=textTv;
        this.resId=resId;
    }

    public ToolBean(String textTv, int resId, boolean isSelect){
        this.textTv=textTv;
        this.resId=resId;
        this.isSelect=isSelect;
    }

    public ToolBean(String textTv, int resId, boolean isSelect,String cateId){
        this.textTv=textTv;
        this.resId=resId;
        this.isSelect=isSelect;
        this.cateId=cateId;
    }

    public String getCateId() {
        return cateId == null ? "" : cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTextTv() {
        return textTv == null ? "" : textTv;
    }

    public int getResId() {
        return resId;
    }
}
