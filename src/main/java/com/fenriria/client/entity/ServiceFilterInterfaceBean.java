/*
 * Holds the two pick lists for a service application: zones and advisory types, each a list of id
 * and name pairs. The name labels the choice and the id (zone_id or type_id) identifies it. Either
 * list is null if its key is missing from the response.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getServiceFilter: the areas and the advisory types a service application picks from.
 */
public class ServiceFilterInterfaceBean extends CommonBean {


    /**
     * Field names double as response keys, so they must stay snake_case.
     */
    private List<ZoneDataBean> zone_data;
    private List<AdvisoryTypeDataBean> advisory_type_data;

    public List<ZoneDataBean> getZone_data() {
        return zone_data;
    }

    public void setZone_data(List<ZoneDataBean> zone_data) {
        this.zone_data = zone_data;
    }

    public List<AdvisoryTypeDataBean> getAdvisory_type_data() {
        return advisory_type_data;
    }

    public void setAdvisory_type_data(List<AdvisoryTypeDataBean> advisory_type_data) {
        this.advisory_type_data = advisory_type_data;
    }

    public static class ZoneDataBean {

        private String zone_id;
        private String name;

        public String getZone_id() {
            return zone_id;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Keyed by type_id, not advisory_type_id, matching the key inside each list entry.
     */
    public static class AdvisoryTypeDataBean {

        private String type_id;
        private String name;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
