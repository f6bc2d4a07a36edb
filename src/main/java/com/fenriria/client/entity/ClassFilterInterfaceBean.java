package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getClassFilter: the option lists of the class tab and of My classes.
 */
public class ClassFilterInterfaceBean extends CommonBean {


    private List<FilterBean> course_way;
    private List<FilterBean> course_type;
    private List<FilterBean> scheduling_status;
    private List<FilterBean> course;

    public List<FilterBean> getCourse_way() {
        return course_way;
    }

    public void setCourse_way(List<FilterBean> course_way) {
        this.course_way = course_way;
    }

    public List<FilterBean> getCourse_type() {
        return course_type;
    }

    public void setCourse_type(List<FilterBean> course_type) {
        this.course_type = course_type;
    }

    public List<FilterBean> getScheduling_status() {
        return scheduling_status;
    }

    public void setScheduling_status(List<FilterBean> scheduling_status) {
        this.scheduling_status = scheduling_status;
    }

    public List<FilterBean> getCourse() {
        return course;
    }

    public void setCourse(List<FilterBean> course) {
        this.course = course;
    }

    /**
     * One option, with the id sent back to the server and the name shown to the user.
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
