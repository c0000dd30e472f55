/*
 * Shows notification-style rows and renames the tap callback, forwarding each position unchanged.
 */
package com.syrovio.gallery.adapter;

import android.content.Context;

import com.syrovio.gallery.bean.TransactionBean;

import java.util.List;

/**
 * The promotion list: rows as in NotifyAdapter, taps reported through JieKou_cheap.
 */
public class CheapAdapter extends NotifyAdapter {

    public CheapAdapter(List<TransactionBean.ListBean> list, Context context) {
        super(list, context);
    }

    public interface JieKou_cheap {
        void OnClick_cheap(int position);
    }

    /**
     * Wraps the listener in a notify callback and stores it in the parent's single listener slot,
     * so a later OnItem_notify call replaces it.
     */
    public void OnItem_cheap(final JieKou_cheap jieKou) {
        OnItem_notify(new JieKou_notity() {
            @Override
            public void OnClick_notify(int position) {
                jieKou.OnClick_cheap(position);
            }
        });
    }
}
