/*
 * Plain holder of six display strings for one booking summary: title, course name, teacher, time,
 * way and address. Unlike the reply beans, it does not extend CommonBean and has no status or msg.
 */
package com.fenriria.client.entity;

/**
 * What ConfirmBookingInfoDialog shows; filled by the caller, never read from the server.
 */
public class BookingInfoBean {


    /**
     * Every field starts out null, so a value whose setter is never called stays null when the
     * dialog reads it.
     */
    private String title;
    private String name;
    private String teacher;
    private String time;
    private String way;
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
