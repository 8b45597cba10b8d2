/*
 * Holds one select flag, readable only; no setter or constructor sets it.
 */
package com.ys.ysm.bean;

public class LeftBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }
}
