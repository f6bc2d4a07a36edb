package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getBookingTime: a teacher's start times on one day.
 */
public class BookingTimeInterfaceBean extends CommonBean {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String time;
        /**
         * "1" marks a bookable time.
         */
        private String status;
        /**
         * Set on the client when the user picks this time; the server does not send it.
         */
        private boolean select;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
