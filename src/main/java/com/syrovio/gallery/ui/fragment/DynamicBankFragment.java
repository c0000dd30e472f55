/*
 * Reuses BlankFragment2's list, paging, search and check sync by overriding its four hooks. Pages
 * come from productList with an int type, rows come from getProductList, and the selection lives
 * in DynamicProjectActivity.listBeans.
 */
package com.syrovio.gallery.ui.fragment;

import com.syrovio.gallery.bean.BrowseBean;
import com.syrovio.gallery.bean.DynamicProjectBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.ui.activity.DynamicProjectActivity;

import java.util.Map;

/**
 * One tab of DynamicProjectActivity: the products of one softText/productList type, listed, paged and
 * searched as in BlankFragment2. Checks are kept in DynamicProjectActivity.listBeans.
 */
public class DynamicBankFragment extends BlankFragment2 {
    private int type;
    private Map<String, DynamicProjectBean.ProductListBean> beanMap;

    public DynamicBankFragment(int type, String search, Map<String, DynamicProjectBean.ProductListBean> beanMap) {
        // The super fields given null are read only by the base request and choose, both
        // overridden here.
        super(null, null, null, search);
        this.type = type;
        this.beanMap = beanMap;
    }

    @Override
    void request(int pageNo, OnSubscribeListener listener) {
        apiManager.productList(type, pageNo, 10, keyword, listener);
    }

    @Override
    void addPage(Object data) {
        DynamicProjectBean bean = (DynamicProjectBean) data;
        // Passing getProductList to addRows requires ProductListBean to be a BrowseBean.ListBean,
        // which also lets choose cast rows back.
        addRows(bean.getTotalRecord(), bean.getProductList());
    }

    @Override
    Map<Integer, ? extends BrowseBean.ListBean> chosen() {
        return DynamicProjectActivity.listBeans;
    }

    @Override
    void choose(BrowseBean.ListBean row) {
        // Every row in list came from getProductList through addPage, so the cast holds.
        DynamicProjectBean.ProductListBean item = (DynamicProjectBean.ProductListBean) row;
        if (item.getischeck()) {
            DynamicProjectActivity.listBeans.put(key(item), item);
            beanMap.put(item.getId(), item);
        } else {
            DynamicProjectActivity.listBeans.remove(key(item));
            beanMap.remove(item.getId());
        }
        DynamicProjectActivity.instance.checkCount();
    }
}
