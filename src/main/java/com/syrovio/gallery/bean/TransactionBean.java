/*
 * Serializable page of messages with a total count and a date; each row has title, content, jump
 * URL and creation time strings, and NotifyAdapter displays all of them except the URL.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class TransactionBean implements Serializable {
    private int totalRecord;
    private String date;
    private List<ListBean> list;

    public int getTotalRecord() {
        return totalRecord;
    }

    public String getDate() {
        return date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private String content;
        private String jumpUrl;
        /**
         * Displayed verbatim, with no date parsing here or in NotifyAdapter.
         */
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
