/*
 * Holds a user's profile as returned by the server: one nested DataBean with Chinese and English
 * names, mobile phone, email and address, all strings. Unlike the login response, it carries no
 * student id or token.
 */
package com.fenriria.client.entity;

/**
 * Response to getUserInfo (account/getAccount.php), with the account held in data.
 */
public class UserInfoInterfaceBean extends CommonBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Response keys match these snake_case names, so renaming a field leaves it null after
         * parsing.
         */
        private String cn_name;
        private String en_name;
        private String mobile_phone;
        private String email;
        /**
         * Shown and edited by UserInfoActivity; editUserInfo sends it back under the same key.
         */
        private String address;

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
