/*
 * Response shape for the user's extended profile, as returned by RequestApi.getUserMoreInfo: the
 * inherited status and message plus a single data object. DataBean keeps every profile value as a
 * String, with no parsing or validation, and its field names match the form names that
 * RequestApi.editUserMoreInfo sends, so a loaded record can be passed back field by field.
 */
package com.fenriria.client.entity;

public class UserMoreInfoInterfaceBean extends CommonBean {


    /**
     * Left null unless the response fills it, so check it before calling any DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names are written exactly like the matching form names in RequestApi.editUserMoreInfo,
     * including case and underscores, so renaming one breaks that correspondence.
     */
    public static class DataBean {

        /**
         * Personal and document values; none is typed, so a phone number or postal code keeps
         * leading zeros and any formatting exactly as received.
         */
        private String home_phone;
        private String pupilage;
        private String nationality;
        private String race;
        private String gender;
        private String diploma;
        private String census_register;
        private String postal_code;
        private String correspondence_address_cn;
        /**
         * date_of_birth and both _vaildate fields are plain text; no date format is enforced here,
         * so callers that parse them must match whatever the response uses.
         */
        private String date_of_birth;
        private String cn_id_card;
        private String hk_id_card;
        private String passport;
        /**
         * The spelling vaildate is part of the key both here and in the edit call, so changing it
         * on only one side would stop the value from matching.
         */
        private String passport_vaildate;
        private String hong_kong_macau_permit;
        private String hong_kong_macau_permit_vaildate;
        /**
         * First of two contact groups; each group has the same seven fields, cn_name, en_name,
         * relationship, company, Position, phone and email, with the suffix _1 or _2.
         */
        private String cn_name_1;
        private String en_name_1;
        private String relationship_1;
        private String company_1;
        /**
         * Position_1 and Position_2 start with a capital letter, unlike the other fields, and the
         * edit call sends them with that same case.
         */
        private String Position_1;
        private String phone_1;
        private String email_1;
        /**
         * Second contact group, mirroring the first field for field.
         */
        private String cn_name_2;
        private String en_name_2;
        private String relationship_2;
        private String company_2;
        private String Position_2;
        private String phone_2;
        private String email_2;
        /**
         * Mixed-case name, matched exactly by the edit call's form field.
         */
        private String intention_for_Further_study;
        /**
         * The only field here with no matching parameter in RequestApi.editUserMoreInfo, so an
         * edit made through that call does not send it.
         */
        private String entrance_email;

        /**
         * Accessors only copy the field in or out; none trims, validates or converts, so null and
         * empty strings pass through unchanged.
         */
        public String getHome_phone() {
            return home_phone;
        }

        public void setHome_phone(String home_phone) {
            this.home_phone = home_phone;
        }

        public String getEntrance_email() {
            return entrance_email;
        }

        public void setEntrance_email(String entrance_email) {
            this.entrance_email = entrance_email;
        }

        public String getPupilage() {
            return pupilage;
        }

        public void setPupilage(String pupilage) {
            this.pupilage = pupilage;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getRace() {
            return race;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDiploma() {
            return diploma;
        }

        public void setDiploma(String diploma) {
            this.diploma = diploma;
        }

        public String getCensus_register() {
            return census_register;
        }

        public void setCensus_register(String census_register) {
            this.census_register = census_register;
        }

        public String getPostal_code() {
            return postal_code;
        }

        public void setPostal_code(String postal_code) {
            this.postal_code = postal_code;
        }

        public String getCorrespondence_address_cn() {
            return correspondence_address_cn;
        }

        public void setCorrespondence_address_cn(String correspondence_address_cn) {
            this.correspondence_address_cn = correspondence_address_cn;
        }

        public String getDate_of_birth() {
            return date_of_birth;
        }

        public void setDate_of_birth(String date_of_birth) {
            this.date_of_birth = date_of_birth;
        }

        public String getCn_id_card() {
            return cn_id_card;
        }

        public void setCn_id_card(String cn_id_card) {
            this.cn_id_card = cn_id_card;
        }

        public String getHk_id_card() {
            return hk_id_card;
        }

        public void setHk_id_card(String hk_id_card) {
            this.hk_id_card = hk_id_card;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        /**
         * Accessor names keep the field spelling, so search for vaildate, not validate, when
         * tracing these values.
         */
        public String getPassport_vaildate() {
            return passport_vaildate;
        }

        public void setPassport_vaildate(String passport_vaildate) {
            this.passport_vaildate = passport_vaildate;
        }

        public String getHong_kong_macau_permit() {
            return hong_kong_macau_permit;
        }

        public void setHong_kong_macau_permit(String hong_kong_macau_permit) {
            this.hong_kong_macau_permit = hong_kong_macau_permit;
        }

        public String getHong_kong_macau_permit_vaildate() {
            return hong_kong_macau_permit_vaildate;
        }

        public void setHong_kong_macau_permit_vaildate(String hong_kong_macau_permit_vaildate) {
            this.hong_kong_macau_permit_vaildate = hong_kong_macau_permit_vaildate;
        }

        public String getIntention_for_Further_study() {
            return intention_for_Further_study;
        }

        public void setIntention_for_Further_study(String intention_for_Further_study) {
            this.intention_for_Further_study = intention_for_Further_study;
        }

        public String getCn_name_1() {
            return cn_name_1;
        }

        public void setCn_name_1(String cn_name_1) {
            this.cn_name_1 = cn_name_1;
        }

        public String getEn_name_1() {
            return en_name_1;
        }

        public void setEn_name_1(String en_name_1) {
            this.en_name_1 = en_name_1;
        }

        public String getRelationship_1() {
            return relationship_1;
        }

        public void setRelationship_1(String relationship_1) {
            this.relationship_1 = relationship_1;
        }

        public String getCompany_1() {
            return company_1;
        }

        public void setCompany_1(String company_1) {
            this.company_1 = company_1;
        }

        public String getPosition_1() {
            return Position_1;
        }

        public void setPosition_1(String Position_1) {
            this.Position_1 = Position_1;
        }

        public String getPhone_1() {
            return phone_1;
        }

        public void setPhone_1(String phone_1) {
            this.phone_1 = phone_1;
        }

        public String getEmail_1() {
            return email_1;
        }

        public void setEmail_1(String email_1) {
            this.email_1 = email_1;
        }

        public String getCn_name_2() {
            return cn_name_2;
        }

        public void setCn_name_2(String cn_name_2) {
            this.cn_name_2 = cn_name_2;
        }

        public String getEn_name_2() {
            return en_name_2;
        }

        public void setEn_name_2(String en_name_2) {
            this.en_name_2 = en_name_2;
        }

        public String getRelationship_2() {
            return relationship_2;
        }

        public void setRelationship_2(String relationship_2) {
            this.relationship_2 = relationship_2;
        }

        public String getCompany_2() {
            return company_2;
        }

        public void setCompany_2(String company_2) {
            this.company_2 = company_2;
        }

        public String getPosition_2() {
            return Position_2;
        }

        public void setPosition_2(String Position_2) {
            this.Position_2 = Position_2;
        }

        public String getPhone_2() {
            return phone_2;
        }

        public void setPhone_2(String phone_2) {
            this.phone_2 = phone_2;
        }

        public String getEmail_2() {
            return email_2;
        }

        public void setEmail_2(String email_2) {
            this.email_2 = email_2;
        }
    }
}
