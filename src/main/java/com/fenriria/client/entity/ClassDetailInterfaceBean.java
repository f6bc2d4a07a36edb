/*
 * Models the class-detail reply as a list of class records. Each record holds the course and
 * teacher names, the course nature's name and colour, the topics, the description links, a
 * syllabus and a list of courseware files. CourseWareBean nests inside DataBean, so a file is
 * reached through data, then one entry, then course_ware. The reply's status and msg come from
 * CommonBean.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getClassDetail; data is a list and its first entry is the class.
 */
public class ClassDetailInterfaceBean extends CommonBean {


    /**
     * The reply comes as a list even though it describes one class, so a reader takes get(0) and
     * must first handle a null or empty list.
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
         * These are all display strings, kept exactly as the reply gives them.
         */
        private String course_name;
        private String course_nature_name;
        private String course_nature_color;
        private String teacher_name;
        private String lecture_topics;
        /**
         * The live and the recorded description each have their own link field; the recorded one
         * also has a text field, recorded_describe.
         */
        private String live_describe_url;
        private String recorded_describe_url;
        private String recorded_describe;
        private String icon_live_placeholder;
        /**
         * syllabus is one string, not a list of entries.
         */
        private String syllabus;
        /**
         * Stays null if it is never set, so check it before iterating.
         */
        private List<CourseWareBean> course_ware;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_nature_name() {
            return course_nature_name;
        }

        public void setCourse_nature_name(String course_nature_name) {
            this.course_nature_name = course_nature_name;
        }

        public String getCourse_nature_color() {
            return course_nature_color;
        }

        public void setCourse_nature_color(String course_nature_color) {
            this.course_nature_color = course_nature_color;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getLecture_topics() {
            return lecture_topics;
        }

        public void setLecture_topics(String lecture_topics) {
            this.lecture_topics = lecture_topics;
        }

        public String getLive_describe_url() {
            return live_describe_url;
        }

        public void setLive_describe_url(String live_describe_url) {
            this.live_describe_url = live_describe_url;
        }

        public String getRecorded_describe_url() {
            return recorded_describe_url;
        }

        public void setRecorded_describe_url(String recorded_describe_url) {
            this.recorded_describe_url = recorded_describe_url;
        }

        public String getRecorded_describe() {
            return recorded_describe;
        }

        public void setRecorded_describe(String recorded_describe) {
            this.recorded_describe = recorded_describe;
        }

        public String getIcon_live_placeholder() {
            return icon_live_placeholder;
        }

        public void setIcon_live_placeholder(String icon_live_placeholder) {
            this.icon_live_placeholder = icon_live_placeholder;
        }

        public String getSyllabus() {
            return syllabus;
        }

        public void setSyllabus(String syllabus) {
            this.syllabus = syllabus;
        }

        public List<CourseWareBean> getCourse_ware() {
            return course_ware;
        }

        public void setCourse_ware(List<CourseWareBean> course_ware) {
            this.course_ware = course_ware;
        }

        /**
         * One downloadable or viewable file attached to the class.
         */
        public static class CourseWareBean {

            private String name;
            /**
             * size is a String, so any arithmetic or sorting needs parsing first; sorted as text,
             * "10" comes before "9".
             */
            private String size;
            /**
             * A .png link opens the photo viewer, a .pdf link is downloaded.
             */
            private String link;
            /**
             * "2" allows sharing the file.
             */
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
