/*
 * Holds one static map from integer keys to product rows, shared process-wide.
 */
package com.syrovio.gallery.ui.activity;

import com.syrovio.gallery.bean.DynamicProjectBean;

import java.util.HashMap;
import java.util.Map;

public class DynamicActivity {
    public static Map<Integer, DynamicProjectBean.ProductListBean> listBeans = new HashMap<>();
}
