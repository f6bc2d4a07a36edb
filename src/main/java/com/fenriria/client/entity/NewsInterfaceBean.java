/*
 * Holds a parsed message list: data is a list of entries, each with a title, content and
 * date_added, all plain strings, with no parsing or ordering done here.
 */
package com.fenriria.client.entity;

import java.util.List;

/**
 * Response to getNewsList (message/getMessageList.php); data is the list of messages.
 */
public class NewsInterfaceBean extends CommonBean {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String content;
        /**
         * Kept as the raw response string. Nothing here parses it as a date, so comparing two
         * values compares text.
         */
        private String date_added;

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

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }
    }
}
