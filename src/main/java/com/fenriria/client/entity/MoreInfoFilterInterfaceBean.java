/*
 * Holds the four option lists of the more-info edit screen, each a list of id and name pairs: the
 * name labels a choice and the id identifies it. The parser fills each list through its field
 * name, and callers read it back through the getters. Any list is null when its key is absent from
 * the response, so readers must check before iterating.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getUserMoreInfoFilter: the option lists of EditMoreUserInfoActivity.
 */
public class MoreInfoFilterInterfaceBean extends CommonBean {


    /**
     * Field names are the response keys verbatim. Two item types use prefixed id keys
     * (pupilage_id, intention_id) and two use a plain id, so the item classes are not
     * interchangeable.
     */
    private List<PupilageDataBean> pupilage_data;
    private List<GenderBean> gender;
    private List<DiplomaBean> diploma;
    private List<IntentionDataBean> intention_data;

    public List<PupilageDataBean> getPupilage_data() {
        return pupilage_data;
    }

    public void setPupilage_data(List<PupilageDataBean> pupilage_data) {
        this.pupilage_data = pupilage_data;
    }

    public List<GenderBean> getGender() {
        return gender;
    }

    public void setGender(List<GenderBean> gender) {
        this.gender = gender;
    }

    public List<DiplomaBean> getDiploma() {
        return diploma;
    }

    public void setDiploma(List<DiplomaBean> diploma) {
        this.diploma = diploma;
    }

    public List<IntentionDataBean> getIntention_data() {
        return intention_data;
    }

    public void setIntention_data(List<IntentionDataBean> intention_data) {
        this.intention_data = intention_data;
    }

    /**
     * One pupilage option: pupilage_id identifies it and name labels it.
     */
    public static class PupilageDataBean {

        private String pupilage_id;
        private String name;

        public String getPupilage_id() {
            return pupilage_id;
        }

        public void setPupilage_id(String pupilage_id) {
            this.pupilage_id = pupilage_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same shape as DiplomaBean but kept as its own type, so each list stays typed to its own key.
     */
    public static class GenderBean {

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

    public static class DiplomaBean {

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

    /**
     * One intention option, keyed by intention_id rather than a plain id.
     */
    public static class IntentionDataBean {

        private String intention_id;
        private String name;

        public String getIntention_id() {
            return intention_id;
        }

        public void setIntention_id(String intention_id) {
            this.intention_id = intention_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
