/*
 * Holds the parsed reply that lists the user's class-hour categories, each with its total, used
 * and remaining time. The reply's status and msg come from CommonBean.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getBookingList: the user's class-hour categories.
 */
public class BookingClassListInterfaceBean extends CommonBean {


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
         * category_id identifies the category and name is its label.
         */
        private String category_id;
        private String name;
        /**
         * Minutes, as are used and surplus.
         */
        private String duration;
        /**
         * used and surplus are text, like duration, so any arithmetic needs parsing first; as
         * text, "90" sorts before "120" because comparison runs character by character.
         */
        private String used;
        private String surplus;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
