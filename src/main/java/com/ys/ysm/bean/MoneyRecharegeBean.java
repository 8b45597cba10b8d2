package com.ys.ysm.bean;

/**
 * One amount tile of the recharge screen; select marks the chosen one.
 */
public class MoneyRecharegeBean {
    private String money;
    private boolean select;

    public MoneyRecharegeBean(String money, boolean select) {
        this.money = money;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
