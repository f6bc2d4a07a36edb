package com.fenriria.client.entity;

/**
 * One cell of the month calendar in ClassFragment; built on the client.
 */
public class DataNoteBean {


    /**
     * Day of month as text; null for the blank cells before day 1.
     */
    private String date;
    /**
     * The day has classes.
     */
    private boolean noted;
    private boolean today;
    /**
     * The selected day.
     */
    private boolean target;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isNoted() {
        return noted;
    }

    public void setNoted(boolean noted) {
        this.noted = noted;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isTarget() {
        return target;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }
}
