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

    /**
     * A product row: the same fields as a browse-track row.
     */
    public static class ProductListBean extends BrowseBean.ListBean {
    }
}
