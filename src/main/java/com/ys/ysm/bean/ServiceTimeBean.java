/*
 * Holds two integer positions, a week string, two time strings, two service strings and a boolean,
 * exposed through getters, setters and a toString that prints every field. The two service strings
 * start as "no" rather than null, so a fresh object reports "no" for both until they are set.
 */
package com.ys.ysm.bean;

public class ServiceTimeBean {

    private int firstPosition;
    private int secondPosition;
    private String week;
    private String aftTime;
    private String time;
    /**
     * Defaults to "no"; if null is set later, getServiceTime turns it into an empty string.
     */
    private String serviceTime = "no";
    /**
     * Also defaults to "no", but getServiceAftTime returns the field unchanged, so setting null
     * yields null rather than an empty string.
     */
    private String serviceAftTime = "no";

    private boolean isAft = false;

    @Override
    public String toString() {
        // Reads the fields directly, so a null week or time prints as null here even though the
        // getters would return an empty string.
        return "ServiceTimeBean{" +
                "firstPosition=" + firstPosition +
                ", secondPosition=" + secondPosition +
                ", week='" + week + '\'' +
                ", aftTime='" + aftTime + '\'' +
                ", time='" + time + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", serviceAftTime='" + serviceAftTime + '\'' +
                ", isAft=" + isAft +
                '}';
    }

    public String getServiceAftTime() {
        return serviceAftTime;
    }

    public void setServiceAftTime(String serviceAftTime) {
        this.serviceAftTime = serviceAftTime;
    }

    public String getServiceTime() {
        return serviceTime == null ? "" : serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getAftTime() {
        return aftTime == null ? "" : aftTime;
    }

    public void setAftTime(String aftTime) {
        this.aftTime = aftTime;
    }

    public boolean isAft() {
        return isAft;
    }

    /**
     * The method pair isAft/setAft makes bean-style tools see a property named aft.
     */
    public void setAft(boolean aft) {
        isAft = aft;
    }

    public String getWeek() {
        return week == null ? "" : week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }
}
