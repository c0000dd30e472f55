/*
 * Same wrapper as SerializableDynamic, but for integer-keyed browse rows, set and read through its
 * accessors.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<Integer, BrowseBean.ListBean> map;

    public Map<Integer, BrowseBean.ListBean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, BrowseBean.ListBean> map) {
        this.map = map;
    }
}
