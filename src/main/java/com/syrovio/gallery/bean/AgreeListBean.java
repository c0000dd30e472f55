/*
 * Serializable holder for a list of entries, each with an integer type, a title and a URL, exposed
 * through getters only.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class AgreeListBean implements Serializable {
    /**
     * No setter exists, so this stays null unless filled by field access.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int type;
        private String title;
        private String url;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
