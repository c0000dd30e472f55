/*
 * Shows a fixed label in the tv_fragment text view of its fragment_details layout, the resource
 * setContentView returns; nothing is loaded or updated afterwards.
 */
package com.syrovio.gallery.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseFragment;

public class DetailsFragment extends BaseFragment {

    @Override
    public void initView(View contentView) {
        TextView tv_fragment = contentView.findViewById(R.id.tv_fragment);
        tv_fragment.setText("详情");
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_details;
    }
}
