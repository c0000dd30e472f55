/*
 * Serializable page of listing rows with a total record count. Each row carries an id, product
 * name, image and price as strings, plus a check flag that, unlike the other fields, can be
 * changed after parsing.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class BrowseBean implements Serializable {
    private int totalRecord;
    private List<ListBean> list;

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String productName;
        private String img;
        private String price;
        /**
         * Defaults to false until setIscheck is called.
         */
        private boolean ischeck;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public boolean getischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
