/*
 * Models the home reply, which has four optional parts: banner images with links, a notice with a
 * title and content, an application's progress with its steps, and today's classes. Each part has
 * its own nested type, and ProgressBean nests HtmlBean for the steps. Because any part may be
 * missing, each getter can return null and each part has to be checked on its own.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getHome. The four parts sit at the top level, beside status and msg, and any of
 * them may be missing.
 */
public class HomeInterfaceBean extends CommonBean {


    /**
     * Each entry pairs an image with a link, both as plain strings.
     */
    private List<BannerBean> banner;
    /**
     * A single object rather than a list, kept under the reply's own key name.
     */
    private ByjyDataBean byjy_data;
    /**
     * Null when the user has no application in progress.
     */
    private ProgressBean progress;
    /**
     * Today's classes.
     */
    private List<CourseBean> course;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public ByjyDataBean getByjy_data() {
        return byjy_data;
    }

    public void setByjy_data(ByjyDataBean byjy_data) {
        this.byjy_data = byjy_data;
    }

    public ProgressBean getProgress() {
        return progress;
    }

    public void setProgress(ProgressBean progress) {
        this.progress = progress;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    /**
     * One banner slide.
     */
    public static class BannerBean {

        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * The notice card.
     */
    public static class ByjyDataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One application's progress: a title, a status label and its steps in the order the reply
     * lists them.
     */
    public static class ProgressBean {

        private String title;
        private String progress_status_name;
        private List<HtmlBean> html;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProgress_status_name() {
            return progress_status_name;
        }

        public void setProgress_status_name(String progress_status_name) {
            this.progress_status_name = progress_status_name;
        }

        public List<HtmlBean> getHtml() {
            return html;
        }

        public void setHtml(List<HtmlBean> html) {
            this.html = html;
        }

        /**
         * One step of the progress; html is rendered with Html.fromHtml.
         */
        public static class HtmlBean {

            /**
             * A colour Color.parseColor accepts, such as #RRGGBB.
             */
            private String color;
            /**
             * A color that Color.parseColor cannot read makes it throw IllegalArgumentException.
             * Because html goes through Html.fromHtml, the tags in it become styling instead of
             * visible text.
             */
            private String title;
            private String html;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHtml() {
                return html;
            }

            public void setHtml(String html) {
                this.html = html;
            }
        }
    }

    /**
     * A slimmer entry than ClassListInterfaceBean.DataBean: it has only the course name, the start
     * and end times, a single address and the teacher, with no ids, colours or button flags.
     */
    public static class CourseBean {

        private String course_name;
        private String start_time;
        private String end_time;
        /**
         * A single address field, whereas the class list splits it into classroom_name and
         * classroom_address.
         */
        private String address;
        private String teacher_name;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
    }
}
