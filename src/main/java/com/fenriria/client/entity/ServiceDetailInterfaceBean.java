/*
 * Holds one service's detail, a name and a description, in a nested DataBean that can be handed
 * between screens as a serialized extra.
 */
package com.fenriria.client.entity;

import java.io.Serializable;

/**
 * Response to getServiceDetail.
 */
public class ServiceDetailInterfaceBean extends CommonBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Passed to ServiceDetailActivity as an intent extra, hence Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * With no declared serialVersionUID, Java derives one from the class shape, so adding or
         * removing a field here changes it.
         */
        private String name;
        /**
         * HTML text; may be empty.
         */
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
