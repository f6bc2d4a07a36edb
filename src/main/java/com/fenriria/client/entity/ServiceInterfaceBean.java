/*
 * Holds the service listing as three title and list pairs at the top level: appreciation,
 * long-term and short-term. Appreciation items carry a service_id, a name and an image. Long-term
 * and short-term items carry only a service_id and an image, so a caller showing them has no name
 * to display. Titles and lists are independent fields, so a title may be present while its list is
 * null or empty, or the other way round.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getService: three titled sections at the top level, each with its list of
 * services. A service is opened by its service_id.
 */
public class ServiceInterfaceBean extends CommonBean {


    /**
     * Each section's title sits beside its list rather than inside it, so the two must be read
     * together by section.
     */
    private String appreciation_title;
    private List<AppreciationDataBean> appreciation_data;
    private String long_term_title;
    private List<LongTermDataBean> long_term_data;
    private String short_term_title;
    private List<ShortTermDataBean> short_term_data;

    public String getAppreciation_title() {
        return appreciation_title;
    }

    public void setAppreciation_title(String appreciation_title) {
        this.appreciation_title = appreciation_title;
    }

    public List<AppreciationDataBean> getAppreciation_data() {
        return appreciation_data;
    }

    public void setAppreciation_data(List<AppreciationDataBean> appreciation_data) {
        this.appreciation_data = appreciation_data;
    }

    public String getLong_term_title() {
        return long_term_title;
    }

    public void setLong_term_title(String long_term_title) {
        this.long_term_title = long_term_title;
    }

    public List<LongTermDataBean> getLong_term_data() {
        return long_term_data;
    }

    public void setLong_term_data(List<LongTermDataBean> long_term_data) {
        this.long_term_data = long_term_data;
    }

    public String getShort_term_title() {
        return short_term_title;
    }

    public void setShort_term_title(String short_term_title) {
        this.short_term_title = short_term_title;
    }

    public List<ShortTermDataBean> getShort_term_data() {
        return short_term_data;
    }

    public void setShort_term_data(List<ShortTermDataBean> short_term_data) {
        this.short_term_data = short_term_data;
    }

    /**
     * The only item type with a name. The three item classes share no parent, so code that handles
     * all three sections must treat each type separately.
     */
    public static class AppreciationDataBean {

        private String service_id;
        private String name;
        /**
         * Image reference exactly as the response gives it; nothing here loads or checks it.
         */
        private String image;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Same fields as ShortTermDataBean but a separate type, so a list of one cannot be assigned to
     * the other.
     */
    public static class LongTermDataBean {

        private String service_id;
        private String image;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public static class ShortTermDataBean {

        private String service_id;
        private String image;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
