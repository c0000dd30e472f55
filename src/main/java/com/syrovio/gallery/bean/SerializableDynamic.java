/*
 * Wraps an integer-keyed map of product rows so the whole map can travel as one Serializable
 * object.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.Map;

public class SerializableDynamic implements Serializable {
    private Map<Integer, DynamicProjectBean.ProductListBean> map;

    public Map<Integer, DynamicProjectBean.ProductListBean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, DynamicProjectBean.ProductListBean> map) {
        this.map = map;
    }
}
