/*
 * Response of RequestApi.getVersionInfo: the inherited status and message plus a list of version
 * records, each holding four String values.
 */
package com.fenriria.client.entity;

import java.util.List;

public class VersionInterfaceBean extends CommonBean {


    /**
     * A list rather than one object: it stays null unless the response sets it, and it may be
     * empty or hold several entries, so callers must pick the record they need.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String version_no;
        /**
         * Text, not a number, so comparing codes needs parsing first; for example,
         * Integer.parseInt of "12" gives 12.
         */
        private String version_code;
        private String isChecked;
        private String version_content;

        public String getVersion_no() {
            return version_no;
        }

        public void setVersion_no(String version_no) {
            this.version_no = version_no;
        }

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public String getVersion_content() {
            return version_content;
        }

        public void setVersion_content(String version_content) {
            this.version_content = version_content;
        }
    }
}
