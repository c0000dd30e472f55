/*
 * Fragment that supplies the fragment_blank layout through setContentView and, in initView, fills
 * that layout's tv_fragment text view with fixed text.
 */
package com.syrovio.gallery;

import android.view.View;
import android.widget.TextView;

import com.syrovio.gallery.base.BaseFragment;

public class BlankFragment extends BaseFragment {

    @Override
    public void initView(View contentView) {
        TextView tv_fragment = contentView.findViewById(R.id.tv_fragment);
        tv_fragment.setText("ffffffdfdfdfdfsfsf");
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_blank;
    }
}
