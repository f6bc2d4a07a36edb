/*
 * Response of RequestApi.getBookingFilter: a duration text plus course and teacher lists of id and
 * name pairs, alongside the status and message inherited from CommonBean.
 */
package com.fenriria.client.entity;

import java.util.List;

public class BookingFilterInterfaceBean extends CommonBean {


    private String duration;
    /**
     * Both lists stay null unless the response sets them, so check them before iterating.
     */
    private List<FilterBean> course;
    private List<FilterBean> teachers;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<FilterBean> getCourse() {
        return course;
    }

    public void setCourse(List<FilterBean> course) {
        this.course = course;
    }

    public List<FilterBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<FilterBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * Shared by both lists; id is text, so compare ids with equals.
     */
    public static class FilterBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
