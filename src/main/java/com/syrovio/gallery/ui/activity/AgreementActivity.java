/*
 * Shows one agreement page. It reads a type number from the intent and fetches the list of
 * agreements from the server. For the entry whose type matches, it sets the screen title and loads
 * the entry's URL into the web view.
 */
package com.syrovio.gallery.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.syrovio.gallery.R;
import com.syrovio.gallery.base.BaseActivity;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.bean.AgreeListBean;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }

    @Override
    public void initView() {
        // Binds the annotated webView field, so this must run before the field is used below.
        ButterKnife.bind(this);
        webView.setWebViewClient(new WebViewClient());
        // The extra's key is the agreeType string resource; with no extra the type is 1.
        final int type = getIntent().getIntExtra(getString(R.string.agreeType), 1);
        apiManager.getAgreeList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                AgreeListBean bean = (AgreeListBean) response.data;
                // A failed code or missing data leaves the title and page unchanged, and network
                // errors are ignored too.
                if (!SUCCESSFUL.equals(response.errorCode) || bean == null) {
                    return;
                }
                for (AgreeListBean.ListBean item : bean.getList()) {
                    if (item.getType() == type) {
                        setSimpleTitle(item.getTitle());
                        webView.loadUrl(item.getUrl());
                    }
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }
}
