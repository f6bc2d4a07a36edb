/*
 * Models one page of the class list and, in months, the days of the asked month that have classes.
 * Each entry holds a scheduling id, its date and start and end times, the course and teacher
 * names, a type and a course nature with their colours, a status, the classroom, and three flags
 * that decide which action buttons show. The reply's status and msg come from CommonBean, and the
 * two lists are filled independently.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getClassList and getMyClassList; data is one page of classes.
 */
public class ClassListInterfaceBean extends CommonBean {


    /**
     * Days of the asked month that have classes, two digits each ("05"), for the calendar dots.
     */
    private List<String> months;
    /**
     * Stays null until it is set, so callers check it before iterating.
     */
    private List<DataBean> data;

    /**
     * Days come as two-digit text, so a day number must be compared in the same form: day 5
     * matches "05", not "5".
     */
    public List<String> getMonths() {
        return months;
    }

    public void setMonths(List<String> months) {
        this.months = months;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The same field name appears in LeaveApplyFilterListInterfaceBean.CourseDataBean.
         */
        private String teacher_scheduling_id;
        /**
         * The date and the two times are separate strings; any combined label has to be built by
         * the caller.
         */
        private String scheduling_date;
        private String start_time;
        private String end_time;
        private String course_name;
        private String teacher_name;
        private String type;
        /**
         * Colours are #RRGGBB strings given to Color.parseColor.
         */
        private String type_color;
        private String course_nature_name;
        /**
         * Uses the same #RRGGBB form as type_color; a value in any other form makes
         * Color.parseColor throw IllegalArgumentException.
         */
        private String course_nature_color;
        /**
         * This is the entry's own status. CommonBean's status on the outer reply shares the name
         * but sits one level up.
         */
        private String status;
        private String classroom_name;
        /**
         * The room's name and address are separate fields here, whereas the home and leave-filter
         * beans carry a single address.
         */
        private String classroom_address;
        /**
         * "0" hides the cancel-leave button, "1" shows it greyed out, anything else active.
         */
        private String cancel_leave_btn;
        /**
         * "1" shows the leave button.
         */
        private String ask_for_leave;
        /**
         * "1" shows the cancel-booking button.
         */
        private String cancellation;

        /**
         * Under the rule for cancel_leave_btn, a value of "2" gives the active button, just as any
         * other value besides "0" and "1" does.
         */
        public String getTeacher_scheduling_id() {
            return teacher_scheduling_id;
        }

        public void setTeacher_scheduling_id(String teacher_scheduling_id) {
            this.teacher_scheduling_id = teacher_scheduling_id;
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

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_color() {
            return type_color;
        }

        public void setType_color(String type_color) {
            this.type_color = type_color;
        }

        public String getCourse_nature_name() {
            return course_nature_name;
        }

        public void setCourse_nature_name(String course_nature_name) {
            this.course_nature_name = course_nature_name;
        }

        public String getCourse_nature_color() {
            return course_nature_color;
        }

        public void setCourse_nature_color(String course_nature_color) {
            this.course_nature_color = course_nature_color;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getClassroom_name() {
            return classroom_name;
        }

        public void setClassroom_name(String classroom_name) {
            this.classroom_name = classroom_name;
        }

        public String getClassroom_address() {
            return classroom_address;
        }

        public void setClassroom_address(String classroom_address) {
            this.classroom_address = classroom_address;
        }

        public String getCancel_leave_btn() {
            return cancel_leave_btn;
        }

        public void setCancel_leave_btn(String cancel_leave_btn) {
            this.cancel_leave_btn = cancel_leave_btn;
        }

        public String getAsk_for_leave() {
            return ask_for_leave;
        }

        public void setAsk_for_leave(String ask_for_leave) {
            this.ask_for_leave = ask_for_leave;
        }

        public String getCancellation() {
            return cancellation;
        }

        public void setCancellation(String cancellation) {
            this.cancellation = cancellation;
        }
    }
}
