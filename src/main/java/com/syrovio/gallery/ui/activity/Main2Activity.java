/*
 * Hosts a single BlankFragment in the fl_content container of its layout.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;

import com.syrovio.gallery.BlankFragment;
import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;

public class Main2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }

    @Override
    public void initView() {
        // Replace swaps out whatever fragment sits in fl_content, and commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new BlankFragment()).commit();
    }
}
