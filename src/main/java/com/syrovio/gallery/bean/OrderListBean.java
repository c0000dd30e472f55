/*
 * Serializable page of orders with a total record count and a date string; each order row gives an
 * order number, product name, price and image, all as strings.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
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
        private String orderNo;
        private String productName;
        /**
         * A string, so OrderListAdapter adds the currency sign by concatenation, not by number
         * formatting.
         */
        private String price;
        private String img;

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }
    }
}
