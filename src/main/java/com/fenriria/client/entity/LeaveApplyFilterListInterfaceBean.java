/*
 * Models the reply that feeds the leave form. It has two independent lists: the classes a leave
 * may be asked for, each with its scheduling id, address, date and times, and the leave types,
 * each an id with a name. The reply's status and msg come from CommonBean.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getLeaveApplyFilter: the classes a leave can be asked for and the leave types.
 */
public class LeaveApplyFilterListInterfaceBean extends CommonBean {


    /**
     * Both lists stay null until they are set; an empty list leaves nothing to pick.
     */
    private List<CourseDataBean> course_data;
    private List<TypeDataBean> type_data;

    public List<CourseDataBean> getCourse_data() {
        return course_data;
    }

    public void setCourse_data(List<CourseDataBean> course_data) {
        this.course_data = course_data;
    }

    public List<TypeDataBean> getType_data() {
        return type_data;
    }

    public void setType_data(List<TypeDataBean> type_data) {
        this.type_data = type_data;
    }

    public static class CourseDataBean {

        /**
         * The same field name as in ClassListInterfaceBean.DataBean.
         */
        private String teacher_scheduling_id;
        private String course_name;
        /**
         * A single address, where the class list has classroom_name and classroom_address.
         */
        private String address;
        /**
         * The date and the two times arrive as separate strings.
         */
        private String scheduling_date;
        private String start_time;
        private String end_time;

        public String getTeacher_scheduling_id() {
            return teacher_scheduling_id;
        }

        public void setTeacher_scheduling_id(String teacher_scheduling_id) {
            this.teacher_scheduling_id = teacher_scheduling_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getScheduling_date() {
            return scheduling_date;
        }

        public void setScheduling_date(String scheduling_date) {
            this.scheduling_date = scheduling_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

    /**
     * One leave type.
     */
    public static class TypeDataBean {

        /**
         * The record and detail beans carry only type_name, so among the shown beans the id is
         * found only here.
         */
        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
