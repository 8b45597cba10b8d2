package com.ys.ysm.bean;

/**
 * EventBus event: the time slot tapped, as day row and slot positions.
 */
public class EventMoreBean {
    private int firstPosition;
    private int secondPosition;

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }
}
