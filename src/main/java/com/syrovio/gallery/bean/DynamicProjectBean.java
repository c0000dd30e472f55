package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicProjectBean implements Serializable {
    private int totalRecord;
    private List<ProductListBean> productList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean implements Serializable {
        private String id;
        private String productName;
        private String img;
        private String price;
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
