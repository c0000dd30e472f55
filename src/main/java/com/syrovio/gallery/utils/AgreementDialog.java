/*
 * A Dialog with the Simple_Dialog style whose whole content is the view the caller passes in.
 */
package com.syrovio.gallery.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syrovio.gallery.R;

public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, View view) {
        super(context, R.style.Simple_Dialog);
        setContentView(view);
    }
}
