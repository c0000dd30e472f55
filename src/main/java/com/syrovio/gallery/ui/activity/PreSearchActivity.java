/*
 * Collects a search keyword and broadcasts it as a plain String on the default EventBus, which
 * BlankFragment2.onSearch subscribes to, then closes.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索关键字输入，结果由列表页面按关键字重新加载
 */
public class PreSearchActivity extends BaseActivity {

    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_search);
    }

    @Override
    public void initView() {
        et_search = findViewById(R.id.et_search);
        final View tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and may be empty. It is posted from the main thread, so
                // MAIN-mode subscribers such as onSearch run before post returns, and so before
                // finish().
                EventBus.getDefault().post(et_search.getText().toString().trim());
                finish();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reuses the button's click; other actions return false
                // so the editor handles them as usual.
                return actionId == EditorInfo.IME_ACTION_SEARCH && tv_search.performClick();
            }
        });
    }
}
