/*
 * Holds the reply listing free classrooms, each given as an id, a name and an address, beside
 * CommonBean's status and msg.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getBookingClassroom: the classrooms free at a date and start time.
 */
public class BookingClassroomInterfaceBean extends CommonBean {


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
         * classroom_id identifies the room; name and address are plain text.
         */
        private String classroom_id;
        private String name;
        private String address;

        public String getClassroom_id() {
            return classroom_id;
        }

        public void setClassroom_id(String classroom_id) {
            this.classroom_id = classroom_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
