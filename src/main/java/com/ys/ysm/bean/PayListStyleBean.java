package com.ys.ysm.bean;

/**
 * One payment method row of the recharge screen; choice marks the chosen one.
 */
public class PayListStyleBean {
    private boolean choice;
    private String payStyleText;
    private int resTd;

    public PayListStyleBean(boolean choice, String payStyleText, int resTd) {
        this.choice = choice;
        this.payStyleText = payStyleText;
        this.resTd = resTd;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getPayStyleText() {
        return payStyleText;
    }

    public int getResTd() {
        return resTd;
    }
}
