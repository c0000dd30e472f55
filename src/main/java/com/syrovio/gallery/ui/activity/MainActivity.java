/*
 * Shows a web page in a BridgeWebView: the intent's linkUrl when given, otherwise the H5 URL
 * stored by SpUtilCommon.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.utils.SpUtilCommon;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        BridgeWebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("linkUrl");
        // Covers both a missing extra and an empty one.
        if (TextUtils.isEmpty(url)) {
            url = SpUtilCommon.getInstance(this).getH5Url();
        }
        webView.loadUrl(url);
    }
}
