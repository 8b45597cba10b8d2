/*
 * Pairs a title with a list of cities typed as CityNewBean's ValueBean, which is the shape of one
 * province in that reply. It has setters, so code can build one itself.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CitySetBean {
    private String title;
    private List<CityNewBean.DataBean.ValueBean> value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CityNewBean.DataBean.ValueBean> getValue() {
        return value;
    }

    public void setValue(List<CityNewBean.DataBean.ValueBean> value) {
        this.value = value;
    }
}
