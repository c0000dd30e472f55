/*
 * Shows a fixed label in the tv_fragment text view of its fragment_produce layout, the resource
 * setContentView returns; nothing is loaded or updated afterwards.
 */
package com.syrovio.gallery.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseFragment;

public class ProduceFragment extends BaseFragment {

    @Override
    public void initView(View contentView) {
        TextView tv_fragment = contentView.findViewById(R.id.tv_fragment);
        tv_fragment.setText("商品");
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_produce;
    }
}
