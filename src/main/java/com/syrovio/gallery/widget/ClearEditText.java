/*
 * Same behaviour as ClearEdit under its own type name; only the two constructors are declared,
 * each forwarding to ClearEdit.
 */
package com.syrovio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Clearable input field used inside {@link TextAndEditext}.
 */
public class ClearEditText extends ClearEdit {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
