/*
 * Binds the webView field of AgreementActivity to the BridgeWebView with id webView. It looks the
 * view up in the window's decor view unless a source view is passed, and clears the field again on
 * unbind.
 */
package com.syrovio.gallery.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovio.gallery.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind throws, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
