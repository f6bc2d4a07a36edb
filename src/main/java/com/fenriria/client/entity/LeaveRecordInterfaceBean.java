/*
 * Models the user's leave applications as a list of summaries. Each summary has the detail
 * record's fields except message and images. As in the detail bean, the entry's "status" key goes
 * into statusX. These entries are not Serializable, unlike LeaveDetailInterfaceBean.DataBean, so
 * they cannot be put in an intent extra as they are.
 */
package com.fenriria.client.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response to getLeaveRecord: the user's leave applications.
 */
public class LeaveRecordInterfaceBean extends CommonBean {


    /**
     * Stays null until it is set, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * leave_id is the same field that LeaveDetailInterfaceBean.DataBean carries.
         */
        private String leave_id;
        private String name;
        private String course_name;
        /**
         * The date and the two times are separate strings, as in the other class beans.
         */
        private String scheduling_date;
        private String start_time;
        private String end_time;
        private String type_name;
        /**
         * date_added is text and is never parsed here.
         */
        private String date_added;
        /**
         * The JSON key is "status" ("待審核", "已通過", "已撤銷"...); the field is renamed so it is not
         * taken for the response's own status.
         */
        @SerializedName("status")
        private String statusX;

        public String getLeave_id() {
            return leave_id;
        }

        public void setLeave_id(String leave_id) {
            this.leave_id = leave_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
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

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }
    }
}
