/*
 * Dialog whose content is widget_loading_dialog in a theme chosen by the caller; only the progress
 * bar's indeterminate drawable can be changed afterwards.
 */
package com.syrovio.gallery.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.syrovio.gallery.R;

/**
 * Dialog that shows only a spinning progress indicator.
 */
public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.widget_loading_dialog);
        // Looked up after setContentView, because the view exists only once the layout is set.
        progressBar = findViewById(R.id.loading_progress);
    }

    public void setIndeterminateDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }
}
